/*
 * Collects a passport number, name and sex, checks that each is filled in, and after a
 * confirmation dialog passes them with the scanned image id to the presenter for submission.
 * Course and payment extras arrive in the launching intent and are only forwarded. When the server
 * accepts the data, the presenter calls authSuccess, which saves the name in shared preferences.
 * It then either continues the course flow and closes the earlier auth screens, or refreshes user
 * info and opens the main screen.
 */
package com.ralvaria.biz.auth.passport.input;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvaria.R;
import com.ralvaria.biz.auth.AuthActivity;
import com.ralvaria.biz.auth.enroll.PerfectEnrollInfoActivity;
import com.ralvaria.biz.auth.passport.scan.PassportScanActivity;
import com.ralvaria.biz.main.MainActivity;
import com.ralvaria.biz.pay.SelectPayTypeActivity;
import com.ralvaria.common.base.BaseMVPActivity;
import com.ralvaria.common.utils.StringUtil;
import com.ralvaria.common.utils.rxbus.RxBus;
import com.ralvaria.common.utils.rxbus.RxEvent;
import com.ralvaria.common.widget.TipDialog;
import com.ralvaria.http.entity.CourseDetailEntity;
import com.ralvaria.http.entity.PassportEntity;

public class PassportInputActivity extends BaseMVPActivity<PassportInputContract.View, PassportInputContract.Presenter,
        PassportInputContract.ViewModel> implements PassportInputContract.View {

    @BindView(R.id.et_card)
    EditText etCard;

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.sp_sex)
    Spinner spSex;

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected int setContentResId() {
        return R.layout.activity_passport_input;
    }

    @Override
    protected PassportInputContract.Presenter initPresenter() {
        return new PassportInputPresenter();
    }

    private PassportEntity passport;
    /**
     * Image id from the scan screen, or -1 when no "imageID" extra was given; the presenter leaves
     * out the image list for -1.
     */
    private int imageID;
    String pageType;
    String courseTypeCode;
    String price;
    int courseId;
    String courseExchangeVoucherType;
    /**
     * A value of 1 sends a successful submit to the pay-type screen; any other value, including
     * the default 0, goes to the enrollment info screen.
     */
    int isCompleted;
    CourseDetailEntity courseDetail;
    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitle(R.string.authentication);
        mTitleBar.setLeftImageResource(R.mipmap.ic_arrow_left);
        mTitleBar.setLeftClickListener(view -> finish());

        Intent intent = getIntent();
        // The entity starts empty; name and number are filled in only when the user confirms the
        // dialog.
        passport = new PassportEntity();
        imageID = intent.getIntExtra("imageID", -1);
        pageType = intent.getStringExtra("pageType");
        courseTypeCode = intent.getStringExtra("courseTypeCode");
        price = intent.getStringExtra("price");
        courseId = intent.getIntExtra("courseId",0);
        courseExchangeVoucherType = intent.getStringExtra("courseExchangeVoucherType");
        isCompleted = intent.getIntExtra("isCompleted",0);
        courseDetail = (CourseDetailEntity) intent.getSerializableExtra("courseDetailObject");
    }

    @OnClick({R.id.iv_scan, R.id.nextBt})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_scan:
                // The scan icon only closes this screen; it takes no new photo here.
                finish();
                break;

            case R.id.nextBt:
                String passportNo = etCard.getText().toString().trim();
                String name = etName.getText().toString().trim();
                if (StringUtil.isEmpty(passportNo)) {
                    Toast.makeText(mContext, R.string.auth_input_passport_no, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (StringUtil.isEmpty(name)) {
                    Toast.makeText(mContext, R.string.auth_input_name, Toast.LENGTH_SHORT).show();
                    return;
                }

                int sexPosition = spSex.getSelectedItemPosition();
                // Position 0 counts as no selection. Any other position is sent unchanged as the
                // sex value, so the spinner's item order sets what the server receives.
                if (sexPosition == 0) {
                    Toast.makeText(mContext, R.string.auth_hint_sex, Toast.LENGTH_SHORT).show();
                    return;
                }

                new TipDialog.Builder()
                        .setTitle(getString(R.string.authentication))
                        .setContent(getString(R.string.auth_confirm_tip))
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.confirm, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The trimmed values checked above are written into the entity
                                // only on confirm, so cancelling leaves the entity unchanged.
                                passport.name_cn = name;
                                passport.passport_no = passportNo;
                                mPresenter.submit(passport, imageID,sexPosition);
                            }
                        })
                        .show(getSupportFragmentManager());
                break;
        }
    }

    /**
     * 认证成功
     */
    @Override
    public void authSuccess() {
        // The name is read again from the field rather than from the submitted entity.
        String name = etName.getText().toString().trim();
        SharedPreferences sp = getSharedPreferences("gmd", MODE_PRIVATE);
        // commit writes synchronously, so the saved name is on disk before the next screen starts.
        sp.edit()
                .putString("passport", "passport")
                .putString("passport_auth_name", name)
                .commit();

        Toast.makeText(mContext, "提交成功,请等待审核", Toast.LENGTH_LONG).show();

        // A null pageType selects the plain path: post an "update_userInfo" event and open
        // MainActivity, without finishing this screen.
        if (pageType != null){
            Intent intent = new Intent();
            intent.putExtra("pageType", pageType);
            intent.putExtra("courseId",courseId);
            intent.putExtra("price",price);
            //资料已完善就直接进入选择缴费方式的页面,否则进入完善资料页面
            if (isCompleted == 1){
                intent.setClass(mContext, SelectPayTypeActivity.class);
            }else{
                intent.setClass(mContext, PerfectEnrollInfoActivity.class);
                }
            intent.putExtra("courseTypeCode", courseTypeCode);
            intent.putExtra("courseExchangeVoucherType",courseExchangeVoucherType);
            intent.putExtra("courseDetailObject",courseDetail);
            startActivity(intent);
            // Both earlier screens are finished through their static references so Back does not
            // lead into the auth flow again. The null checks cover screens that were never opened
            // or were already destroyed, and PassportScanActivity clears its own reference on
            // destroy.
            if (AuthActivity.activity != null) {
                AuthActivity.activity.finish();
            }
            if (PassportScanActivity.activity != null) {
                PassportScanActivity.activity.finish();
            }
            finish();
        }else {
            RxBus.get().post(new RxEvent("update_userInfo"));
            startActivity(new Intent(mContext, MainActivity.class));
        }

    }
}
