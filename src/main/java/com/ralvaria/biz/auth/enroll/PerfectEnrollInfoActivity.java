/*
 * Collects company name and position before enrollment continues. initView stores the course
 * extras, checks the preferences for a passport flag, and asks the presenter for the profile.
 * setUserInfo fills name, phone, company and position, loading the position dictionary first if
 * the lookup fails. Company text comes back from EditActivity through onActivityResult. Position
 * comes from a wheel picker: the view shows the name and keeps the code in its tag. Next validates
 * both values and calls updateUserInfo. completedInfo then opens ProtocolActivity only when
 * pageType was given, and finishes this screen in either case.
 */
package com.ralvaria.biz.auth.enroll;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.SinglePicker;

import com.ralvaria.R;
import com.ralvaria.biz.auth.protocol.ProtocolActivity;
import com.ralvaria.biz.personal.EditActivity;
import com.ralvaria.common.base.BaseMVPActivity;
import com.ralvaria.http.entity.CourseDetailEntity;
import com.ralvaria.http.entity.DictionaryEntity;
import com.ralvaria.http.entity.UserInfoEntity;
import com.ralvaria.utils.DictionaryManager;
import com.ralvaria.utils.ToastManage;
import com.ralvaria.utils.UntilEmpty;
import com.ralvaria.utils.WheelUtil;

import java.util.List;

public class PerfectEnrollInfoActivity extends BaseMVPActivity<PerfectEnrollInfoContract.View, PerfectEnrollInfoContract.Presenter, PerfectEnrollInfoContract.ViewModel> implements PerfectEnrollInfoContract.View {
    /**
     * Request code sent with the company editor and matched in onActivityResult.
     */
    private static final int REQUEST_CODE_COMPANY = 100;
    @BindView(R.id.nameText) TextView tvName;
    @BindView(R.id.telephoneText) TextView tvPhone;
    @BindView(R.id.tv_company) TextView tvCompany;
    @BindView(R.id.tv_position) TextView tvPosition;
    CourseDetailEntity courseDetail;
    String courseTypeCode, courseExchangeVoucherType;
    String price, pageType;
    /**
     * Name saved from passport authentication. When isPassportAuth is set, setUserInfo uses it in
     * place of the server's name.
     */
    String PassportAuthName;
    /**
     * Stays null until a dictionary lookup succeeds. The position picker does nothing while it is
     * null or empty.
     */
    List<DictionaryEntity.Item> positionList;
    boolean isPassportAuth;
    int courseId;

    @Override protected boolean hasTitleBar(){return true;}
    @Override protected PerfectEnrollInfoContract.Presenter initPresenter(){return new PerfectEnrollInfoPresenter();}
    @Override protected int setContentResId(){return R.layout.activity_perfect_enroll_info;}
    @Override protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitle(R.string.perfect_enroll_info);
        mTitleBar.setLeftImageResource(R.mipmap.ic_arrow_left);
        mTitleBar.setLeftClickListener( view -> finish() );

        Intent intent = getIntent();
        pageType = intent.getStringExtra("pageType");
        price = intent.getStringExtra("price");
        courseId = intent.getIntExtra("courseId", 0);
        courseTypeCode = intent.getStringExtra("courseTypeCode");
        courseExchangeVoucherType = intent.getStringExtra("courseExchangeVoucherType");
        courseDetail = (CourseDetailEntity) intent.getSerializableExtra("courseDetailObject");

        SharedPreferences sp = getSharedPreferences("gmd", Context.MODE_PRIVATE);
        String passport = sp.getString("passport", "");
        // The flag is set only when the stored value equals the literal "passport". The default ""
        // leaves it false.
        if(!UntilEmpty.isNullorEmpty(passport) && passport.equals("passport")){
            isPassportAuth = true;
            PassportAuthName = sp.getString("passport_auth_name", "");
        }

