/*
 * Invoice management menu screen. It has a title bar whose back arrow closes it, and three
 * tappable rows. Each row opens one invoice screen: title, record or opening.
 */
package com.ralvaria.biz.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.ralvaria.R;
import com.ralvaria.biz.invoice.opening.InvoiceOpeningActivity;
import com.ralvaria.biz.invoice.record.InvoiceRecordActivity;
import com.ralvaria.biz.invoice.title.InvoiceTitleActivity;
import com.ralvaria.common.base.BaseUIActivity;

public class InvoiceManageActivity extends BaseUIActivity {

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected int setContentResId() {
        return R.layout.activity_invoice_manage;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitle(R.string.invoice_manage);
        mTitleBar.setLeftImageResource(R.mipmap.ic_arrow_left);
        mTitleBar.setLeftClickListener(v->InvoiceManageActivity.this.finish());
    }

    @OnClick({R.id.taitouLayout, R.id.jiluLayout, R.id.kaijuLayout})
    void onClick(View view){
        // One Intent is built and retargeted with setClass in the branch that matches, so each tap
        // starts exactly one screen. A view ID outside the three cases starts nothing.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.taitouLayout:
                intent.setClass(mContext, InvoiceTitleActivity.class);
                startActivity(intent);
                break;
            case R.id.jiluLayout:
                intent.setClass(mContext, InvoiceRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.kaijuLayout:
                intent.setClass(mContext, InvoiceOpeningActivity.class);
                startActivity(intent);
                break;
        }
    }
}
