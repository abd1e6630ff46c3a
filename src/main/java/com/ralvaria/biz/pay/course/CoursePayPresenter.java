/*
 * Runs the network and payment calls for the course payment screen and reports each outcome to the
 * bound view. Each request builds a parameter map, runs on the io scheduler and delivers its
 * response on the main thread through an HttpProgressSubscriber, whose onNext0 passes the result
 * to one view callback. submitOrderPay fetches payment parameters for an order and hands them to
 * the WeChat or Alipay client according to the pay mode; the WeChat client is created once and
 * kept in wxApi. coursePay and updataPay read the user id from shared preferences before sending.
 */
package com.ralvaria.biz.pay.course;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.ralvaria.R;
import com.ralvaria.common.base.BasePresenter;
import com.ralvaria.common.entity.BaseResp;
import com.ralvaria.common.widget.progress.HttpProgressSubscriber;
import com.ralvaria.http.ApiRequest;
import com.ralvaria.http.entity.CoursePayEntity;
import com.ralvaria.http.entity.ExchangeRateByTypeEntity;
import com.ralvaria.http.entity.LightInfoEntity;
import com.ralvaria.http.entity.UpDataPayEntity;
import com.ralvaria.http.entity.WxZfbPayEntity;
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
import java.util.Map;
import java.util.concurrent.Callable;

public class CoursePayPresenter extends BasePresenter<CoursePayContract.View> implements CoursePayContract.Presenter {

    /**
     * Created lazily on the first WeChat payment with the app id from that response and reused
     * afterwards, so app ids in later responses are not applied.
     */
    private IWXAPI wxApi;

    @Override
    public void submitOrderPay(final int payMode, String orderNO) {
        final Map<String, Object> params = new HashMap<>();
        params.put("orderNO", orderNO);
        ApiRequest.getInstance().payService.pay(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<WxZfbPayEntity>>(mContext) {
                    @Override
                    protected void onNext0(BaseResp<WxZfbPayEntity> wxZfbPayEntityBaseResp) {
                        // Pay mode 1 goes to WeChat and 2 to Alipay; any other mode receives the
                        // response but starts no payment.
                        if (payMode==1){
                            wxPay(wxZfbPayEntityBaseResp.data);

                        }else if (payMode==2){

                            aliPay(wxZfbPayEntityBaseResp.data);
                        }



                    }
                });




    }

