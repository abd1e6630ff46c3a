/*
 * Sends the screen's payment requests with RxJava, doing network work on the io scheduler and
 * handling replies on the main thread. buyPay creates an order from voucher items and returns it
 * to the view. submitOrderPay fetches signed payment data for an order number and hands it to the
 * WeChat or Alipay SDK according to the mode. updataPay changes an order's pay mode and returns
 * the result to the view.
 */
package com.ralvaria.biz.pay.coupon;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.ralvaria.App;
import com.ralvaria.R;
import com.ralvaria.biz.pay.SelectPayTypeActivity;
import com.ralvaria.common.base.BasePresenter;
import com.ralvaria.common.entity.BaseResp;
import com.ralvaria.common.widget.progress.HttpProgressSubscriber;
import com.ralvaria.http.ApiRequest;
import com.ralvaria.http.entity.PayInfoEntity;
import com.ralvaria.http.entity.UpDataPayEntity;
import com.ralvaria.http.entity.UserInfoEntity;
import com.ralvaria.http.entity.WxZfbPayEntity;
import com.ralvaria.utils.Constants;
import com.ralvaria.utils.ToastManage;
import com.ralvaria.utils.UntilEmpty;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class CouponPayPresenter extends BasePresenter<CouponPayContract.View> implements CouponPayContract.Presenter {
    /**
     * Is created on the first WeChat payment with that payment's appid and is reused afterwards.
     */
    private IWXAPI wxApi;

    @Override
    public void buyPay(int payMode, List<SelectPayTypeActivity.CoursePrepurchase> courseList) {
        // For mode 1, the request stops with a toast when WeChat is not installed.
        if (payMode == 1) {
            IWXAPI mWxAPI = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");  //微信开放平台上的appid
            if (!mWxAPI.isWXAppInstalled()) {
                Toast.makeText(mContext, R.string.not_install_wechat, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        UserInfoEntity userInfo = App.getUserInfo();
        // Without user info, nothing is sent and nothing is reported.
        if (UntilEmpty.isNullorEmpty(userInfo)) return;
        Map<String, Object> params = new HashMap<>();
        params.put("userID", userInfo.userId);
        params.put("payMode", payMode);
        params.put("courseExchangeVoucherDtos", courseList);

        ApiRequest.getInstance().payService.getPayInfo(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<PayInfoEntity>>(mContext) {


                    @Override
                    protected void onNext0(BaseResp<PayInfoEntity> resp) {
                        // A response with empty data is treated as failure, and the server's
                        // errorMsg is shown.
                        if (!UntilEmpty.isNullorEmpty(resp.data)) {
                            mView.prepurchaseOrderResult(resp.data);
                        } else {
                            ToastManage.SHORTshowToast(mContext, resp.errorMsg);
                        }
                    }
                });
    }

    @Override
    public void submitOrderPay(int payMode, String orderNO) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderNO", orderNO);
        // Only the order number is sent. payMode just selects the SDK when the reply arrives, so
        // for any mode other than 1 or 2 the reply is not used.
        ApiRequest.getInstance().payService.pay(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<WxZfbPayEntity>>(mContext) {

                    @Override
                    protected void onNext0(BaseResp<WxZfbPayEntity> resp) {
                        if (payMode == 1) {
                            wxPay(resp.data);
                        } else if (payMode == 2) {
                            aliPay(resp.data);
                        }
                    }
                });
    }

    private void wxPay(WxZfbPayEntity bean) {
        PayReq req = new PayReq();
        // Stores the server's appid in the shared WXConfig, so code that later handles the WeChat
        // result can read it.
        Constants.WXConfig.WXAPPID = bean.getAppid();
        req.appId = bean.getAppid();
        req.partnerId = bean.getPartnerid();
        req.prepayId = bean.getPrepayid();
        req.nonceStr = bean.getNoncestr();
        req.timeStamp = bean.getTimestamp();
        req.packageValue = bean.getPackageX();
        req.sign = bean.getSign();

        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(mContext, bean.getAppid());
        }
        wxApi.sendReq(req);
    }

    private void aliPay(WxZfbPayEntity data) {
        // PayTask.payV2 blocks until the Alipay flow ends, so it is deferred onto the io
        // scheduler. The cast requires the view to be an Activity.
        Observable.defer(new Callable<ObservableSource<Map<String, String>>>() {
            @Override
            public ObservableSource<Map<String, String>> call() throws Exception {
                PayTask alipay = new PayTask((Activity) mView);
                Map<String, String> result = alipay.payV2(data.getSignData(), true);
                return Observable.just(result);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Map<String, String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Map<String, String> result) {
                        // Status "9000" leads to paySuccess and "6001" to zfbCancelPay. "4000" and
                        // "6002" only show a toast, and any other status does nothing.
                        String resultStatus = result.get("resultStatus");
                        // 判断resultStatus 为“9000”则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                            mView.paySuccess();
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            Toast.makeText(mContext, "支付取消", Toast.LENGTH_SHORT).show();
                            mView.zfbCancelPay();
                        } else if (TextUtils.equals(resultStatus, "4000")) {
                            Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.equals(resultStatus, "6002")) {
                            Toast.makeText(mContext, "支付失败，请检查网络", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void updataPay(int orderID, int payMode) {
        // Takes the user id from the "gmd" preferences, or -1 if none is saved.
        int userId = mContext.getSharedPreferences("gmd", Context.MODE_PRIVATE).getInt("user_id", -1);
        Map<String, Object> params = new HashMap<>();
        params.put("userID", userId);
        params.put("orderID", orderID);
        params.put("payMode", payMode);

        ApiRequest.getInstance().payService.updatePay(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<UpDataPayEntity>>(mContext) {
                    @Override
                    protected void onNext0(BaseResp<UpDataPayEntity> resp) {
                        mView.updataPayResult(resp.data);
                    }
                });
    }


}
