/*
 * Fetches the under-account details for a company code and passes them to the view. It also
 * renders a given view into a JPEG that is saved to the gallery. Requests and file work run on the
 * io scheduler, and results come back to mView on the main thread. The save outcome always reaches
 * the view through screenshotSuccess as a string resource id, for both success and failure.
 */
package com.ralvaria.biz.pay.transfer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.ralvaria.R;
import com.ralvaria.common.base.BasePresenter;
import com.ralvaria.common.entity.BaseResp;
import com.ralvaria.common.widget.progress.HttpProgressSubscriber;
import com.ralvaria.http.ApiRequest;
import com.ralvaria.http.entity.UnderAccountEntity;
import com.ralvaria.utils.FileUtil;
import com.ralvaria.utils.UntilEmpty;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 转账信息Presenter: the company account to transfer to, and saving the account details as an
 * image in the gallery.
 */
public class TransferPresenter extends BasePresenter<TransferContract.View> implements TransferContract.Presenter {

    @Override
    public void queryUnderAccount(String code) {
        Map<String, Object> params = new HashMap<>();
        // The company code is sent as the only request parameter, under the key companyCode.
        params.put("companyCode", code);
        ApiRequest.getInstance().payService.queryUnderAccount(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<UnderAccountEntity>>(mContext) {
                    @Override
                    protected void onNext0(BaseResp<UnderAccountEntity> resp) {
                        // When UntilEmpty reports the data empty, the view gets no callback at
                        // all.
                        if (UntilEmpty.isNullorEmpty(resp.data)) return;
                        mView.queryUnderAccountResult(resp.data);
                    }
                });
    }

    @Override
    public void screenshot(View view) {
        // The view is drawn on the main thread; compressing and writing run on the io thread.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Painted white first so see-through parts of the view come out white in the JPEG, which
        // has no alpha channel.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        Observable.fromCallable(() -> {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Full quality; the encoded bytes are handed to FileUtil as an in-memory stream.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            FileUtil.saveImageToGallery(mContext, new ByteArrayInputStream(out.toByteArray()));
            // Only the resource id goes to the main thread. Any exception thrown in this callable
            // goes to the error handler, which reports save_fail.
            return R.string.save_ok;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resId -> mView.screenshotSuccess(resId),
                        throwable -> mView.screenshotSuccess(R.string.save_fail));
    }
}
