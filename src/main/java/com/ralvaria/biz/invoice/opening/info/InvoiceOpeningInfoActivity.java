/*
 * Collects what is needed to issue one invoice for a set of orders handed over by the calling
 * screen, then passes it to the presenter. On start it adds up the orders' pay amounts for display
 * and asks the presenter for saved titles, which may prefill a default one. Radio buttons switch
 * between company and personal titles and between electronic and paper delivery, showing or hiding
 * the title and address sections; a further toggle can force paper. Tapping the company line opens
 * a title picker whose result arrives in onActivityResult, and tapping the location opens a
 * province-city-district wheel. Submit checks the visible fields, and the presenter reports
 * success through submitSuccess, which closes the flow.
 */
package com.ralvaria.biz.invoice.opening.info;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.ralvaria.R;
import com.ralvaria.biz.invoice.opening.InvoiceOpeningActivity;
import com.ralvaria.biz.invoice.opening.info.result.InvoiceOpeningResultAcrivity;
import com.ralvaria.biz.invoice.opening.info.title.InvoiceOpeningTitleActivity;
import com.ralvaria.common.base.BaseMVPActivity;
import com.ralvaria.common.utils.StringUtil;
import com.ralvaria.http.entity.InvoiceOrderEntity;
import com.ralvaria.http.entity.InvoiceTitleEntity;
import com.ralvaria.utils.Arith;
import com.ralvaria.utils.UntilEmpty;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.lljjcoder.style.citypickerview.CityPickerView;

import java.util.List;

/**
 * Description: 开具发票-填写信息
 */
public class InvoiceOpeningInfoActivity extends BaseMVPActivity<InvoiceOpeningInfoContract.View, InvoiceOpeningInfoContract.Presenter, InvoiceOpeningInfoContract.ViewModel> implements InvoiceOpeningInfoContract.View {
    /**
     * Request code that lets onActivityResult tell the title picker's result apart from any other
     * result delivered to this screen.
     */
    private static final int REQUEST_CODE_SELECT_TITLE = 1;

    @BindView(R.id.tv_amount)
    TextView tvAmount;

