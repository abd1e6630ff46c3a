/*
 * Presenter for the protocol screen. startCountDown runs a short timer whose remaining seconds go
 * to the view until it ends and the button is enabled. checkUserInfoIsCompleted asks the server
 * whether the current user's information is complete and passes the flag to toNextStep.
 */
package com.ralvaria.biz.auth.protocol;

import com.alibaba.fastjson.JSONObject;
import com.ralvaria.App;
import com.ralvaria.common.base.BasePresenter;
import com.ralvaria.common.entity.BaseResp;
import com.ralvaria.common.widget.progress.HttpProgressSubscriber;
import com.ralvaria.http.ApiRequest;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ProtocolPresenter extends BasePresenter<ProtocolContract.View> implements ProtocolContract.Presenter {

  @Override
  public void startCountDown() {
    // Emits 1, 2, 3, the first at once and then one per second; the map below turns these into 2,
    // 1, 0.
    Observable.intervalRange(1, 3, 0, 1, TimeUnit.SECONDS)
      .map(new Function<Long,Long>(){
        @Override
        public Long apply(Long aLong) {
          return  3 - aLong;
        }
      })
      .observeOn(AndroidSchedulers.mainThread())
      .compose(bindUntilEvent(ActivityEvent.DESTROY))
      .subscribe(new Observer<Long>() {
        @Override
        public void onSubscribe(Disposable d) {
          mView.startCntDown();
        }

        @Override
        public void onNext(Long aLong) {
          mView.refreshCnt(aLong);
        }

        @Override
        public void onError(Throwable e) {
          // An error also ends the countdown, so the button is enabled either way.
          mView.stopCntDown();
        }
        @Override
        public void onComplete() {
          mView.stopCntDown();
        }
      });
  }

  @Override
  public void checkUserInfoIsCompleted() {
    Map<String,Object> params = new HashMap<>();
    // Relies on the cached user info being present.
    params.put("userID", App.getUserInfo().userId);
    ApiRequest.getInstance().courseService.isCompleteInformation(params)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new HttpProgressSubscriber<BaseResp<JSONObject>>(mContext) {
        @Override
        protected void onNext0(BaseResp<JSONObject> result) {
          // fastjson's getIntValue returns 0 when the key is missing, so an absent flag reaches
          // toNextStep as 0.
          int isCompleted = result.data.getIntValue("isCompleteInformation");
          mView.toNextStep(isCompleted);
        }
      });
  }
}
