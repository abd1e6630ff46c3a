/*
 * Lists the user's invoice records and opens a follow-up screen for a record. initView sets up a
 * vertical list with one InvoiceRecordDecoration, an InvoiceRecordAdapter and a child-click
 * listener, then asks the presenter for records. invoiceRecordSuccess replaces the list, and
 * errInfo shows a message as a short toast. Tapping a row's tv_status opens
 * InvoiceRecordDetailActivity for status 1 or InvoiceImageActivity for status 2, passing the
 * record under "record".
 */
package com.ralvaria.biz.invoice.record;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.ralvaria.R;
import com.ralvaria.biz.invoice.record.detail.InvoiceRecordDetailActivity;
import com.ralvaria.biz.invoice.record.image.InvoiceImageActivity;
import com.ralvaria.common.base.BaseMVPActivity;
import com.ralvaria.http.entity.InvoiceEntity;
import com.ralvaria.utils.ToastManage;

import java.util.List;

public class InvoiceRecordActivity extends BaseMVPActivity<InvoiceRecordContract.View, InvoiceRecordContract.Presenter,
        InvoiceRecordContract.ViewModel> implements InvoiceRecordContract.View {

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    InvoiceRecordAdapter adapter;

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected int setContentResId() {
        return R.layout.activity_invoice_record;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitle(R.string.invoice_record);
        mTitleBar.setLeftImageResource(R.mipmap.ic_arrow_left);
        mTitleBar.setLeftClickListener(v -> finish());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(linearLayoutManager);

        // Adding a decoration only when none is present keeps a repeated initView from stacking a
        // second decoration on the list.
        if (recycler_view.getItemDecorationCount() == 0) {
            InvoiceRecordDecoration decoration = new InvoiceRecordDecoration(mContext);
            recycler_view.addItemDecoration(decoration);
        }

        adapter = new InvoiceRecordAdapter();
        recycler_view.setAdapter(adapter);
        // Child clicks reach this listener only for views the adapter registers with
        // addOnClickListener, which is tv_status.
        recycler_view.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_status:
                        InvoiceEntity item = (InvoiceEntity) adapter.getItem(position);
                        // For example, status 1 opens the detail screen and status 2 opens the
                        // image screen; any other value, such as 0, does nothing.
                        if (item.invoiceStatus == 1) {
                            Intent intent = new Intent(mContext, InvoiceRecordDetailActivity.class);
                            intent.putExtra("record", item);
                            startActivity(intent);
                        } else if (item.invoiceStatus == 2) {
                            Intent intent = new Intent(mContext, InvoiceImageActivity.class);
                            intent.putExtra("record", item);
                            startActivity(intent);
                        }
                        break;
                }
            }
        });

        // Sent last, after adapter is assigned, because invoiceRecordSuccess writes into it.
        mPresenter.requestInvoiceRecordList();
    }

    @Override
    protected InvoiceRecordContract.Presenter initPresenter() {
        return new InvoiceRecordPresenter();
    }

    @Override
    public void invoiceRecordSuccess(List<InvoiceEntity> invoiceList) {
        // setNewData replaces the shown records with the list exactly as the presenter passed it.
        adapter.setNewData(invoiceList);
    }

    @Override
    public void errInfo(String msg) {
        ToastManage.SHORTshowToast(mContext, msg);
    }
}
