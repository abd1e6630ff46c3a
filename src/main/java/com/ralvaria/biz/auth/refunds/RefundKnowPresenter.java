/*
 * Presenter for the refund notice. onlineRefund sends the refund-type id to the coupon refund
 * service off the main thread, shows progress while it runs, and on the main thread either reports
 * success to the view or shows a toast.
 */
package com.ralvaria.biz.auth.refunds;

import com.ralvaria.common.base.BasePresenter;
import com.ralvaria.common.entity.BaseResp;
import com.ralvaria.common.widget.progress.HttpProgressSubscriber;
import com.ralvaria.http.ApiRequest;
import com.ralvaria.utils.ToastManage;
import com.ralvaria.utils.UntilEmpty;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 退款协议
 */
public class RefundKnowPresenter extends BasePresenter<RefundKnowContract.View> implements RefundKnowContract.Presenter {

  @Override
  public void onlineRefund(int id) {
    final Map<String,Object> params = new HashMap<>();
    params.put("id",  id);
    ApiRequest.getInstance().courseService.couponLineRefund(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new HttpProgressSubscriber<BaseResp<Object>>(mContext) {
              @Override
              protected void onNext0(BaseResp<Object> result) {
                // Only errorCode "0" counts as success, and then the view gets errorMsg. Any other
                // code shows the server's errorMsg as a toast, and a null or empty response shows
                // a generic message, so the screen stays open in both cases.
                if (!UntilEmpty.isNullorEmpty(result) && result.errorCode.equals("0")) {
                  mView.onlineRefundResult(result.errorMsg);
                } else if (!UntilEmpty.isNullorEmpty(result)) {
                  ToastManage.SHORTshowToast(mContext, result.errorMsg);
                } else {
                  ToastManage.SHORTshowToast(mContext, "异常");
                }
              }
            });
  }
}
