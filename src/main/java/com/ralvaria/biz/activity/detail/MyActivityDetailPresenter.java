/*
 * Sends the detail and cancel-sign-up requests for one content id and routes the replies to the
 * view. Both requests run on the io scheduler and deliver on the main thread. Both treat a reply
 * the same way: success code "0" goes to the view, any other reply shows its errorMsg as a toast,
 * and a null reply shows a fixed message.
 */
package com.ralvaria.biz.activity.detail;

import com.ralvaria.common.base.BasePresenter;
import com.ralvaria.common.entity.BaseResp;
import com.ralvaria.common.widget.progress.HttpProgressSubscriber;
import com.ralvaria.http.ApiRequest;
import com.ralvaria.http.entity.HomeDetailEntity;
import com.ralvaria.utils.ToastManage;
import com.ralvaria.utils.UntilEmpty;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的活动，详情
 */
public class MyActivityDetailPresenter extends BasePresenter<MyActivityDetailContract.View> implements MyActivityDetailContract.Presenter {

    /**
     * ID is the content id that the detail screen took from its entity.
     */
    @Override
    public void loadDetail(String ID, String contenttype) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("contentID", ID);
        maps.put("contentType", 3);
        ApiRequest.getInstance().homeService
                .loadDetail(maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<HomeDetailEntity>>(mContext, "") {
                    @Override
                    protected void onNext0(BaseResp<HomeDetailEntity> loginBaseObj) {
                        // A reply with code "0" but null data falls to the second branch and shows
                        // its errorMsg. The null check comes first, so errorCode is never read
                        // from a null reply.
                        if (!UntilEmpty.isNullorEmpty(loginBaseObj) && loginBaseObj.errorCode.equals("0") && loginBaseObj.data != null) {
                            mView.showDetail(loginBaseObj.data);
                        } else if(!UntilEmpty.isNullorEmpty(loginBaseObj))
                            ToastManage.SHORTshowToast(MyActivityDetailPresenter.this.mContext, loginBaseObj.errorMsg);
                        else
                            ToastManage.SHORTshowToast(MyActivityDetailPresenter.this.mContext, "异常");
                    }
                });
    }

    /**
     * The reply carries no data the screen uses; only its code and message matter.
     */
    @Override
    public void cancelEnrollActivity(String ID) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("contentID", ID);
        ApiRequest.getInstance().homeService
                .cancelEnrollActivity(maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<Object>>(mContext, "") {
                    @Override
                    protected void onNext0(BaseResp<Object> loginBaseObj) {
                        // On success, the server's errorMsg is passed on as the result text, which
                        // the detail screen shows as a toast before it finishes.
                        if (!UntilEmpty.isNullorEmpty(loginBaseObj) && loginBaseObj.errorCode.equals("0"))
                            mView.cancelEnrollActivityResult(loginBaseObj.errorMsg);
                        else if(!UntilEmpty.isNullorEmpty(loginBaseObj))
                            ToastManage.SHORTshowToast(MyActivityDetailPresenter.this.mContext, loginBaseObj.errorMsg);
                        else
                            ToastManage.SHORTshowToast(MyActivityDetailPresenter.this.mContext, "异常");
                    }
                });
    }

}
