/*
 * Uploads the captured photo and then sends the uploaded image's URL for card recognition, chained
 * so recognition only starts after the upload response arrives. The uploaded image entity is kept
 * across the chain so the view receives both the recognized card and the image. A business error
 * shows its message and returns the screen to capture mode.
 */
package com.ralvaria.biz.auth.idcard.scan;

import android.widget.Toast;

import com.ralvaria.common.base.BasePresenter;
import com.ralvaria.common.entity.BaseResp;
import com.ralvaria.common.widget.progress.HttpProgressSubscriber;
import com.ralvaria.entity.FinalValue;
import com.ralvaria.http.ApiRequest;
import com.ralvaria.http.entity.IdCardEntity;
import com.ralvaria.http.entity.ImageEntity;
import com.ralvaria.utils.FileUploadManager;
import com.ralvaria.utils.ImageUtil;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

public class AuthScanPresenter extends BasePresenter<AuthScanContract.View> implements AuthScanContract.Presenter {

	@Override
	public void upload(byte[] photoContent) {
		// A holder is needed because the anonymous classes can only capture a final reference;
		// flatMap fills it before onNext0 reads it.
		final FinalValue<ImageEntity> imageVal = new FinalValue<>();

		// The JPEG bytes are decoded with the 1024 and 768 bounds into a bitmap before upload,
		// rather than sending the raw capture.
		FileUploadManager.upload(ImageUtil.decodeSampledBitmap(photoContent, 1024, 768), "jpg", "scan")
				.flatMap(new Function<BaseResp<ImageEntity>, Publisher<BaseResp<IdCardEntity>>>() {
					@Override
					public Publisher<BaseResp<IdCardEntity>> apply(BaseResp<ImageEntity> imageEntityBaseResp) {
						ImageEntity image = imageEntityBaseResp.data;
						imageVal.val = image;

						JsonObject config = new JsonObject();
						// Requests recognition of the card's "face" side only.
						config.addProperty("side", "face");

						JsonObject request = new JsonObject();
						request.addProperty("image", image.imageURL);
						request.add("configure", config);
						return ApiRequest.getInstance().commonService.OCRIdCard(request);
					}
				})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new HttpProgressSubscriber<BaseResp<IdCardEntity>>(mContext){
					@Override
					protected void onNext0(BaseResp<IdCardEntity> baseResp) {
						mView.recognizeSuccess(baseResp.data, imageVal.val);
					}

					@Override
					protected void onBizError(BaseResp baseResp, String errorMsg) {
						Toast.makeText(AuthScanPresenter.this.mContext, errorMsg, Toast.LENGTH_LONG).show();
						// The error resets the camera through the view so the user can photograph
						// the card again.
						mView.takeAgain();
					}
				});
	}
}