        // The profile arrives later through setUserInfo, and only when the presenter's response
        // passes its errorCode and data checks.
        mPresenter.loadUserInfo();
    }

    @OnClick({R.id.nextBt, R.id.tv_company, R.id.tv_position})
    void onClick(View view){
        switch (view.getId()){
            case R.id.nextBt:
                String company = tvCompany.getText().toString();
                // The code is read from the tag, not the text, because the text holds the display
                // name. The tag is set by setUserInfo or by the picker.
                String positionCode = (String) tvPosition.getTag();
                // Company is checked first, so when both are empty only the company toast appears.
                if(UntilEmpty.isNullorEmpty(company)){
                    ToastManage.SHORTshowToast(mContext, R.string.please_edit_company);
                    return;
                }
                if(UntilEmpty.isNullorEmpty(positionCode)){
                    ToastManage.SHORTshowToast(mContext, R.string.please_edit_position);
                    return;
                }
                // Only company and position come from the form. The presenter takes id, phone and
                // name from the stored user info.
                mPresenter.updateUserInfo(company, positionCode);
                break;
            case R.id.tv_company:
                Intent intent = new Intent(mContext, EditActivity.class);
                intent.putExtra("title", getString(R.string.set_company_name));
                intent.putExtra("hint", getString(R.string.hint_company_name));
                // The current text is passed as the initial content to edit.
                intent.putExtra("content", tvCompany.getText().toString());
                startActivityForResult(intent, REQUEST_CODE_COMPANY);
                break;
            case R.id.tv_position:
                // Until the position list has loaded, tapping position has no effect.
                if(!UntilEmpty.isNullorEmpty(positionList)){
                    WheelUtil.showWheelDialog(this, positionList, new SinglePicker.OnItemPickListener<DictionaryEntity.Item>() {
                        @Override public void onItemPicked(int index, DictionaryEntity.Item item) {
                            tvPosition.setText(item.codeName);
                            tvPosition.setTag(item.code);
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or unrelated results are ignored. data is read only when both the code and
        // RESULT_OK match.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_COMPANY) {
            String companyName = data.getStringExtra("content");
            tvCompany.setText(companyName);
        }
    }

    @Override public void completedInfo() {
        // A null pageType means the screen closes without going on to the protocol screen.
        if(pageType != null){
            Intent intent = new Intent(mContext, ProtocolActivity.class);
            intent.putExtra("pageType", pageType);
            intent.putExtra("courseId", courseId);
            intent.putExtra("price", price);
            intent.putExtra("courseTypeCode", courseTypeCode);
            intent.putExtra("courseExchangeVoucherType", courseExchangeVoucherType);
            intent.putExtra("courseDetailObject", courseDetail);
            startActivity(intent);
        }
        finish();
    }

    @Override public void setUserInfo(UserInfoEntity user) {
        if(isPassportAuth){
            // The server name is replaced only when a non-empty stored name exists and differs
            // from it. This changes the passed object itself.
            if(!UntilEmpty.isNullorEmpty(PassportAuthName) && !PassportAuthName.equals(user.name)){
                user.name = PassportAuthName;
            }
        }
        tvName.setText(user.name);
        tvPhone.setText(user.phoneNumber);
        tvCompany.setText(user.userCompanyName);
        DictionaryManager dictionaryManager = DictionaryManager.getInstance();
        // Any exception from the list or name lookup falls into the catch. It registers a
        // listener, reloads the dictionary, and retries the same three steps once loading
        // succeeds.
        try {
            positionList = dictionaryManager.getPositionList();
            tvPosition.setText(dictionaryManager.getPositionName(user.position));
            tvPosition.setTag(user.position);
        } catch (Exception e) {
            dictionaryManager.setLoadDictionaryInfos(new DictionaryManager.LoadDictionaryInfos() {
                @Override public void LoadDictionaryInfosSuccess() {
                    // The callbacks post through runOnUiThread, so widget updates run on the UI
                    // thread whichever thread reports the result.
                    runOnUiThread(new Runnable() {
                        @Override public void run() {
                            positionList = dictionaryManager.getPositionList();
                            tvPosition.setText(dictionaryManager.getPositionName(user.position));
                            tvPosition.setTag(user.position);
                        }
                    });
                }
                @Override public void LoadDictionaryInfosFail() {
                    runOnUiThread(new Runnable() {
                        @Override public void run() {
                            // On failure, only the text changes. The tag and positionList keep
                            // their earlier values, which may be null.
                            tvPosition.setText(R.string.data_error);
                        }
                    });
                }
            });
            dictionaryManager.loadDictionary();
        }
    }
}
