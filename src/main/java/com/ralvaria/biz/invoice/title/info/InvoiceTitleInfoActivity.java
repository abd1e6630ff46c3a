/*
 * Shows one invoice title's details, taken from the "item" parcelable extra, and offers an edit
 * action in the title bar that opens the add screen with that same entity under "item". The edit
 * screen answers through startActivityForResult. A returned entity replaces the one shown. An OK
 * result with no entity closes this screen. All data here comes from intent extras; the presenter
 * is created but none of its methods are called.
 */
package com.ralvaria.biz.invoice.title.info;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvaria.R;
import com.ralvaria.biz.invoice.title.add.InvoiceTitleAddActivity;
import com.ralvaria.common.base.BaseMVPActivity;
import com.ralvaria.common.widget.TitleBar;
import com.ralvaria.http.entity.InvoiceTitleEntity;

public class InvoiceTitleInfoActivity extends BaseMVPActivity<InvoiceTitleInfoContract.View, InvoiceTitleInfoContract.Presenter,
        InvoiceTitleInfoContract.ViewModel> implements InvoiceTitleInfoContract.View {

    /**
     * Ties the edit screen's result back to onActivityResult; results with any other request code
     * are ignored there.
     */
    private static final int REQUEST_CODE_EDIT = 1;

    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_duty)
    TextView tvDuty;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_bank)
    TextView tvBank;
    @BindView(R.id.tv_bank_no)
    TextView tvBankNo;


    /**
     * The title currently on screen. Kept in a field so the edit action always sends the latest
     * version, including one replaced by onActivityResult.
     */
    private InvoiceTitleEntity entity;

    @Override
    protected InvoiceTitleInfoContract.Presenter initPresenter() {
        return new InvoiceTitleInfoPresenter();
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected int setContentResId() {
        return R.layout.activity_invoice_title_info;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitle(R.string.invoice_title);
        mTitleBar.setLeftImageResource(R.mipmap.ic_arrow_left);
        mTitleBar.setLeftClickListener(v -> finish());
        // The action reads entity when it is tapped, not when it is created. So it sends the
        // current value even though it is registered before entity is read from the intent below.
        mTitleBar.addAction(new TitleBar.TextAction(getString(R.string.edit)) {
            @Override
            public void performAction(View view) {
                Intent intent = new Intent(mContext, InvoiceTitleAddActivity.class);
                intent.putExtra("item", entity);
                startActivityForResult(intent, REQUEST_CODE_EDIT);
            }
        });
        // Precondition: the launching intent carries an InvoiceTitleEntity under "item", because
        // setView reads its fields directly.
        entity = getIntent().getParcelableExtra("item");
        setView(entity);
    }

    /**
     * Copies six entity fields into their TextViews. It takes the entity as a parameter so
     * onActivityResult can render a newly returned one.
     */
    private void setView(InvoiceTitleEntity entity) {
        tvCompany.setText(entity.companyName);
        tvDuty.setText(entity.tallageNumber);
        tvAddress.setText(entity.companyAddress);
        tvPhone.setText(entity.phoneNumber);
        tvBank.setText(entity.bank);
        tvBankNo.setText(entity.bankAccount);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled edit, or any other request, leaves the screen as it is.
        if (requestCode == REQUEST_CODE_EDIT && resultCode == RESULT_OK) {
            InvoiceTitleEntity entity = data.getParcelableExtra("item");
            // No entity returned means the title was removed in the edit screen
            if (entity != null) {
                // Stored so that a later edit tap passes the updated title rather than the
                // original.
                this.entity = entity;
                setView(entity);
            } else {
                finish();
            }
        }
    }
}
