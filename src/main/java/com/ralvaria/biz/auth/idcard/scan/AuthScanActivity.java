/*
 * Shows a camera preview, captures a card photo and hands the JPEG bytes to the presenter for
 * upload and recognition. One button first captures and then submits; a reset button discards the
 * photo and restarts the preview. A successful recognition opens the input screen with the card
 * data, the uploaded image ID and the course extras received by this screen. A text link opens the
 * same screen without card data for manual entry. A static reference to the live instance lets the
 * input screen close this one after verification.
 */
package com.ralvaria.biz.auth.idcard.scan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvaria.R;
import com.ralvaria.biz.auth.idcard.input.AuthInputActivity;
import com.ralvaria.common.base.BaseMVPActivity;
import com.ralvaria.http.entity.CourseDetailEntity;
import com.ralvaria.http.entity.IdCardEntity;
import com.ralvaria.http.entity.ImageEntity;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;

public class AuthScanActivity extends BaseMVPActivity<AuthScanContract.View, AuthScanContract.Presenter, AuthScanContract.ViewModel> implements AuthScanContract.View {

	/**
	 * Set in initView and cleared in onDestroy; AuthInputActivity uses it to finish this screen
	 * after a successful verification.
	 */
	public static AuthScanActivity activity;

	@BindView(R.id.camera)
	CameraView cameraView;

	@BindView(R.id.btn_submit)
	Button btnSubmit;

	@BindView(R.id.btn_reset)
	Button btnReset;

	/**
	 * Non-null while a captured photo awaits submission; it stops onResume from restarting the
	 * preview and makes the submit button upload.
	 */
	private byte[] photoContent;

	String pageType;
	String price;
	int courseId;
	String courseTypeCode;
	String courseExchangeVoucherType;
	int isCompleted;
	CourseDetailEntity courseDetail;

	@Override
	protected boolean hasTitleBar() {
		return true;
	}

	@Override
	protected int setContentResId() {
		return R.layout.activity_auth_scan;
	}

	@Override
	protected AuthScanContract.Presenter initPresenter() {
		return new AuthScanPresenter();
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		activity = this;
		mTitleBar.setTitle(R.string.authentication);
		mTitleBar.setLeftImageResource(R.mipmap.ic_arrow_left);
		mTitleBar.setLeftClickListener(v -> finish());

		cameraView.addCameraListener(new CameraListener() {
			@Override
			public void onPictureTaken(byte[] jpeg) {
				// Stopping the preview makes isStarted false, so the next tap on the submit button
				// uploads instead of capturing again.
				cameraView.stop();
				btnReset.setVisibility(View.VISIBLE);
				btnSubmit.setText(R.string.submit);
				photoContent = jpeg;
			}
		});
		Intent intent = getIntent();
		pageType = intent.getStringExtra("pageType");
		price = intent.getStringExtra("price");
		courseId = intent.getIntExtra("courseId", 0);
		courseTypeCode = intent.getStringExtra("courseTypeCode");
		courseExchangeVoucherType = intent.getStringExtra("courseExchangeVoucherType");
		isCompleted = intent.getIntExtra("isCompleted", 0);
		courseDetail = (CourseDetailEntity) intent.getSerializableExtra("courseDetailObject");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The preview restarts on resume unless a taken photo is still waiting to be submitted.
		if (photoContent == null) {
			cameraView.start();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		cameraView.stop();
	}

	@Override
	protected void onDestroy() {
		cameraView.destroy();
		// The check keeps an older instance being destroyed from clearing a newer instance's
		// reference.
		if (activity == this) {
			activity = null;
		}
		super.onDestroy();
	}

	@OnClick({R.id.tv_input, R.id.btn_reset, R.id.btn_submit})
	void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_input:
				// No idCard or imageID extras are added, so the input screen starts empty with
				// imageID -1.
				Intent intent = new Intent(mContext, AuthInputActivity.class);
				intent.putExtra("pageType", pageType);
				intent.putExtra("courseId", courseId);
				intent.putExtra("isCompleted", isCompleted);
				intent.putExtra("courseTypeCode", courseTypeCode);
				intent.putExtra("price", price);
				intent.putExtra("courseExchangeVoucherType", courseExchangeVoucherType);
				intent.putExtra("courseDetailObject", courseDetail);
				startActivity(intent);
				break;
			case R.id.btn_reset:
				// Clearing the photo before restarting the preview returns the submit button to
				// capture mode.
				photoContent = null;
				cameraView.start();
				btnReset.setVisibility(View.GONE);
				btnSubmit.setText(R.string.take_photo);
				break;
			case R.id.btn_submit:
				// A running preview means no photo yet, so the tap captures; otherwise a held
				// photo is uploaded, and with neither the tap does nothing.
				if (cameraView.isStarted()) {
					cameraView.capturePicture();
				} else if (photoContent != null) {
					mPresenter.upload(photoContent);
				}
				break;
		}
	}

	@Override
	public void takeAgain() {
		// Reuses the reset handler through a simulated click, so both paths restore the same
		// state.
		btnReset.performClick();
	}

	@Override
	public void recognizeSuccess(IdCardEntity data, ImageEntity val) {
		Intent intent = new Intent(mContext, AuthInputActivity.class);
		intent.putExtra("idCard", data);
		// The uploaded image's ID lets the later verification request attach the scanned photo.
		intent.putExtra("imageID", val.id);
		intent.putExtra("pageType", pageType);
		intent.putExtra("courseId", courseId);
		intent.putExtra("isCompleted", isCompleted);
		intent.putExtra("courseTypeCode", courseTypeCode);
		intent.putExtra("price", price);
		intent.putExtra("courseExchangeVoucherType", courseExchangeVoucherType);
		intent.putExtra("courseDetailObject", courseDetail);
		startActivity(intent);
	}
}
