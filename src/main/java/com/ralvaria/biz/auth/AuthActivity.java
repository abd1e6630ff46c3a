/*
 * Lets the user choose which identity document to scan, or open an example screen, and forwards
 * the course context it was launched with. initView copies the launch extras into fields. onClick
 * copies the same extras into a new Intent and sends it to the chosen screen. The two scan choices
 * start their screen only inside the camera-permission callback of requestPermission. A static
 * field points at the live instance while it exists.
 */
package com.ralvaria.biz.auth;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.ralvaria.R;
import com.ralvaria.biz.auth.idcard.scan.AuthScanActivity;
import com.ralvaria.biz.auth.passport.scan.PassportScanActivity;
import com.ralvaria.common.base.BasePermissionActivity;
import com.ralvaria.common.base.BaseUIActivity;
import com.ralvaria.http.entity.CourseDetailEntity;

public class AuthActivity extends BaseUIActivity {
    CourseDetailEntity courseDetail;
    String courseTypeCode, courseExchangeVoucherType;
    String price, pageType;
    int courseId, isCompleted;
    /**
     * Lets other code reach the running instance. It is set in initView and cleared in onDestroy.
     */
    public static AuthActivity activity;
    @Override protected boolean hasTitleBar(){return true;}
    @Override protected int setContentResId(){return R.layout.activity_authentication;}
    @Override protected void initView(Bundle savedInstanceState) {
        activity = this;
        mTitleBar.setTitle(R.string.authentication);
        mTitleBar.setLeftImageResource(R.mipmap.ic_arrow_left);
        mTitleBar.setLeftClickListener( view -> finish() );

        Intent intent = getIntent();
        pageType = intent.getStringExtra("pageType");
        price = intent.getStringExtra("price");
        // Missing int extras default to 0. Missing string extras stay null and are forwarded as
        // null.
        courseId = intent.getIntExtra("courseId", 0);
        courseTypeCode = intent.getStringExtra("courseTypeCode");
        courseExchangeVoucherType = intent.getStringExtra("courseExchangeVoucherType");
        isCompleted = intent.getIntExtra("isCompleted", 0);
        courseDetail = (CourseDetailEntity) intent.getSerializableExtra("courseDetailObject");
    }

    @Override
    protected void onDestroy() {
        // The identity check stops an older instance being destroyed from clearing the reference
        // to a newer one that has already replaced it.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    @OnClick({R.id.shenfenzhengLayout, R.id.huzhaoLayout, R.id.shiliText})
    void onClick(View view){
        // The Intent gets no target class here. Each branch calls setClass, so all three
        // destinations receive the same set of extras.
        Intent intent = new Intent();
        intent.putExtra("pageType", pageType);
        intent.putExtra("courseId", courseId);
        intent.putExtra("isCompleted", isCompleted);
        intent.putExtra("courseTypeCode", courseTypeCode);
        intent.putExtra("courseExchangeVoucherType", courseExchangeVoucherType);
        intent.putExtra("courseDetailObject", courseDetail);
        intent.putExtra("price", price);

        switch(view.getId()){
            case R.id.shenfenzhengLayout:
                // startActivity runs only when the permission callback's execute is invoked. So
                // AuthScanActivity opens after camera permission, not directly on the click.
                requestPermission(Manifest.permission.CAMERA, getString(R.string.camera), new BasePermissionActivity.PermissionCallback() {
                    @Override public void execute(){
                        startActivity(intent.setClass(mContext, AuthScanActivity.class));
                    }
                });
                break;
            case R.id.huzhaoLayout:
                // Same permission gate as the branch above, but the target is
                // PassportScanActivity.
                requestPermission(Manifest.permission.CAMERA, getString(R.string.camera), new BasePermissionActivity.PermissionCallback() {
                    @Override public void execute(){
                        startActivity(intent.setClass(mContext, PassportScanActivity.class));
                    }
                });
                break;
            // The example screen needs no camera, so it opens immediately without a permission
            // request.
            case R.id.shiliText:
                startActivity(intent.setClass(mContext, AuthExampleActivity.class));
                break;
            default:
                break;
        }
    }
}
