/*
 * Decodes the captured JPEG into a bitmap and uploads it with FileUploadManager on an IO thread,
 * handling the result on the main thread. A successful response gives the returned ImageEntity to
 * the view's recognizeSuccess. A business error shows its message and calls takeAgain so the user
 * can shoot again.
 */
package com.ralvaria.biz.auth.passport.scan;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.ralvaria.common.base.BasePresenter;
import com.ralvaria.common.entity.BaseResp;
import com.ralvaria.common.widget.progress.HttpProgressSubscriber;
import com.ralvaria.entity.FinalValue;
import com.ralvaria.http.entity.ImageEntity;
import com.ralvaria.utils.FileUploadManager;
import com.ralvaria.utils.ImageUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PassportScanPresenter extends BasePresenter<PassportScanContract.View>
        implements PassportScanContract.Presenter {

    @Override
    public void upload(byte[] photoContent) {
        final FinalValue<ImageEntity> imageVal = new FinalValue<>();
        // The JPEG bytes are decoded with a requested size of 1024 by 768 before upload.
        Bitmap photo = ImageUtil.decodeSampledBitmap(photoContent, 1024, 768);
        FileUploadManager.upload(photo, "jpg", "scan")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<ImageEntity>>(mContext) {
                    @Override
                    protected void onNext0(BaseResp<ImageEntity> baseResp) {
                        // baseResp.data is passed on unchecked, so recognizeSuccess reads its id
                        // directly.
                        imageVal.val = baseResp.data;
                        mView.recognizeSuccess(imageVal.val);
                    }

                    @Override
                    protected void onBizError(BaseResp baseResp, String errorMsg) {
                        // The server's error text is shown for a long time, and then the view
                        // resets the camera for a new photo.
                        Toast.makeText(PassportScanPresenter.this.mContext, errorMsg, Toast.LENGTH_LONG).show();
                        mView.takeAgain();
                    }
                });
    }
}
