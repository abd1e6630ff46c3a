/*
 * Loads the voucher list and checks a purchase through courseService. Both run on the IO scheduler
 * and deliver on the main thread through HttpProgressSubscriber.
 */
package com.ralvaria.biz.course;

import com.ralvaria.common.base.BasePresenter;
import com.ralvaria.common.entity.BaseResp;
import com.ralvaria.common.widget.progress.HttpProgressSubscriber;
import com.ralvaria.http.ApiRequest;
import com.ralvaria.http.entity.CoursePrepurchaseEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CoursePrepurchasePresenter extends BasePresenter<CoursePrepurchaseContract.View> implements CoursePrepurchaseContract.Presenter {

    @Override
    public void prepurchaseList() {
        // The request is sent with an empty parameter map, so no filters are applied.
        Map<String, Object> params = new HashMap<>();
        ApiRequest.getInstance().courseService.queryCoursePrepurchaseList(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<List<CoursePrepurchaseEntity>>>(mContext) {
                    @Override
                    protected void onNext0(BaseResp<List<CoursePrepurchaseEntity>> resp) {
                        mView.prepurchaseListResult(resp.data);
                    }
                });
    }

    @Override
    public void checkOrder(List<CoursePrepurchaseEntity> mlist) {
        // The buyCheck body is empty. The selected list is not sent; it is captured and passed
        // back unchanged to checkOrderResult when the call delivers a result.
        Map<String, Object> params = new HashMap<>();
        ApiRequest.getInstance().courseService.buyCheck(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<Object>>(mContext) {
                    @Override
                    protected void onNext0(BaseResp<Object> resp) {
                        mView.checkOrderResult(mlist);
                    }
                });
    }
}
