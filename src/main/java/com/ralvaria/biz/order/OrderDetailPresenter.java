/*
 * Runs the order detail screen's network requests and its countdown timer, and hands each result
 * to the View. Every request builds a parameter map, runs on an IO thread and delivers its result
 * on the main thread through HttpProgressSubscriber. The countdown is a one-second interval tied
 * to the activity's lifecycle: it sends formatted strings to refreshCnt and ends with stopCntDown.
 */
package com.ralvaria.biz.order;

import com.ralvaria.common.base.BasePresenter;
import com.ralvaria.common.entity.BaseResp;
import com.ralvaria.common.widget.progress.HttpProgressSubscriber;
import com.ralvaria.http.ApiRequest;
import com.ralvaria.http.entity.TemporaryOrderDetailEntity;
import com.ralvaria.http.entity.UnderAccountEntity;
import com.ralvaria.utils.UntilEmpty;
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

public class OrderDetailPresenter extends BasePresenter<OrderDetailContract.View> implements OrderDetailContract.Presenter {

    @Override
    public void getOrderInfo(int orderID) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderID", orderID);
        ApiRequest.getInstance().userService.requestTemporaryOrderDetail(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<TemporaryOrderDetailEntity>>(mContext) {
                    @Override
                    protected void onNext0(BaseResp<TemporaryOrderDetailEntity> resp) {
                        // resp.data is forwarded even when it is null, and orderInfo returns early
                        // in that case.
                        mView.orderInfo(resp.data);
                    }
                });
    }

    @Override
    public void cancelOrder(int orderID) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderID", orderID);
        ApiRequest.getInstance().userService.cancelOrderDetail(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<Object>>(mContext) {
                    @Override
                    protected void onNext0(BaseResp<Object> resp) {
                        // errorMsg is forwarded for every response that reaches onNext0, and the
                        // view toasts it and closes.
                        mView.cancelOrderResult(resp.errorMsg);
                    }
                });
    }

    @Override
    public void startCountDown(long time) {
        // This emits 1 through time, one per second, with the first at once, and the map turns
        // each into the seconds left. For time 3, the values are 2, 1 and 0, then the stream
        // completes. For time 0, nothing is emitted and it completes straight away.
        Observable.intervalRange(1, time, 0, 1, TimeUnit.SECONDS)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long sec) {
                        return time - sec;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Long sec) {
                        String str = "";
                        int hh = 0;
                        // Worked example: 3725 gives mm 62, which is more than 60, so hh becomes 1
                        // and mm becomes 2, and ss is 5 padded to "05", giving "1:2:05". For 125,
                        // mm is 2 and hh stays 0, giving "2:05". Minutes are never zero-padded.
                        int mm = (int) (sec / 60);
                        if (mm > 60) {
                            hh = mm / 60;
                            mm = mm % 60;
                        }
                        int ss = (int) (sec % 60);
                        String _Ss = "" + ss;
                        if (((int) (sec % 60)) < 10) {
                            _Ss = "0" + ss;
                        }
                        if (hh != 0) {
                            str = hh + ":" + mm + ":" + _Ss;
                            mView.refreshCnt(str);
                        } else {
                            str = mm + ":" + _Ss;
                            mView.refreshCnt(str);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // This is reached only after the final 0 tick, or at once for time 0.
                        mView.stopCntDown();
                    }
                });

    }

    @Override
    public void queryUnderAccount(String companencode) {
        Map<String, Object> params = new HashMap<>();
        params.put("companyCode", companencode);
        ApiRequest.getInstance().payService.queryUnderAccount(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<UnderAccountEntity>>(mContext) {
                    @Override
                    protected void onNext0(BaseResp<UnderAccountEntity> resp) {
                        if (UntilEmpty.isNullorEmpty(resp)) return;
                        // Account details are forwarded only when errorCode is "0" and data is
                        // non-empty. Otherwise the revealed account lines keep whatever text the
                        // layout gives them.
                        if (resp.errorCode.equals("0")){
                            if (UntilEmpty.isNullorEmpty(resp.data)) return;
                            mView.queryUnderAccountResult(resp.data);
                        }
                    }
                });
    }

}
