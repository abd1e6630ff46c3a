/*
 * Shows the customer's profile and lets each field be changed, with the presenter doing the
 * queries and saves. Free-text fields open EditActivity for a result. Dictionary-coded fields open
 * a wheel picker over lists taken from DictionaryManager. The avatar goes through a
 * camera-permission request and then the image picker. Each confirmed edit goes to the presenter,
 * and its success callback updates the matching TextView and sets mUpdate. When the screen is
 * destroyed with mUpdate set, an "update_userInfo" event is posted on RxBus.
 */
package com.ralvaria.biz.personal;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.SinglePicker;

import com.ralvaria.R;
import com.ralvaria.common.base.BaseMVPActivity;
import com.ralvaria.common.base.BasePermissionActivity;
import com.ralvaria.common.utils.StringUtil;
import com.ralvaria.common.utils.rxbus.RxBus;
import com.ralvaria.common.utils.rxbus.RxEvent;
import com.ralvaria.http.entity.DictionaryEntity;
import com.ralvaria.http.entity.ImageEntity;
import com.ralvaria.http.entity.UserEntity;
import com.ralvaria.utils.Arith;
import com.ralvaria.utils.DictionaryManager;
import com.ralvaria.utils.ImageLoader;
import com.ralvaria.utils.ToastManage;
import com.ralvaria.utils.UntilEmpty;
import com.ralvaria.utils.WheelUtil;
import com.norrotia.imagepicker.SImagePicker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 类描述 :  客户个人信息
 */
