/*
 * Builds the verification request from the user ID and the entered details, sends it off the main
 * thread and tells the view on success.
 */
package com.ralvaria.biz.auth.idcard.input;

import com.ralvaria.App;
import com.ralvaria.common.base.BasePresenter;
import com.ralvaria.common.entity.BaseResp;
import com.ralvaria.common.widget.progress.HttpProgressSubscriber;
import com.ralvaria.http.ApiRequest;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class AuthInputPresenter extends BasePresenter<AuthInputContract.View> implements AuthInputContract.Presenter {

	@Override
	public void submit(final String idCard, final String name, int imageID, int sex) {
		int userId = App.getUserInfo().userId;
		Map<String, Object> params = new HashMap<>();
		params.put("userID", userId);
		params.put("name", name);
		params.put("sex", sex);
		// Fixed value sent for every request from this screen.
		params.put("idNumberType", 1);
		params.put("idNumber", idCard);

		// -1 marks manual entry without a scanned image, so the image array is left out of the
		// request entirely.
		if(imageID != -1) {
			JsonArray imageArray = new JsonArray();
			JsonObject imageObject = new JsonObject();
			imageObject.addProperty("imageID", imageID);
			imageArray.add(imageObject);
			params.put("authenticationdataDtos", imageArray);
		}

		ApiRequest.getInstance()
				.userService.submitAuth(params)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new HttpProgressSubscriber<BaseResp>(mContext){
					@Override
					protected void onNext0(BaseResp baseResp) {
						mView.authSuccess();
					}
				});
	}
}
