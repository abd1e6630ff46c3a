/*
 * Lets the user pick one invoice title from a list and returns it to the calling screen. initView
 * builds a vertical list backed by InvoiceOpeningTitleAdapter and then asks the presenter to load
 * titles. The presenter calls back invoiceTitleSuccess, which replaces the adapter's data. A tap
 * puts the chosen InvoiceTitleEntity in the result intent under "title", sets RESULT_OK and
 * finishes, so callers start this activity for a result.
 */
package com.ralvaria.biz.invoice.opening.info.title;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralvaria.R;
import com.ralvaria.common.base.BaseMVPActivity;
import com.ralvaria.http.entity.InvoiceTitleEntity;

import java.util.List;

public class InvoiceOpeningTitleActivity extends BaseMVPActivity<InvoiceOpeningTitleContract.View,
        InvoiceOpeningTitleContract.Presenter, InvoiceOpeningTitleContract.ViewModel> implements InvoiceOpeningTitleContract.View {
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    InvoiceOpeningTitleAdapter adapter;

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected InvoiceOpeningTitleContract.Presenter initPresenter() {
        return new InvoiceOpeningTitlePresenter();
    }

    @Override
    protected int setContentResId() {
        return R.layout.activity_invoice_opening_title;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitle(R.string.invoice_title_list);
        mTitleBar.setLeftImageResource(R.mipmap.ic_arrow_left);
        mTitleBar.setLeftClickListener(v -> finish());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(linearLayoutManager);

        adapter = new InvoiceOpeningTitleAdapter();
        recycler_view.setAdapter(adapter);
        // position indexes the adapter's current list, so the tapped row maps straight to the
        // entity shown in it.
        recycler_view.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                InvoiceTitleEntity item = (InvoiceTitleEntity) adapter.getItem(position);
                Intent intent = new Intent();
                // The caller reads the picked title back from the result intent with the key
                // "title".
                intent.putExtra("title", item);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        // Sent last, after adapter is assigned, because the response path writes into adapter
        // through invoiceTitleSuccess.
        mPresenter.requestInvoiceTitleList();
    }

    /**
     * setNewData replaces whatever list was shown with the titles exactly as the presenter passed
     * them.
     */
    @Override
    public void invoiceTitleSuccess(List<InvoiceTitleEntity> titleList) {
        adapter.setNewData(titleList);
    }
}
