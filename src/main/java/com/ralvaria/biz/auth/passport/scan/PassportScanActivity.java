/*
 * Shows a live camera preview, captures one passport photo and hands its JPEG bytes to the
 * presenter for upload. The submit button does two jobs: while the camera runs it takes the
 * picture, and once the camera is stopped it uploads the stored bytes. After a successful upload,
 * recognizeSuccess opens PassportInputActivity with the image id and passes on the course extras
 * from this screen's intent. After a business error, the presenter calls takeAgain to reset the
 * capture. A static reference to the live instance lets the input screen finish this one.
 */
package com.ralvaria.biz.auth.passport.scan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvaria.R;
import com.ralvaria.biz.auth.passport.input.PassportInputActivity;
import com.ralvaria.common.base.BaseMVPActivity;
import com.ralvaria.http.entity.CourseDetailEntity;
import com.ralvaria.http.entity.ImageEntity;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;

public class PassportScanActivity extends BaseMVPActivity<PassportScanContract.View, PassportScanContract.Presenter,
        PassportScanContract.ViewModel> implements PassportScanContract.View {

    @BindView(R.id.btn_reset)
    Button btnReset;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.camera)
    CameraView cameraView;
    @BindView(R.id.errorMsgText)
    TextView errorMsgText;

    /**
     * Holds the last captured JPEG and is null until the first capture. Resetting does not clear
     * it; the next capture overwrites it.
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
        return R.layout.activity_passport_scan;
    }

    @Override
    protected PassportScanContract.Presenter initPresenter() {
        return new PassportScanPresenter();
    }

    /**
     * Set in initView. onDestroy clears it only while it still points at this instance, so an
     * older instance being destroyed cannot null a newer one.
     */
    public static PassportScanActivity activity;

    @Override
    protected void initView(Bundle savedInstanceState) {
        this.activity = this;
        mTitleBar.setTitle(R.string.authentication);
        mTitleBar.setLeftImageResource(R.mipmap.ic_arrow_left);
        mTitleBar.setLeftClickListener(view -> finish());

        cameraView.addCameraListener(new CameraListener() {
            @Override
            public void onPictureTaken(byte[] jpeg) {
                // Stopping the camera makes isStarted false, so the next submit tap uploads this
                // photo instead of taking another.
                cameraView.stop();
                btnReset.setVisibility(View.VISIBLE);
                btnSubmit.setText(R.string.submit);
                photoContent = jpeg;
            }
        });

        Intent intent = getIntent();
        pageType = intent.getStringExtra("pageType");
        price = intent.getStringExtra("price");
        courseId = intent.getIntExtra("courseId",0);
        isCompleted = intent.getIntExtra("isCompleted",0);
        courseTypeCode = intent.getStringExtra("courseTypeCode");
        courseExchangeVoucherType = intent.getStringExtra("courseExchangeVoucherType");
        courseDetail = (CourseDetailEntity) intent.getSerializableExtra("courseDetailObject");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera is started on every resume, including a return from the input screen, so the
        // preview runs again then.
        cameraView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        cameraView.stop();
    }

    @Override
    protected void onDestroy() {
        cameraView.destroy();
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    @OnClick({R.id.btn_reset, R.id.btn_submit})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_reset:
                cameraView.start();
                btnReset.setVisibility(View.GONE);
                btnSubmit.setText(R.string.take_photo);
                break;

            case R.id.btn_submit:
                // A running camera means no photo has been taken yet, so this tap captures one and
                // onPictureTaken stores it.
                if (cameraView.isStarted()) {
                    cameraView.capturePicture();
                } else {
                    // If the camera is stopped but nothing was captured yet, the tap does nothing.
                    if (photoContent != null) {
                        mPresenter.upload(photoContent);
                    }
                }
                break;
        }
    }

    /**
     * 重新拍摄
     */
    @Override
    public void takeAgain() {
        // Reuses the reset button's handler: the camera restarts, the reset button hides and
        // submit goes back to "take photo".
        btnReset.performClick();
    }

    /**
     * 识别成功
     */
    @Override
    public void recognizeSuccess(ImageEntity val) {
        // This screen stays open behind the input screen; the input screen finishes it through the
        // static reference when it continues the course flow.
        Intent intent = new Intent(mContext, PassportInputActivity.class);
        intent.putExtra("imageID", val.id);
        intent.putExtra("pageType", pageType);
        intent.putExtra("courseId",courseId);
        intent.putExtra("isCompleted",isCompleted);
        intent.putExtra("courseTypeCode", courseTypeCode);
        intent.putExtra("price",price);
        intent.putExtra("courseExchangeVoucherType",courseExchangeVoucherType);
        intent.putExtra("courseDetailObject",courseDetail);
        startActivity(intent);
    }
}
