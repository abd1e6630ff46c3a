/*
 * Collects an identity card number and name for identity verification, either prefilled from a
 * recognized card scan or typed by hand, and derives the sex from the card number while it is
 * edited. The next button validates all three values, asks for confirmation in a dialog and hands
 * them to the presenter. On success it clears the stored passport entries, then either continues
 * the course flow or returns to the main screen. Course details arrive as intent extras and are
 * passed along unchanged; imageID stays -1 when no scanned image exists.
 */
package com.ralvaria.biz.auth.idcard.input;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvaria.R;
import com.ralvaria.biz.auth.AuthActivity;
import com.ralvaria.biz.auth.enroll.PerfectEnrollInfoActivity;
import com.ralvaria.biz.auth.idcard.scan.AuthScanActivity;
import com.ralvaria.biz.main.MainActivity;
import com.ralvaria.biz.pay.SelectPayTypeActivity;
import com.ralvaria.common.base.BaseMVPActivity;
import com.ralvaria.common.utils.StringUtil;
import com.ralvaria.common.utils.rxbus.RxBus;
import com.ralvaria.common.utils.rxbus.RxEvent;
import com.ralvaria.common.widget.TipDialog;
import com.ralvaria.http.entity.CourseDetailEntity;
import com.ralvaria.http.entity.IdCardEntity;
import com.ralvaria.utils.UntilEmpty;

public class AuthInputActivity extends BaseMVPActivity<AuthInputContract.View, AuthInputContract.Presenter, AuthInputContract.ViewModel> implements AuthInputContract.View {

	@BindView(R.id.et_card)
	EditText etCard;
	@BindView(R.id.et_name)
	EditText etName;
	@BindView(R.id.tv_sex)
	TextView tv_sex;

	/**
	 * Null when the screen is opened for manual entry; when set, its number and name prefill the
	 * fields at the end of initView.
	 */
	private IdCardEntity idCard;
	private int imageID;
	/**
	 * 0 means unknown, 1 male, 2 female; the number watcher keeps it current and the next button
	 * refuses to submit while it is 0.
	 */
	int sexIndex;
	/**
	 * A non-null value means the screen was reached from a course flow, which selects the branch
	 * taken in authSuccess.
	 */
	String pageType;
	String price;
	int courseId;
	String courseTypeCode;
	String courseExchangeVoucherType;
	/**
	 * A value of 1 sends the user on to payment after verification; any other value sends them to
	 * the enrollment info screen.
	 */
	int isCompleted;
	CourseDetailEntity courseDetail;

	@Override
	protected boolean hasTitleBar() {
		return true;
	}

	@Override
	protected int setContentResId() {
		return R.layout.activity_auth_input;
	}

	@Override
	protected AuthInputContract.Presenter initPresenter() {
		return new AuthInputPresenter();
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		mTitleBar.setTitle(R.string.authentication);
		mTitleBar.setLeftImageResource(R.mipmap.ic_arrow_left);
		mTitleBar.setLeftClickListener(v -> finish());

		Intent intent = getIntent();
		idCard = intent.getParcelableExtra("idCard");
		imageID = intent.getIntExtra("imageID", -1);
		pageType = intent.getStringExtra("pageType");
		price = intent.getStringExtra("price");
		courseTypeCode = intent.getStringExtra("courseTypeCode");
		courseId = intent.getIntExtra("courseId", 0);
		courseExchangeVoucherType = intent.getStringExtra("courseExchangeVoucherType");
		isCompleted = intent.getIntExtra("isCompleted", 0);
		courseDetail = (CourseDetailEntity) intent.getSerializableExtra("courseDetailObject");

		etCard.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String content = s.toString();
				// Inputs of two characters or fewer have no usable second-to-last character, so
				// the sex is reset to unknown.
				if(UntilEmpty.isNullorEmpty(content) || content.length()<=2) {
					sexIndex = 0;
					return;
				}
				// The second-to-last digit of the ID number encodes the sex: even is female, odd is male
				int sexChart = content.charAt(content.length()-2);
				if(sexChart>='0' && sexChart<='9') {
					if(sexChart%2==0) {
						sexIndex = 2;
						tv_sex.setText(getString(R.string.female));
					}else {
						sexIndex = 1;
						tv_sex.setText(getString(R.string.man));
					}
				}else {
					// A non-digit in that position, such as a letter, leaves the sex unknown, so
					// submission is rejected.
					sexIndex = 0;
				}
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// Set after the watcher is added, so a scanned number fills in the sex as a typed one does.
		if(idCard != null) {
			etCard.setText(idCard.num);
			etName.setText(idCard.name);
		}
	}

