/*
 * Issues the pay screen's network calls and hands each reply to the view through
 * SelectPayTypeContract.View callbacks. Every request builds a parameter map, runs on the io
 * scheduler and is observed on the main thread. buyPay asks for order info; submitOrderPay takes
 * an order number, fetches signed payment data and, by payMode, passes it to wxPay or aliPay.
 * aliPay runs the blocking Alipay call off the main thread and maps its status to toasts and
 * callbacks; wxPay sends through the WeChat API held in wxApi. buyPay reads the user from
 * App.getUserInfo, the others from the "gmd" preferences.
 */
package com.ralvaria.biz.pay;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.ralvaria.App;
import com.ralvaria.R;
import com.ralvaria.common.base.BasePresenter;
import com.ralvaria.common.entity.BaseResp;
import com.ralvaria.common.widget.progress.HttpProgressSubscriber;
import com.ralvaria.http.ApiRequest;
import com.ralvaria.http.entity.CoursePayEntity;
import com.ralvaria.http.entity.PayInfoEntity;
import com.ralvaria.http.entity.PayModeEntity;
import com.ralvaria.http.entity.UpDataPayEntity;
import com.ralvaria.http.entity.UserInfoEntity;
import com.ralvaria.http.entity.WxZfbPayEntity;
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

/**
 * Relies on mContext and mView from BasePresenter; aliPay additionally requires mView to be an
 * Activity.
 */
public class SelectPayTypePresenter extends BasePresenter<SelectPayTypeContract.View> implements SelectPayTypeContract.Presenter {
    /**
     * Created on the first WeChat payment with that payment's app id and reused afterwards, so
     * later payments keep the first app id.
     */
    private IWXAPI wxApi;