    /**
     * Copies the server-signed fields into a WeChat PayReq and sends it to the WeChat app; sendReq
     * only hands the request over, so this method never sees the payment outcome.
     */
    private void wxPay(WxZfbPayEntity bean){
        PayReq payReq = new PayReq();
        payReq.appId = bean.getAppid();

        payReq.partnerId = bean.getPartnerid();
        payReq.prepayId = bean.getPrepayid();
        payReq.nonceStr = bean.getNoncestr();
        payReq.timeStamp = bean.getTimestamp();
        payReq.packageValue = bean.getPackageX();
        payReq.sign = bean.getSign();
        if (wxApi == null)
            wxApi = WXAPIFactory.createWXAPI(mContext, bean.getAppid());
        wxApi.sendReq(payReq);
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so defer runs it on the io scheduler only
     * when subscribed, and the result map is handled on the main thread.
     */
    private void aliPay(final WxZfbPayEntity data) {
        Observable.defer(new Callable<ObservableSource<Map<String, String>>>() {
            @Override
            public ObservableSource<Map<String, String>> call() throws Exception {
                // The view must be an Activity, since PayTask needs one to show its screens; any
                // other view type makes this cast throw.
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
                        // resultStatus 9000 calls paySuccess and 6001 calls zfbCancelPay; 4000 and
                        // 6002 only show a toast, and any other status shows nothing.
                        String resultStatus = result.get("resultStatus");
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
    public void coursePay(int courseId, int payMode, final String userCourseExchangeVoucherNO,String lightCount) {
        // For WeChat, the request is skipped with a toast when the WeChat app is not installed,
        // before any network call.
        if(payMode==1){
            IWXAPI mWxAPI = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
            if (!mWxAPI.isWXAppInstalled()) {
                Toast.makeText(mContext, R.string.not_install_wechat, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        //获取用户id
        int userId = mContext.getSharedPreferences("gmd",0).getInt("user_id",  -1);
        // userID is -1 when no user_id is stored in the gmd preferences, and it is sent as is.
        Map<String, Object> params = new HashMap<>();
        params.put("userID", userId);
        params.put("courseID", courseId);
        params.put("payMode", payMode);
        params.put("lightCount", lightCount);
        // The voucher number is added only when present, and the same null check below picks the
        // view callback, so a voucher payment reports errorCode and errorMsg rather than payment
        // data.
        if (userCourseExchangeVoucherNO!=null){
            params.put("userCourseExchangeVoucherNO",userCourseExchangeVoucherNO);
        }

        ApiRequest.getInstance().payService.coursePay(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<CoursePayEntity>>(mContext) {
                    @Override
                    protected void onNext0(BaseResp<CoursePayEntity> courseDetailsEntityBaseResp) {
                        if (userCourseExchangeVoucherNO!=null){
                            mView.courseVoucherPayResult(courseDetailsEntityBaseResp.errorCode,courseDetailsEntityBaseResp.errorMsg);

                        }else {
                            mView.coursePayResult(courseDetailsEntityBaseResp.data);

                        }
                    }
                });

    }


    @Override
    public void updataPay(int orderID, int payMode) {
        //获取用户id
        int userId = mContext.getSharedPreferences("gmd",0).getInt("user_id",  -1);

        // Sends the order id with a new pay mode, along with the stored user id, and passes only
        // the returned data to updataPayResult.
        Map<String, Object> params = new HashMap<>();
        params.put("userID", userId);
        params.put("orderID", orderID);
        params.put("payMode", payMode);

        ApiRequest.getInstance().payService.updatePay(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<UpDataPayEntity>>(mContext) {
                    @Override
                    protected void onNext0(BaseResp<UpDataPayEntity> updata) {


                            mView.updataPayResult(updata.data);



                    }
                });

    }


    @Override
    public void loadLights() {
        // Sends an empty parameter map and hands the whole response, not just its data, to
        // loadLightsResult.
        ApiRequest.getInstance().payService.queryLightInfo(new HashMap<String, Object>()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<LightInfoEntity>>(mContext) {
                    @Override
                    protected void onNext0(BaseResp<LightInfoEntity> lightInfoEntityBaseResp) {


                        mView.loadLightsResult(lightInfoEntityBaseResp);



                    }
                });
    }

    @Override
    public void getExchangeRateByType() {
        Map<String, Object> map = new HashMap<>();
        // Both rate methods call the same endpoint and differ only in exchangeType, 2 here and 1
        // in getroseRateByType, and in which view callback receives the full response.
        map.put("exchangeType", "2");
        ApiRequest.getInstance().payService.getExchangeRateByType(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<ExchangeRateByTypeEntity>>(mContext) {
                    @Override
                    protected void onNext0(BaseResp<ExchangeRateByTypeEntity> exchangeRateByTypeEntityBaseResp) {


                    mView.getExchangeRateByTypeResult(exchangeRateByTypeEntityBaseResp);



                    }
                });
    }

    @Override
    public void getroseRateByType() {
        Map<String, Object> map = new HashMap<>();
        map.put("exchangeType", "1");
        ApiRequest.getInstance().payService.getExchangeRateByType(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<ExchangeRateByTypeEntity>>(mContext) {
                    @Override
                    protected void onNext0(BaseResp<ExchangeRateByTypeEntity> exchangeRateByTypeEntityBaseResp) {


                        mView.getroseRateByTypeResult(exchangeRateByTypeEntityBaseResp);



                    }
                });
    }
}
