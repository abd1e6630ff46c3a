/*
 * Screen shown at the end of the invoice-opening flow. It inflates
 * activity_invoice_opening_result, uses InvoiceOpeningResultPresenter, and sets up a title bar
 * whose back arrow and "完成" action both just finish the activity. Its seven view fields are filled
 * by InvoiceOpeningResultAcrivity_ViewBinding from the matching layout ids.
 */
package com.ralvaria.biz.invoice.opening.info.result;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvaria.R;
import com.ralvaria.common.base.BaseMVPActivity;
import com.ralvaria.common.widget.TitleBar;

public class InvoiceOpeningResultAcrivity extends BaseMVPActivity<InvoiceOpeningResultContract.View, InvoiceOpeningResultContract.Presenter,
        InvoiceOpeningResultContract.ViewModel> implements InvoiceOpeningResultContract.View {

    /**
     * Each id below must exist in the layout with a compatible view type, or binding throws when
     * the screen is built.
     */
    @BindView(R.id.titleText)
    TextView titleText;
    @BindView(R.id.resultImg)
    ImageView resultImg;
    @BindView(R.id.moneyText)
    TextView moneyText;
    @BindView(R.id.receiverText)
    TextView receiverText;
    @BindView(R.id.companyText)
    TextView companyText;
    @BindView(R.id.taxText)
    TextView taxText;
    @BindView(R.id.see_detailsText)
    TextView see_detailsText;

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected InvoiceOpeningResultContract.Presenter initPresenter() {
        return new InvoiceOpeningResultPresenter();
    }

    @Override
    protected int setContentResId() {
        return R.layout.activity_invoice_opening_result;
    }

    /**
     * Only the title bar is configured here; both of its exits leave the screen the same way.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitle(R.string.invoice_open);
        mTitleBar.setLeftImageResource(R.mipmap.ic_arrow_left);
        mTitleBar.setLeftClickListener(view -> finish());

        // The "完成" action closes the screen.
        mTitleBar.addAction(new TitleBar.TextAction("完成") {
            @Override
            public void performAction(View view) {
                finish();
            }
        });
    }
}
