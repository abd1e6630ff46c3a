/*
 * Lists the current user's invoice titles and opens the add or info screen from them. The
 * presenter fetches the list on every onStart, so the list is fresh again on return from the add
 * or edit screen. Each result goes through invoiceTitleSuccess, which fills the adapter and works
 * out the isDef flag for the next add.
 */
package com.ralvaria.biz.invoice.title;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvaria.R;
import com.ralvaria.biz.invoice.title.add.InvoiceTitleAddActivity;
import com.ralvaria.biz.invoice.title.info.InvoiceTitleInfoActivity;
import com.ralvaria.common.base.BaseMVPActivity;
import com.ralvaria.http.entity.InvoiceTitleEntity;
import com.ralvaria.utils.UntilEmpty;

import java.util.List;

public class InvoiceTitleActivity extends BaseMVPActivity<InvoiceTitleContract.View,
        InvoiceTitleContract.Presenter, InvoiceTitleContract.ViewModel>
    implements InvoiceTitleContract.View {

    InvoiceTitleAdapter adapter;
    // 1 when no title exists yet, so the next added title becomes the default
    int isDef;

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.addTitleBt)
    Button addTitleBt;

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected InvoiceTitleContract.Presenter initPresenter() {
        return new InvoiceTitlePresenter();
    }

    @Override
    protected int setContentResId() {
        return R.layout.activity_invoice_title;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitle(R.string.invoice_title);
        mTitleBar.setLeftImageResource(R.mipmap.ic_arrow_left);
        mTitleBar.setLeftClickListener(view -> finish());

        // This is a vertical list, not reversed, so the titles appear in the order the server
        // returns them.
        recycler_view.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        adapter = new InvoiceTitleAdapter();
        recycler_view.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, InvoiceTitleInfoActivity.class);
                // BaseQuickAdapter passed in raw here, so getItem must be cast before it can be
                // put as a parcelable extra.
                intent.putExtra("item", (InvoiceTitleEntity) adapter.getItem(position));
                startActivity(intent);
            }
        });
    }

    @OnClick(R.id.addTitleBt)
    void onClick(View view){
        if (view.getId() == R.id.addTitleBt){
            Intent intent = new Intent(mContext, InvoiceTitleAddActivity.class);
            // The add screen pre-checks its default box when this is 1. Before the first list
            // arrives, the field still holds its initial 0.
            intent.putExtra("isDef", isDef);
            startActivity(intent);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The reload is placed in onStart rather than initView, so it also runs each time the user
        // returns from the add or info screen.
        mPresenter.requestInvoiceTitleList();
    }

    @Override
    public void invoiceTitleSuccess(List<InvoiceTitleEntity> invoiceList) {
        // For example, an empty or null list sets isDef to 1, so the first title the user adds is
        // pre-marked as default.
        if (UntilEmpty.isNullorEmpty(invoiceList) || invoiceList.size() == 0){
            isDef = 1;
        }else{
            isDef = 0;
        }
        // The whole list is replaced rather than appended to, because each onStart fetches the
        // full set.
        adapter.setNewData(invoiceList);
    }
}
