/*
 * Shows a form that creates a new invoice title or edits the one passed under "item". If an entity
 * is passed, the fields are pre-filled and a delete action is added. Save checks that company and
 * tax number are present, then calls updateTitle or addTitle on the presenter. All three presenter
 * operations end in editSuccess, which returns the entity as RESULT_OK (null after a delete) and
 * closes the screen.
 */
package com.ralvaria.biz.invoice.title.add;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvaria.R;
import com.ralvaria.common.base.BaseMVPActivity;
import com.ralvaria.common.utils.StringUtil;
import com.ralvaria.common.widget.TipDialog;
import com.ralvaria.common.widget.TitleBar;
import com.ralvaria.http.entity.InvoiceTitleEntity;

public class InvoiceTitleAddActivity extends BaseMVPActivity<InvoiceTitleAddContract.View,
        InvoiceTitleAddContract.Presenter, InvoiceTitleAddContract.ViewModel>
        implements InvoiceTitleAddContract.View{

    /**
     * Null means create mode; it is set once in initView from the "item" extra.
     */
    InvoiceTitleEntity entity;
    /**
     * Flag from the launching list screen; 1 means no title exists yet.
     */
    int isDef;

    @BindView(R.id.et_company)
    EditText etCompany;
    @BindView(R.id.et_duty)
    EditText etDuty;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_company_address)
    EditText etCompanyAddress;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_bank)
    EditText etBank;
    @BindView(R.id.et_bank_no)
    EditText etBankNo;
    @BindView(R.id.check_default)
    CheckBox checkDefault;

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected InvoiceTitleAddContract.Presenter initPresenter() {
        return new InvoiceTitleAddPresenter();
    }

    @Override
    protected int setContentResId() {
        return R.layout.activity_invoice_title_add;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitle(R.string.add_invoicetitle);
        mTitleBar.setLeftImageResource(R.mipmap.ic_arrow_left);
        mTitleBar.setLeftClickListener(view -> finish());

        entity = getIntent().getParcelableExtra("item");
        // Defaults to 0 when the launcher passes no flag.
        isDef = getIntent().getIntExtra("isDef", 0);

        if (isDef == 1){
            checkDefault.setChecked(true);
        }

        // an existing title is being edited
        if (entity != null){
            etCompany.setText(entity.companyName);
            etDuty.setText(entity.tallageNumber);
            etEmail.setText(entity.email);
            etCompanyAddress.setText(entity.companyAddress);
            etPhone.setText(entity.phoneNumber);
            etBank.setText(entity.bank);
            etBankNo.setText(entity.bankAccount);
            // In edit mode this overwrites the isDef pre-check, so isDef only affects new titles.
            checkDefault.setChecked(entity.defaultTitle == 1);

            // Delete is offered only in edit mode, because it needs entity.id.
            mTitleBar.addAction(new TitleBar.TextAction(getString(R.string.delete)) {
                @Override
                public void performAction(View view) {
                    delete();
                }
            });
        }
    }

    /**
     * The request is sent only from the positive button. The cancel button has a null listener, so
     * it sends nothing.
     */
    private void delete(){
        TipDialog.Builder builder = new TipDialog.Builder();
        builder.setContent(getString(R.string.confirm_delete))
                .setTitle(getString(R.string.tip))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.deleteTitle(entity.id);
                    }
                })
                .show(getSupportFragmentManager());
    }

    @OnClick(R.id.saveBt)
    void onClick(View view){
        if (view.getId() == R.id.saveBt){

            // getText().toString() yields a string, never null, so the checks below only need to
            // test for emptiness.
            String company = etCompany.getText().toString();
            String duty = etDuty.getText().toString();

            // Company is checked first, so when both fields are empty only the company prompt
            // appears.
            if (StringUtil.isEmpty(company)){
                Toast.makeText(mContext, R.string.input_company_name, Toast.LENGTH_SHORT).show();
                return;
            }

            if (StringUtil.isEmpty(duty)){
                Toast.makeText(mContext, R.string.input_duty, Toast.LENGTH_SHORT).show();
                return;
            }

            // The remaining fields are optional and are sent as they are, even when empty.
            String email = etEmail.getText().toString();
            String companyAddr = etCompanyAddress.getText().toString();
            String phone = etPhone.getText().toString();
            String bank = etBank.getText().toString();
            String bankNo = etBankNo.getText().toString();
            boolean isDefault = checkDefault.isChecked();

            // The mode is chosen by whether an entity was passed in, not by any field on the form.
            if (entity != null){
                mPresenter.updateTitle(entity.id, company, duty,
                        email, companyAddr, phone, bank, bankNo, isDefault);
            }else {
                mPresenter.addTitle(company, duty,
                        email, companyAddr, phone, bank, bankNo, isDefault);
            }

        }
    }

    /**
     * data is null after a delete. The list screen opens this one with startActivity, so that
     * launch ignores the result and refreshes in onStart instead.
     */
    @Override
    public void editSuccess(InvoiceTitleEntity data) {
        Intent intent = new Intent();
        intent.putExtra("item", data);
        setResult(RESULT_OK, intent);
        finish();
    }
}