	@OnClick({R.id.nextBt, R.id.iv_scan})
	void onClick(View view) {
		switch (view.getId()) {
			case R.id.nextBt:
				// This local shadows the idCard field and holds the typed text, not the scanned
				// entity.
				String idCard = etCard.getText().toString().trim();
				String name = etName.getText().toString().trim();

				// Any non-zero result from the validator counts as an invalid number.
				if (StringUtil.IDCard.IDCardValidate(idCard) != 0) {
					Toast.makeText(mContext, R.string.auth_input_idcard, Toast.LENGTH_SHORT).show();
					return;
				}

				if (StringUtil.isEmpty(name)) {
					Toast.makeText(mContext, R.string.auth_input_name, Toast.LENGTH_SHORT).show();
					return;
				}

				// Copied into a final local so the dialog's listener submits the sex as it was
				// when next was tapped.
				final int sexPosition = sexIndex;
				if (sexPosition == 0) {
					Toast.makeText(mContext, R.string.auth_hint_sex, Toast.LENGTH_SHORT).show();
					return;
				}

				TipDialog.Builder builder = new TipDialog.Builder();
				builder.setTitle(getString(R.string.authentication))
						.setContent(getString(R.string.auth_confirm_tip))
						.setNegativeButton(R.string.cancel, null)
						.setPositiveButton(R.string.confirm, new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								mPresenter.submit(idCard, name, imageID, sexPosition);
							}
						}).show(getSupportFragmentManager());
				break;
			case R.id.iv_scan:
				// The scan icon only closes this screen, returning to whichever screen opened it.
				finish();
				break;
		}
	}

	@Override
	public void authSuccess() {
		// commit writes the removal synchronously before navigation begins.
		SharedPreferences sp = getSharedPreferences("gmd", Context.MODE_PRIVATE);
		sp.edit()
				.remove("passport")
				.remove("passport_auth_name")
				.commit();
		Toast.makeText(mContext, "认证成功", Toast.LENGTH_SHORT).show();
		if(pageType != null) {
			Intent intent = new Intent();
			intent.putExtra("pageType", pageType);
			intent.putExtra("courseId", courseId);
			intent.putExtra("price", price);
			if (isCompleted == 1) {
				intent.setClass(mContext, SelectPayTypeActivity.class);
			} else {
				intent.setClass(mContext, PerfectEnrollInfoActivity.class);
			}
			intent.putExtra("courseTypeCode", courseTypeCode);
			intent.putExtra("courseExchangeVoucherType", courseExchangeVoucherType);
			intent.putExtra("courseDetailObject", courseDetail);
			startActivity(intent);
			// The earlier verification screens are closed through their static references so back
			// navigation does not return into the finished flow.
			if(AuthActivity.activity != null) {
				AuthActivity.activity.finish();
			}
			if(AuthScanActivity.activity != null) {
				AuthScanActivity.activity.finish();
			}
			this.finish();
		}else {
			// In this branch the screen is not finished; the event tells other subscribers to
			// refresh user data.
			RxBus.get().post(new RxEvent("update_userInfo"));
			startActivity(new Intent(mContext, MainActivity.class));
		}
	}
}
