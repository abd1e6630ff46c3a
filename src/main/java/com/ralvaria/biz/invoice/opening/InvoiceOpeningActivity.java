/*
 * Lets the user pick orders to invoice and carries the picks to the next screen. Each start
 * reloads the order list through the presenter, which calls showList. Tapping a row flips that
 * order's isCheck, then recomputes the total and the select-all box. The select-all box sets every
 * order to its own state. The next button collects the checked orders and opens
 * InvoiceOpeningInfoActivity with them. Selection lives only in the isCheck flags of the adapter's
 * items, and every calculation reads those flags.
 */
package com.ralvaria.biz.invoice.opening;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralvaria.R;
import com.ralvaria.biz.invoice.opening.info.InvoiceOpeningInfoActivity;
import com.ralvaria.common.base.BaseMVPActivity;
import com.ralvaria.http.entity.InvoiceOrderEntity;
import com.ralvaria.utils.Arith;

import java.util.ArrayList;
import java.util.List;

public class InvoiceOpeningActivity extends BaseMVPActivity<InvoiceOpeningContract.View,
        InvoiceOpeningContract.Presenter,
        InvoiceOpeningContract.ViewModel> implements InvoiceOpeningContract.View {
    @BindView(R.id.checkAll)
    CheckBox checkAll;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    InvoiceOpeningAdapter adapter;
    /**
     * Set on every initView. It is cleared in onDestroy when it still refers to this screen.
     */
    public static InvoiceOpeningActivity activity;

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected InvoiceOpeningContract.Presenter initPresenter() {
        return new InvoiceOpeningPresenter();
    }

    @Override
    protected int setContentResId() {
        return R.layout.activity_invoice_opening;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        mTitleBar.setTitle(R.string.invoice_open);
        mTitleBar.setLeftImageResource(R.mipmap.ic_arrow_left);
        mTitleBar.setLeftClickListener(v->InvoiceOpeningActivity.this.finish());

        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_view.addItemDecoration(new InvoiceOpeningDecoration(mContext));
        adapter=new InvoiceOpeningAdapter();
        // bindToRecyclerView links the adapter to this RecyclerView, which getViewByPosition in
        // the click handler needs to find the row's CheckBox.
        adapter.bindToRecyclerView(recycler_view);
        recycler_view.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                InvoiceOrderEntity item=((InvoiceOrderEntity)adapter.getItem(position));
                // The flag is flipped first and the visible CheckBox is set directly, so the row
                // updates without notifying the whole adapter. calculateAll then reads the new
                // flag.
                item.isCheck = !item.isCheck;
                CheckBox check=(CheckBox) adapter.getViewByPosition(position,R.id.check);
                check.setChecked(item.isCheck);
                calculateAll();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The request sits in onStart rather than initView, so the list reloads each time the
        // screen becomes visible again, for example after returning from the info screen.
        mPresenter.requestInvoiceList();
    }

    @Override
    protected void onDestroy() {
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    private void calculateAll(){
        // Counts the checked orders and sums their payAmount through Arith.add. The select-all box
        // ends up checked only when every order is checked; with 2 of 3 checked it stays
        // unchecked.
        int count=0;
        double amount=0.00;
        List<InvoiceOrderEntity> datas=adapter.getData();
        for(InvoiceOrderEntity entity:datas){
            if (entity.isCheck){
                count++;
                amount=Arith.add(amount,entity.payAmount);
            }
        }
        checkAll.setChecked(count==datas.size());
        // The double is concatenated as it is, so a sum of 12.5 shows as 12.5元.
        tvAmount.setText(amount+"元");
    }

    @OnClick(value = {R.id.checkAll,R.id.btnNext})
    void onClick(View v){
        if (v.getId()==R.id.checkAll){
            if (!checkAll.isChecked()){
                checkAll.setChecked(false);
            }else{
                checkAll.setChecked(true);
            }
            double amount=0.00;
            List<InvoiceOrderEntity> datas=adapter.getData();
            for (InvoiceOrderEntity entity:datas){
                // Every order takes the select-all box's state, so the total is either the full
                // sum or zero.
                entity.isCheck = checkAll.isChecked();
                if (entity.isCheck){
                    amount=Arith.add(amount,entity.payAmount);
                }
            }
            if (checkAll.isChecked()){
                tvAmount.setText(amount+"元");
            }else{
                tvAmount.setText("0元");
            }
            // Redraws all rows so their CheckBoxes match the flags just set.
            adapter.notifyDataSetChanged();
        }else if (v.getId()==R.id.btnNext){
            ArrayList<InvoiceOrderEntity> checks=new ArrayList<>();
            List<InvoiceOrderEntity> datas=adapter.getData();
            for(InvoiceOrderEntity entity:datas){
                if (entity.isCheck)checks.add(entity);
            }
            // Stops with a toast when nothing is checked, so the info screen never opens with an
            // empty list.
            if (checks.size()==0){
                Toast.makeText(mContext, R.string.check_open_invoice_please, Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent=new Intent(mContext,InvoiceOpeningInfoActivity.class);
            // The checked orders are sent as an extra under the key orderList.
            intent.putExtra("orderList",checks);
            startActivity(intent);
        }
    }

    @Override
    public void showList(List<InvoiceOrderEntity> data) {
        adapter.setNewData(data);
    }
}