public class PersonalActivity extends BaseMVPActivity<PersonalContract.View, PersonalContract.Presenter, PersonalContract.ViewModel>
        implements PersonalContract.View {
    /**
     * These request codes tell onActivityResult which launch a result belongs to. Each must stay
     * distinct.
     */
    private static final int REQUEST_CODE_AVATAR = 1;
    private static final int REQUEST_CODE_NICKNAME = 2;
    private static final int REQUEST_CODE_COMPANY = 3;
    private static final int REQUEST_CODE_EMAIL = 4;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.tv_industry)
    TextView tvIndustry;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_mail)
    TextView tv_mail;
    @BindView(R.id.tv_nation)
    TextView tv_nation;
    @BindView(R.id.tv_resident)
    TextView tv_resident;
    @BindView(R.id.tv_percent)
    TextView tvPercent;
    @BindView(R.id.tv_religiousBeliefs)
    TextView tv_religiousBeliefs;
    @BindView(R.id.tv_annualTurnover)
    TextView tv_annualTurnover;
    @BindView(R.id.tv_faithAge)
    TextView tv_faithAge;
    @BindView(R.id.tv_operatingTime)
    TextView tv_operatingTime;
    @BindView(R.id.tv_registeredCapital)
    TextView tv_registeredCapital;
    @BindView(R.id.mainLayout)
    ScrollView mainLayout;

    DisplayMetrics displayMetrics;
    /**
     * Becomes true after any successful upload or edit. onDestroy reads it to decide whether to
     * broadcast the profile change.
     */
    private boolean mUpdate;
    /**
     * The picker source lists stay null until showUserInfo fills them from DictionaryManager.
     * Until then, the matching click shows the data_error toast instead of a picker.
     */
    List<DictionaryEntity.Item> positionList;
    List<DictionaryEntity.Item> industryList;
    List<DictionaryEntity.Item> religiousBeliefsList;
    List<DictionaryEntity.Item> faithAgeList;
    List<DictionaryEntity.Item> registeredCapitalList;
    List<DictionaryEntity.Item> operatingTimeList;
    List<DictionaryEntity.Item> annualTurnoverList;
    List<DictionaryEntity.Item> ethnicList;

    @Override
    protected int setContentResId() {
        return R.layout.activity_personal;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected PersonalContract.Presenter initPresenter() {
        return new PersonalPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        mTitleBar.setTitle(R.string.personal_info);
        mTitleBar.setLeftImageResource(R.mipmap.ic_arrow_left);
        mTitleBar.setLeftClickListener(v -> finish());

        // Starts the profile load. The dictionary lists are only filled later, in showUserInfo.
        mPresenter.queryPersonalInfo();
    }

    @OnClick({R.id.iv_head, R.id.tv_nickname, R.id.tv_company,R.id.tv_position,R.id.tv_industry,
               R.id.tv_mail, R.id.tv_religiousBeliefs, R.id.tv_faithAge, R.id.tv_registeredCapital,
              R.id.tv_operatingTime, R.id.tv_annualTurnover,R.id.tv_nation})
    void onClick(View view) {
        // The avatar path first asks for the CAMERA permission, because the picker is opened with
        // its camera option on. openImagePicker runs only from the permission callback.
        if (view.getId() == R.id.iv_head) {
            requestPermission(Manifest.permission.CAMERA, getString(R.string.camera),
                    new BasePermissionActivity.PermissionCallback() {
                        @Override
                        public void execute() {
                            openImagePicker();
                        }
                    });
        } else if (view.getId() == R.id.tv_nickname) {
            Intent intent = new Intent(mContext, EditActivity.class);
            intent.putExtra("title", getString(R.string.set_nickname));
            intent.putExtra("hint", getString(R.string.hint_nick_name));
            // The field's current text is passed as "content", so EditActivity keeps Finish
            // disabled until the value actually changes.
            intent.putExtra("content", tvNickname.getText().toString());
            startActivityForResult(intent, REQUEST_CODE_NICKNAME);
        } else if (view.getId() == R.id.tv_company) {
            Intent intent = new Intent(mContext, EditActivity.class);
            intent.putExtra("title", getString(R.string.set_company_name));
            intent.putExtra("hint", getString(R.string.hint_company_name));
            intent.putExtra("content", tvCompany.getText().toString());
            startActivityForResult(intent, REQUEST_CODE_COMPANY);
        }else if (view.getId() == R.id.tv_position) {
            // Every dictionary field follows the same pattern. An empty or null list shows the
            // toast and stops. Otherwise the picked item goes to the matching presenter edit
            // method, and the TextView is updated only by the later success callback.
            if (UntilEmpty.isNullorEmpty(positionList)) {
                ToastManage.LONGshowToast(mContext, R.string.data_error);
                return;
            } else {
                WheelUtil.showWheelDialog(PersonalActivity.this, positionList, new SinglePicker.OnItemPickListener<DictionaryEntity.Item>() {
                    @Override
                    public void onItemPicked(int index, DictionaryEntity.Item item) {
                        mPresenter.editPosition(item);
                    }
                });
            }
        }else if (view.getId() == R.id.tv_industry) {
            if (UntilEmpty.isNullorEmpty(industryList)) {
                ToastManage.LONGshowToast(mContext, R.string.data_error);
                return;
            } else {
                WheelUtil.showWheelDialog(PersonalActivity.this, industryList, new SinglePicker.OnItemPickListener<DictionaryEntity.Item>() {
                    @Override
                    public void onItemPicked(int index, DictionaryEntity.Item item) {
                        mPresenter.editIndustry(item);
                    }
                });
            }
        }else if (view.getId() == R.id.tv_mail) {
            Intent intent = new Intent(mContext, EditActivity.class);
            intent.putExtra("title", getString(R.string.set_email));
            intent.putExtra("hint", getString(R.string.hint_email));
            intent.putExtra("content", tv_mail.getText().toString());
            startActivityForResult(intent, REQUEST_CODE_EMAIL);
        }else if (view.getId() == R.id.tv_religiousBeliefs) {
            if (UntilEmpty.isNullorEmpty(religiousBeliefsList)) {
                ToastManage.LONGshowToast(mContext, R.string.data_error);
                return;
            } else {
                WheelUtil.showWheelDialog(PersonalActivity.this, religiousBeliefsList, new SinglePicker.OnItemPickListener<DictionaryEntity.Item>() {
                    @Override
                    public void onItemPicked(int index, DictionaryEntity.Item item) {
                        mPresenter.editReligiousBeliefs(item);
                    }
                });
            }
        }else if (view.getId() == R.id.tv_faithAge) {
            if (UntilEmpty.isNullorEmpty(faithAgeList)) {
                ToastManage.LONGshowToast(mContext, R.string.data_error);
                return;
            } else {
                WheelUtil.showWheelDialog(PersonalActivity.this, faithAgeList, new SinglePicker.OnItemPickListener<DictionaryEntity.Item>() {
                    @Override
                    public void onItemPicked(int index, DictionaryEntity.Item item) {
                        mPresenter.editFaithAge(item);
                    }
                });
            }
        }else if (view.getId() == R.id.tv_registeredCapital) {
            if (UntilEmpty.isNullorEmpty(registeredCapitalList)) {
                ToastManage.LONGshowToast(mContext, R.string.data_error);
                return;
            } else {
                WheelUtil.showWheelDialog(PersonalActivity.this, registeredCapitalList, new SinglePicker.OnItemPickListener<DictionaryEntity.Item>() {
                    @Override
                    public void onItemPicked(int index, DictionaryEntity.Item item) {
                        mPresenter.editRegisteredCapital(item);
                    }
                });
            }
        }else if (view.getId() == R.id.tv_operatingTime) {
            if (UntilEmpty.isNullorEmpty(operatingTimeList)) {
                ToastManage.LONGshowToast(mContext, R.string.data_error);
                return;
            } else {
                WheelUtil.showWheelDialog(PersonalActivity.this, operatingTimeList, new SinglePicker.OnItemPickListener<DictionaryEntity.Item>() {
                    @Override
                    public void onItemPicked(int index, DictionaryEntity.Item item) {
                        mPresenter.editOperatingTime(item);
                    }
                });
            }
        }else if (view.getId() == R.id.tv_annualTurnover) {
            if (UntilEmpty.isNullorEmpty(annualTurnoverList)) {
                ToastManage.LONGshowToast(mContext, R.string.data_error);
                return;
            } else {
                WheelUtil.showWheelDialog(PersonalActivity.this, annualTurnoverList, new SinglePicker.OnItemPickListener<DictionaryEntity.Item>() {
                    @Override
                    public void onItemPicked(int index, DictionaryEntity.Item item) {
                        mPresenter.editAnnualTurnover(item);
                    }
                });
            }
        }else if (view.getId() == R.id.tv_nation) {
            if (UntilEmpty.isNullorEmpty(ethnicList)) {
                ToastManage.LONGshowToast(mContext, R.string.data_error);
                return;
            } else {
                WheelUtil.showWheelDialog(PersonalActivity.this, ethnicList, new SinglePicker.OnItemPickListener<DictionaryEntity.Item>() {
                    @Override
                    public void onItemPicked(int index, DictionaryEntity.Item item) {
                        mPresenter.editEthnic(item);
                    }
                });
            }
        }
    }

    private void openImagePicker() {
        // Sets the crop output file in the app's external pictures directory. The millisecond
        // timestamp in its name keeps repeated picks from reusing one path.
        File file = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                System.currentTimeMillis() + "_" + "image" + ".jpeg");
        SImagePicker.from(this)
                .maxCount(9)
                .rowCount(3)
                .cropFilePath(file.getPath())
                .pickMode(2)
                .pickText(R.string.confirm)
                .showCamera(true)
                .forResult(REQUEST_CODE_AVATAR);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, so a cancelled or backed-out EditActivity changes
        // nothing. For the avatar, only the first selected path is uploaded.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_AVATAR) {
            // The key used to read the picker's selection list is "EXTRA_RESULT_SELECTION".
            ArrayList<String> pathList = data.getStringArrayListExtra("EXTRA_RESULT_SELECTION");
            mPresenter.uploadImage(pathList.get(0));
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_NICKNAME) {
            String nickName = data.getStringExtra("content");
            mPresenter.editNickname(nickName);
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_COMPANY) {
            String companyName = data.getStringExtra("content");
            mPresenter.editCompanyName(companyName);
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_EMAIL) {
            String email = data.getStringExtra("content");
            mPresenter.editEmail(email);
        }
    }

    @Override
    public void headUploadSuccess(ImageEntity imageEntity) {
        // Shows the uploaded image by the URL the server returned, not by the local file.
        ImageLoader.getInstance().bindCircleImage(mContext, ivHead, imageEntity.imageURL, R.mipmap.ic_default_head);
        Toast.makeText(mContext, R.string.upload_success, Toast.LENGTH_SHORT).show();
        mUpdate = true;
    }

    @Override
    public void editNicknameSuccess(String nickName) {
        tvNickname.setText(nickName);
        mUpdate = true;
    }

    @Override
    public void editEmailSuccess(String email) {
        tv_mail.setText(email);
        mUpdate = true;
    }

    @Override
    public void editCompanyNameSuccess(String companyName) {
        tvCompany.setText(companyName);
        mUpdate = true;
    }

    @Override
    public void showUserInfo(UserEntity user) {
        tvNickname.setText(user.nickName);
        tvName.setText(user.name);
        tvCompany.setText(user.userCompanyName);
        // Missing values are shown as empty text.
        tvAge.setText(UntilEmpty.isNullorEmpty(user.age) ? "" : user.age);
        tv_mail.setText(user.email);
        //此处加判断是因为permanentCityName为空的时候显示null
        String permanentCityName = user.permanentCityName;
        if (UntilEmpty.isNullorEmpty(permanentCityName)) {
            permanentCityName = "";
        }
        // The resident label joins country, province and city with no separator, and each missing
        // part becomes empty. For example, country "A", no province and city "C" give "AC".
        tv_resident.setText((UntilEmpty.isNullorEmpty(user.permanentCountryName) ? "" : user.permanentCountryName)
                + (UntilEmpty.isNullorEmpty(user.permanentProvinceName) ? "" : user.permanentProvinceName) + permanentCityName);

        DictionaryManager manager = DictionaryManager.getInstance();

        // If any DictionaryManager getter throws, the catch block registers a load listener and
        // calls loadDictionary. The lists and labels are then filled when loading finishes. Lists
        // assigned before the throw keep their values.
        try {
            positionList = manager.getPositionList();
            industryList = manager.getIndustryList();
            religiousBeliefsList = manager.getReligiousBeliefsList();
            faithAgeList = manager.getFaithAgeList();
            registeredCapitalList = manager.getRegisteredCapitalList();
            operatingTimeList = manager.getOperatingTimeList();
            annualTurnoverList = manager.getAnnualTurnoverList();
            ethnicList = manager.getEthnicList();

            tvIndustry.setText(manager.getIndustryName(user.industry));
            tvPosition.setText(manager.getPositionName(user.position));
            tv_nation.setText(manager.getEthnic(user.ethnic));
            tv_religiousBeliefs.setText(manager.getReligiousBeliefs(user.religiousBeliefs));
            tv_faithAge.setText(manager.getFaithAge(user.faithAge));
            tv_registeredCapital.setText(manager.getRegisteredCapital(user.registeredCapital));
            tv_operatingTime.setText(manager.getOperatingTime(user.operatingTime));
            tv_annualTurnover.setText(manager.getAnnualTurnover(user.annualTurnover));
        } catch (Exception e) {
            manager.setLoadDictionaryInfos(new DictionaryManager.LoadDictionaryInfos() {
                @Override
                public void LoadDictionaryInfosSuccess() {
                    positionList = manager.getPositionList();
                    industryList = manager.getIndustryList();
                    religiousBeliefsList= manager.getReligiousBeliefsList();
                    faithAgeList= manager.getFaithAgeList();
                    registeredCapitalList= manager.getRegisteredCapitalList();
                    operatingTimeList= manager.getOperatingTimeList();
                    annualTurnoverList= manager.getAnnualTurnoverList();
                    ethnicList= manager.getEthnicList();
                    // The listener updates views through runOnUiThread, so it holds up whichever
                    // thread DictionaryManager reports on.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvIndustry.setText(manager.getIndustryName(user.industry));
                            tvPosition.setText(manager.getPositionName(user.position));
                            tv_nation.setText(manager.getEthnic(user.ethnic));
                            tv_religiousBeliefs.setText(manager.getReligiousBeliefs(user.religiousBeliefs));
                            tv_faithAge.setText(manager.getFaithAge(user.faithAge));
                            tv_registeredCapital.setText(manager.getRegisteredCapital(user.registeredCapital));
                            tv_operatingTime.setText(manager.getOperatingTime(user.operatingTime));
                            tv_annualTurnover.setText(manager.getAnnualTurnover(user.annualTurnover));
                        }
                    });
                }

                @Override
                public void LoadDictionaryInfosFail() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // When the dictionaries fail to load, every coded field shows the
                            // data_error text. The lists stay as they were, so pickers keep
                            // refusing through the empty-list check.
                            tvIndustry.setText(R.string.data_error);
                            tvPosition.setText(R.string.data_error);
                            tv_nation.setText(R.string.data_error);
                            tv_religiousBeliefs.setText(R.string.data_error);
                            tv_faithAge.setText(R.string.data_error);
                            tv_registeredCapital.setText(R.string.data_error);
                            tv_operatingTime.setText(R.string.data_error);
                            tv_annualTurnover.setText(R.string.data_error);
                        }
                    });
                }
            });
            manager.loadDictionary();
        }

        // Sex 1 and 2 set a label. Any other value leaves the TextView unchanged.
        if (user.sex == 1) {
            tvSex.setText(R.string.man);
        } else if (user.sex == 2) {
            tvSex.setText(R.string.female);
        }
        ImageLoader.getInstance().bindCircleImage(mContext, ivHead, user.imageUrl, R.mipmap.ic_default_head);

        // Counts filled fields out of 15 checks. The residence counts only when country, province
        // and city are all non-empty, and any non-zero sex counts, even one with no label.
        Integer count = 0;
        if (StringUtil.isNotEmpty(user.nickName)) count++;
        if (StringUtil.isNotEmpty(user.name)) count++;
        if (StringUtil.isNotEmpty(user.userCompanyName)) count++;
        if (StringUtil.isNotEmpty(user.age)) count++;
        if (StringUtil.isNotEmpty(user.industry)) count++;
        if (StringUtil.isNotEmpty(user.position)) count++;
        if (user.sex != 0) count++;
        if (StringUtil.isNotEmpty(user.ethnic)) count++;
        if (StringUtil.isNotEmpty(user.email)) count++;
        if (StringUtil.isNotEmpty(user.permanentCountryName) && StringUtil.isNotEmpty(user.permanentProvinceName) && StringUtil.isNotEmpty(user.permanentCityName))
            count++;
        if (StringUtil.isNotEmpty(user.religiousBeliefs)) count++;
        if (StringUtil.isNotEmpty(user.faithAge)) count++;
        if (StringUtil.isNotEmpty(user.registeredCapital)) count++;
        if (StringUtil.isNotEmpty(user.operatingTime)) count++;
        if (StringUtil.isNotEmpty(user.annualTurnover)) count++;
        // The percentage is 100 times the count, divided by 15 through Arith.div with a scale
        // argument of 2. For example, 12 filled fields give 1200.0 / 15.0 = 80.0, which shows as
        // "资料完整度：80.0%".
        tvPercent.setText("资料完整度：" + Arith.div(100.0 * count, 15.0, 2) + "%");
    }

    @Override
    public void editPositionSuccess(DictionaryEntity.Item item) {
        // Dictionary edits show the item's codeName directly, instead of looking it up again
        // through DictionaryManager.
        tvPosition.setText(item.codeName);
        mUpdate = true;
    }

    @Override
    public void editIndustrySuccess(DictionaryEntity.Item item) {
        tvIndustry.setText(item.codeName);
        mUpdate = true;
    }

    @Override
    public void editReligiousBeliefsSuccess(DictionaryEntity.Item item) {
        tv_religiousBeliefs.setText(item.codeName);
        mUpdate = true;
    }

    @Override
    public void editFaithAgeSuccess(DictionaryEntity.Item item) {
        tv_faithAge.setText(item.codeName);
        mUpdate = true;
    }

    @Override
    public void editRegisteredCapitalSuccess(DictionaryEntity.Item item) {
        tv_registeredCapital.setText(item.codeName);
        mUpdate = true;
    }

    @Override
    public void editOperatingTimeSuccess(DictionaryEntity.Item item) {
        tv_operatingTime.setText(item.codeName);
        mUpdate = true;
    }

    @Override
    public void editAnnualTurnoverSuccess(DictionaryEntity.Item item) {
        tv_annualTurnover.setText(item.codeName);
        mUpdate = true;
    }

    @Override
    public void editEthnicSuccess(DictionaryEntity.Item item) {
        tv_nation.setText(item.codeName);
        mUpdate = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The event is posted at most once per screen, however many edits succeeded, and only if
        // at least one did.
        if (mUpdate) {
            RxBus.get().post(new RxEvent("update_userInfo"));
        }
    }
}