    @Override
    public void buyPay(int payMode, List<SelectPayTypeActivity.CoursePrepurchase> bean) {
        UserInfoEntity userInfo = App.getUserInfo();
        // Without user info no request is sent and the view gets no callback.
        if (UntilEmpty.isNullorEmpty(userInfo))
            return;
        Map<String, Object> params = new HashMap<>();
        params.put("userID", userInfo.userId);
        params.put("payMode", payMode);
        params.put("courseExchangeVoucherDtos", bean);
        ApiRequest.getInstance().payService
                .getPayInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<PayInfoEntity>>(mContext) {
                    @Override
                    protected void onNext0(BaseResp<PayInfoEntity> resp) {
                        // Only non-empty order data reaches the view; otherwise the server's
                        // errorMsg is toasted and prepurchaseOrderResult is not called.
                        if (!UntilEmpty.isNullorEmpty(resp.data)) {
                            mView.prepurchaseOrderResult(resp.data);
                        } else {
                            ToastManage.SHORTshowToast(mContext, resp.errorMsg);
                        }

                    }
                });
    }

    private void aliPay(WxZfbPayEntity data) {
        // defer postpones the blocking payV2 call until subscription, so subscribeOn moves it onto
        // an io thread instead of the caller's thread.
        Observable.defer(new Callable<ObservableSource<Map<String, String>>>() {
            @Override
            public ObservableSource<Map<String, String>> call() throws Exception {
                // PayTask needs an Activity, so this cast throws ClassCastException unless the
                // view is an Activity.
                PayTask alipay = new PayTask((Activity) mView);
                // payV2 blocks until the Alipay flow ends and returns its result fields as a map;
                // the second argument asks it to show its loading indicator.
                Map<String, String> result = alipay.payV2(data.getSignData(), true);
                return Observable.just(result);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Map<String, String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Map<String, String> result) {
                        // Only resultStatus is read; its value selects which toast and view
                        // callback run.
                        String resultStatus = result.get("resultStatus");
                        // 9000 is handled as success: a toast, then paySuccess.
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

    /**
     * 微信支付
     */
    private void wxPay(WxZfbPayEntity bean) {
        // Every PayReq field, including sign, is copied unchanged from the server reply.
        PayReq req = new PayReq();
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
        // sendReq hands the request to the WeChat app; this method receives no payment outcome.
        wxApi.sendReq(req);
    }

    /**
     * 提交订单
     */
    @Override
    public void submitOrderPay(int payMode, String orderNO) {
        // Only orderNO is sent; payMode serves solely to pick which payment SDK receives the
        // reply.
        Map<String, Object> params = new HashMap<>();
        params.put("orderNO", orderNO);
        ApiRequest.getInstance().payService.pay(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<WxZfbPayEntity>>(mContext) {
                    @Override
                    protected void onNext0(BaseResp<WxZfbPayEntity> resp) {
                        // 1 routes to WeChat and 2 to Alipay; any other payMode drops the reply
                        // without notifying the view.
                        if (payMode == 1) {
                            wxPay(resp.data);
                        } else if (payMode == 2) {
                            aliPay(resp.data);
                        }
                    }
                });
    }


    @Override
    public void coursePay(int courseId, int payMode, String userCourseExchangeVoucherNO) {
        // For WeChat (payMode 1) installation is checked first; if it is missing a toast is shown
        // and no request is made.
        if (payMode == 1) {
            // Built only for the install check, with a fixed app id, and not stored in wxApi.
            IWXAPI mWxAPI = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
            // 检查是否安装微信
            boolean b = mWxAPI.isWXAppInstalled();
            if (!b) {
                Toast.makeText(mContext, R.string.not_install_wechat, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("gmd", Context.MODE_PRIVATE);
        // With no stored user the default -1 is sent as userID and the request still goes out.
        int userId = sharedPreferences.getInt("user_id", -1);
        Map<String, Object> params = new HashMap<>();
        params.put("userID", userId);
        params.put("courseID", courseId);
        params.put("payMode", payMode);
        params.put("lightCount", "0");
        // The voucher number is sent only when given; whether it is null also decides which view
        // callback receives the reply.
        if (userCourseExchangeVoucherNO != null) {
            params.put("userCourseExchangeVoucherNO", userCourseExchangeVoucherNO);
        }
        ApiRequest.getInstance()
                .payService.coursePay(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<CoursePayEntity>>(mContext) {
                    @Override
                    protected void onNext0(BaseResp<CoursePayEntity> resp) {
                        // Voucher payments report only errorCode and errorMsg; ordinary payments
                        // pass resp.data, which may be null, to coursePayResult.
                        if (userCourseExchangeVoucherNO != null) {
                            mView.courseVoucherPayResult(resp.errorCode, resp.errorMsg);
                        } else {
                            mView.coursePayResult(resp.data);
                        }
                    }
                });
    }

    @Override
    public void updataPay(int orderID, int payMode) {
        // Same "gmd" lookup as coursePay, including the -1 fallback.
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("gmd", Context.MODE_PRIVATE);
        int userId = sharedPreferences.getInt("user_id", -1);
        Map<String, Object> params = new HashMap<>();
        params.put("userID", userId);
        params.put("orderID", orderID);
        params.put("payMode", payMode);
        ApiRequest.getInstance()
                .payService.updatePay(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<UpDataPayEntity>>(mContext) {
                    @Override
                    protected void onNext0(BaseResp<UpDataPayEntity> resp) {
                        mView.updataPayResult(resp.data);
                    }
                });
    }

    @Override
    public void queryPayMode(String companyCode, String courseTypeCode, String orderSource, String courseExchangeVoucherType) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("gmd", Context.MODE_PRIVATE);
        int userId = sharedPreferences.getInt("user_id", -1);
        Map<String, Object> params = new HashMap<>();
        params.put("userID", userId);
        params.put("companyCode", companyCode);
        params.put("courseTypeCode", courseTypeCode);
        params.put("courseExchangeVoucherType", courseExchangeVoucherType);
        // orderSource is left out when null or empty, while the other three values are put in even
        // if null.
        if (!UntilEmpty.isNullorEmpty(orderSource))
            params.put("orderSource", orderSource);
        ApiRequest.getInstance()
                .payService.queryPayMode(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<List<PayModeEntity>>>(mContext) {
                    @Override
                    protected void onNext0(BaseResp<List<PayModeEntity>> resp) {
                        // A null or empty list sends no callback, so the view is not called at all
                        // in that case.
                        if (!UntilEmpty.isNullorEmpty(resp.data)) {
                            mView.queryPayModeResult(resp.data);
                        }
                    }
                });
    }

    @Override
    public void companyPayMode(String companyCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("companyCode", companyCode);
        ApiRequest.getInstance()
                .payService.queryCompanyPayMode(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<List<PayModeEntity>>>(mContext) {
                    @Override
                    protected void onNext0(BaseResp<List<PayModeEntity>> resp) {
                        // Unlike queryPayMode, the data is forwarded without an emptiness check,
                        // so the view may receive null or an empty list.
                        mView.companyPayModeResult(resp.data);
                    }
                });
    }
}