    @BindView(R.id.rb_company)
    RadioButton rbCompany;
    @BindView(R.id.rb_paper)
    RadioButton rbPaper;
    @BindView(R.id.rb_electronic)
    RadioButton rbElectronic;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_tax)
    TextView tvTax;
    @BindView(R.id.layout_title)
    ViewGroup layoutTitle;
    @BindView(R.id.et_receiver)
    EditText etReceiver;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.et_address_detail)
    EditText etAddressDetail;
    @BindView(R.id.layout_address)
    ViewGroup layoutAddress;

    /**
     * Created with the activity; its data is loaded once in initView, and its config and listener
     * are replaced on every location tap.
     */
    CityPickerView mCityPickerView  = new CityPickerView();

    /**
     * Invoice total: starts at 0.0, is accumulated once in initView, and the same value is both
     * displayed and submitted.
     */
    private double amount;

    /**
     * Orders received from the launching intent under the key orderList; passed unchanged to the
     * presenter, which sends them as listOrders.
     */
    private List<InvoiceOrderEntity> orderList;

    /**
     * Currently selected title, set from the default entry of the loaded list or from the picker
     * result, whichever arrives later; it is sent only when the company radio is checked.
     */
    private InvoiceTitleEntity invoiceTitle;


    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected InvoiceOpeningInfoContract.Presenter initPresenter() {
        return new InvoiceOpeningInfoPresenter();
    }

    @Override
    protected int setContentResId() {
        return R.layout.activity_invoice_opening_info;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitle(R.string.invoice_open);
        mTitleBar.setLeftImageResource(R.mipmap.ic_arrow_left);
        mTitleBar.setLeftClickListener((v) -> {
            finish();
        });

        //预先加载仿iOS滚轮实现的全部数据
        mCityPickerView.init(mContext);

        // The caller must supply orderList, because the loop below iterates it directly.
        orderList = getIntent().getParcelableArrayListExtra("orderList");
        for (InvoiceOrderEntity order : orderList) {
            amount = Arith.add(amount, order.payAmount);
        }
        // String concatenation prints the raw double, so a total of 30.5 shows as ¥30.5 and a
        // total of 30 as ¥30.0, with no fixed decimal places.
        tvAmount.setText("¥" + amount);

        // Loads saved titles asynchronously; the answer comes back through titleListResult and may
        // prefill the company and tax fields.
        mPresenter.titleList();

    }

    @OnClick({R.id.btn_submit, R.id.tv_company, R.id.tv_location})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                submit();
                break;
            case R.id.tv_company:
                // The picker returns the chosen title under the extra key title together with
                // RESULT_OK; any other outcome leaves the current title in place.
                startActivityForResult(new Intent(mContext, InvoiceOpeningTitleActivity.class), REQUEST_CODE_SELECT_TITLE);
                break;
            case R.id.tv_location:

                //滚轮布局
                CityConfig cityConfig = new CityConfig.Builder()
                        .title("选择城市")
                        .build();
                // Preselects a fixed province every time the wheel opens, since the config is
                // rebuilt on each tap.
                cityConfig.setDefaultProvinceName("北京市");
                mCityPickerView.setConfig(cityConfig);
                mCityPickerView.setOnCityItemClickListener(new OnCityItemClickListener() {
                    @Override
                    public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                        //返回结果
                        //ProvinceBean 省份信息
                        //CityBean     城市信息
                        //DistrictBean 区县信息
                        StringBuilder sb = new StringBuilder();
                        sb.append("选择的结果：\n");
                        if (province != null){
                            sb.append(province.getName()+" "+province.getId() + "\n");
                        }
                        if (city != null){
                            sb.append(city.getName() +" "+ city.getId()+ "\n");
                        }
                        if (district != null){
                            sb.append(district.getName()+" "+ district.getId()+ "\n");
                        }
                        // The displayed location is the three names joined without separators, and
                        // this text is what submit checks and sends as the first part of the
                        // address.
                        tvLocation.setText(province.getName() + city.getName() + district.getName());
                    }

                    @Override
                    public void onCancel() {
                        // Cancelling only shows a toast; the previously chosen location stays as
                        // it was.
                        ToastUtils.showLongToast(mContext, "已取消");
                    }
                });

                //显示
                mCityPickerView.showCityPicker();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return from the title picker updates the title; a back press gives a
        // non-OK code and changes nothing.
        if (requestCode == REQUEST_CODE_SELECT_TITLE && resultCode == RESULT_OK) {
            invoiceTitle = data.getParcelableExtra("title");

            tvCompany.setText(invoiceTitle.companyName);
            tvTax.setText(invoiceTitle.tallageNumber);
        }
    }

    @OnCheckedChanged({R.id.rb_company, R.id.rb_personal})
    void onCompanyTitleChange(CompoundButton view, boolean isChecked) {
        // Both radios fire on check and on uncheck; only the checked side acts, so each switch
        // changes the title section's visibility exactly once.
        if (view.getId() == R.id.rb_company) {
            if (isChecked) {
                layoutTitle.setVisibility(View.VISIBLE);
            }
        } else if (view.getId() == R.id.rb_personal) {
            if (isChecked) {
                layoutTitle.setVisibility(View.GONE);
            }
        }
    }

    // Checking this option forces a paper invoice and hides the electronic choice
    @OnCheckedChanged({2131296882})
    void onChange(CompoundButton view, boolean isChecked) {
        if (isChecked) {
            rbPaper.setChecked(true);
            rbElectronic.setVisibility(View.GONE);
        } else {
            rbElectronic.setVisibility(View.VISIBLE);
        }
    }

    @OnCheckedChanged({R.id.rb_electronic, R.id.rb_paper})
    void onInvoiceTypeChange(CompoundButton view, boolean isChecked) {
        // Paper shows the address block that submit validates; electronic hides it, and submit
        // then skips those checks.
        if (view.getId() == R.id.rb_electronic) {
            if (isChecked) {
                layoutAddress.setVisibility(View.GONE);
            }
        } else if (view.getId() == R.id.rb_paper) {
            if (isChecked) {
                layoutAddress.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Checks run in display order and the first failure shows a toast and returns without
     * submitting. Address fields are checked only for paper invoices. A personal invoice carries
     * no company title.
     */
    private void submit() {
        // Hidden fields are still read, so an electronic invoice sends whatever text they happen
        // to hold.
        String company = tvCompany.getText().toString();
        String receiver = etReceiver.getText().toString();
        String phone = etPhone.getText().toString();
        String location = tvLocation.getText().toString();
        String receiveAddress = etAddressDetail.getText().toString();

        if (rbCompany.isChecked() && StringUtil.isEmpty(company)) {
            Toast.makeText(mContext, "请选择公司抬头", Toast.LENGTH_SHORT).show();
            return;
        }
        if (rbPaper.isChecked()) {
            if (StringUtil.isEmpty(receiver)) {
                Toast.makeText(mContext, "请填写收件人", Toast.LENGTH_SHORT).show();
                return;
            }
            if (StringUtil.isEmpty(phone)) {
                Toast.makeText(mContext, "请填写联系电话", Toast.LENGTH_SHORT).show();
                return;
            }
            if (StringUtil.isEmpty(location)) {
                Toast.makeText(mContext, "请选择地区", Toast.LENGTH_SHORT).show();
                return;
            }
            if (StringUtil.isEmpty(receiveAddress)) {
                Toast.makeText(mContext, "请填写详细地址", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        //发票类型 1：电子发票 2：纸制发票
        int invoiceType = rbElectronic.isChecked() ? 1 : 2;


        // A personal invoice passes a null title so the presenter leaves out every company field;
        // the company text is passed either way.
        mPresenter.submitOpening(invoiceType, amount, orderList, rbCompany.isChecked() ? invoiceTitle : null, company, receiver, phone, location, receiveAddress);
    }

    @Override
    public void submitSuccess() {
        Toast.makeText(mContext, "开票成功", Toast.LENGTH_SHORT).show();
        startActivity(new Intent(mContext, InvoiceOpeningResultAcrivity.class));
        // Finishes the earlier invoice screen through its static reference and clears that
        // reference, so once the result screen opens, neither the order selection nor this form
        // remains behind it.
        if (InvoiceOpeningActivity.activity != null) {
            InvoiceOpeningActivity.activity.finish();
            InvoiceOpeningActivity.activity = null;
        }
        finish();
    }

    @Override
    public void titleListResult(List<InvoiceTitleEntity> list) {
        // A null or empty list leaves the company and tax fields untouched.
        if (!UntilEmpty.isNullorEmpty(list)) {
            for (InvoiceTitleEntity entity : list) {
                // Every entry is scanned without stopping, so if several are flagged as default
                // the last one wins.
                if (entity.defaultTitle == 1) {
                    invoiceTitle = entity;
                    tvCompany.setText(invoiceTitle.companyName);
                    tvTax.setText(invoiceTitle.tallageNumber);
                }
            }
        }
    }
}
