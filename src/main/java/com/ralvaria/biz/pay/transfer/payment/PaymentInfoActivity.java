/*
 * Collects who paid, from which account and bank, and when, for an offline transfer. The submit
 * button is enabled only while those three text fields are non-blank. The date picker chains into
 * a time picker, and both keep saveDate, the value sent, and dateText, the value shown, in step.
 * Submitting sends the payer details with the receiving account from TransferActivity's entity. On
 * success it stores the pay type and amount, closes the transfer screen and opens
 * WXPayEntryActivity.
 */
package com.ralvaria.biz.pay.transfer.payment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.borax12.materialdaterangepicker.date.DatePickerDialog;
import com.borax12.materialdaterangepicker.time.RadialPickerLayout;
import com.borax12.materialdaterangepicker.time.TimePickerDialog;
import com.ralvaria.R;
import com.ralvaria.biz.pay.transfer.TransferActivity;
import com.ralvaria.common.base.BaseMVPActivity;
import com.ralvaria.http.entity.SaveUnderLinePayEntity;
import com.ralvaria.http.entity.UnderAccountEntity;
import com.ralvaria.wxapi.WXPayEntryActivity;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class PaymentInfoActivity extends BaseMVPActivity<PaymentInfoCoutract.View, PaymentInfoCoutract.Presenter, PaymentInfoCoutract.ViewModel>
        implements PaymentInfoCoutract.View, DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {
    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @BindView(R.id.nameEdit)
    EditText nameEdit;
    @BindView(R.id.numberEdit)
    EditText numberEdit;
    @BindView(R.id.dateText)
    TextView dateText;
    @BindView(R.id.bankEdit)
    EditText bankEdit;
    @BindView(R.id.submitBt)
    Button submitBt;

    /**
     * saveDate holds "year-MM-dd HH:mm"; seconds are appended only at submit.
     */
    String price, orderNO, saveDate;
    UnderAccountEntity bean;
    /**
     * dpd is built once in initView. tpd is rebuilt on each onDateSet.
     */
    DatePickerDialog dpd;
    TimePickerDialog tpd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected PaymentInfoCoutract.Presenter initPresenter() {
        return new PaymentInfoPresenter();
    }

    @Override
    protected int setContentResId() {
        return R.layout.activity_payment_info;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitle(R.string.payment_info);
        mTitleBar.setLeftImageResource(R.mipmap.ic_arrow_left);
        mTitleBar.setLeftClickListener(v -> finish());

        Intent intent = getIntent();
        price = intent.getStringExtra("price");
        orderNO = intent.getStringExtra("orderNO");
        bean = (UnderAccountEntity) intent.getSerializableExtra("object");
        // Both date strings start at the current moment. For example, 9:05 on the 3rd of Calendar
        // month 0 gives "…-01-03 09:05".
        Calendar now = Calendar.getInstance();
        String hour = initTimeDivision(now.get(Calendar.HOUR_OF_DAY));
        String minute = initTimeDivision(now.get(Calendar.MINUTE));
        // Calendar.MONTH is zero-based, so 1 is added before padding.
        String month = initTimeDivision(now.get(Calendar.MONTH) + 1);
        String day = initTimeDivision(now.get(Calendar.DAY_OF_MONTH));
        saveDate = now.get(Calendar.YEAR) + "-" + month + "-" + day + " " + hour + ":" + minute;
        dateText.setText(now.get(Calendar.YEAR) + "年" + month + "月"
                + day + "日 " + hour + ":" + minute);
        // The picker takes the zero-based month directly, preset to today.
        dpd = DatePickerDialog.newInstance(PaymentInfoActivity.this,
                now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));

        // All three watchers apply one rule: the button is enabled and recoloured only while the
        // trimmed name, number and bank are all non-empty. Each watcher checks its own field's new
        // text and reads the other two from their views.
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!charSequence.toString().trim().equals("") &&
                        !numberEdit.getText().toString().trim().equals("") &&
                        !bankEdit.getText().toString().trim().equals("")) {
                    submitBt.setEnabled(true);
                    submitBt.setBackgroundResource(R.drawable.shape_bg_cac3120);
                } else {
                    submitBt.setEnabled(false);
                    submitBt.setBackgroundResource(R.drawable.shape_bg_cbcbcbc);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        numberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!charSequence.toString().trim().equals("") &&
                        !nameEdit.getText().toString().trim().equals("") &&
                        !bankEdit.getText().toString().trim().equals("")) {
                    submitBt.setEnabled(true);
                    submitBt.setBackgroundResource(R.drawable.shape_bg_cac3120);
                } else {
                    submitBt.setEnabled(false);
                    submitBt.setBackgroundResource(R.drawable.shape_bg_cbcbcbc);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        bankEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!charSequence.toString().trim().equals("") &&
                        !nameEdit.getText().toString().trim().equals("") &&
                        !numberEdit.getText().toString().trim().equals("")) {
                    submitBt.setEnabled(true);
                    submitBt.setBackgroundResource(R.drawable.shape_bg_cac3120);
                } else {
                    submitBt.setEnabled(false);
                    submitBt.setBackgroundResource(R.drawable.shape_bg_cbcbcbc);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @OnClick({R.id.select_dateBt, R.id.submitBt})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_dateBt:
                dpd.show(getFragmentManager(), "Datepickerdialog");
                break;
            case R.id.submitBt:
                // user_id is read from the "gmd" preferences and falls back to 0 when missing.
                int userId = mContext.getSharedPreferences("gmd", MODE_PRIVATE).getInt("user_id", 0);
                Map<String, Object> map = new HashMap<>();
                map.put("userID", userId);
                map.put("orderNO", orderNO);
                // Receiving account, bank and name come from the entity passed by
                // TransferActivity.
                map.put("receivAccount", bean.getOpenAccount());
                map.put("openBank", bean.getOpenBank());
                map.put("receivName", bean.getOpenAccountName());
                map.put("paymentName", nameEdit.getText().toString());
                map.put("paymentAccount", numberEdit.getText().toString());
                map.put("paymentBank", bankEdit.getText().toString());
                // ":00" adds seconds, giving for example "…-01-03 09:05:00".
                map.put("payDate", saveDate + ":00");
                mPresenter.submitPaymentInfo(map);
                break;
        }
    }

    @Override
    public void submitResult(SaveUnderLinePayEntity bean) {
        SharedPreferences sp = getSharedPreferences("gmd", MODE_PRIVATE);
        // commit() writes synchronously, so pay type 3 and the amount are stored before the next
        // screen starts.
        sp.edit()
                .putInt("payType", 3)
                .putString("payAmount", price)
                .commit();
        // The static reference closes the transfer screen so that it is not left behind this flow.
        if (TransferActivity.activity != null)
            TransferActivity.activity.finish();
        Intent intent = new Intent(mContext, WXPayEntryActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int month, int day, int yearEnd, int monthOfYearEnd, int dayOfMonthEnd) {
        // The picker's month is zero-based too, so month 0 becomes "01".
        String m = initTimeDivision(month + 1);
        String d = initTimeDivision(day);
        Calendar now = Calendar.getInstance();
        String h = initTimeDivision(now.get(Calendar.HOUR_OF_DAY));
        String mi = initTimeDivision(now.get(Calendar.MINUTE));
        // Replaces saveDate with the picked date and the current time; onTimeSet then replaces the time.
        saveDate = year + "-" + m + "-" + d + " " + h + ":" + mi;
        dateText.setText(year + "年" + m + "月" + d + "日 " + h + ":" + mi);
        // The time picker opens at the current time in 24-hour mode and reports back through
        // onTimeSet.
        tpd = TimePickerDialog.newInstance(PaymentInfoActivity.this,
                now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true);
        tpd.show(getFragmentManager(), "Timepickerdialog");
    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hour, int minute, int hourEnd, int minuteEnd) {
        String h = initTimeDivision(hour);
        String m = initTimeDivision(minute);
        // Replaces the time after the date set in onDateSet, giving year-MM-dd HH:mm.
        saveDate = saveDate.substring(0, saveDate.indexOf(' ')) + " " + h + ":" + m;
        // The display text has a space after the date, so keeping everything before the first
        // space swaps in only the new time.
        String shown = dateText.getText().toString();
        dateText.setText(shown.substring(0, shown.indexOf(' ')) + " " + h + ":" + m);
    }

    /**
     * Pads to two digits: 7 gives "07", and 12 stays "12".
     */
    public String initTimeDivision(int number) {
        String result = "0";
        if (number < 10) {
            result = result + number;
        } else {
            result = number + "";
        }
        return result;
    }
}
