/*
 * Sends the network requests for the activity detail screen. Each method builds a parameter map
 * keyed by contentID, runs the call on an io thread and handles the response on the main thread
 * through an HttpProgressSubscriber. A response counts as success only when its errorCode is "0",
 * and then the result goes to the view. Otherwise the server's errorMsg is shown as a toast, or a
 * fixed text if the response itself is missing. The browse and relay counters send their request
 * and ignore the response.
 */
package com.ralvaria.biz.home.detail;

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

public class HomeActivityDetailPresenter extends BasePresenter<HomeActivityDetailContract.View> implements HomeActivityDetailContract.Presenter {

    @Override
    public void loadDetail(int contentID,String contentType) {
        Map<String, Object> params = new HashMap<>();
        params.put("contentID", contentID);
        // Only this request sends the content type with the id; the enroll, cancel and counter
        // calls send the id alone.
        params.put("contentType", contentType);
        ApiRequest.getInstance().homeService.loadDetail(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<HomeDetailEntity>>(mContext,"") {
                    @Override
                    protected void onNext0(BaseResp<HomeDetailEntity> mBaseResp) {
                        // For example, errorCode "0" passes data to showDetail, while a code such
                        // as "1" shows errorMsg as a toast and leaves the screen unchanged.
                        if (!UntilEmpty.isNullorEmpty(mBaseResp) && mBaseResp.errorCode.equals("0")){
                            mView.showDetail(mBaseResp.data);
                        }else {
                            if (!UntilEmpty.isNullorEmpty(mBaseResp))
                                ToastManage.SHORTshowToast(mContext, mBaseResp.errorMsg);
                            else
                                ToastManage.SHORTshowToast(mContext, "异常");
                        }
                    }
                });
    }



    @Override
    public void enrollActivity(int contentID) {
        Map<String, Object> params = new HashMap<>();
        params.put("contentID", contentID);
        ApiRequest.getInstance().homeService.enrollActivity(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<Object>>(mContext,"") {
                    @Override
                    protected void onNext0(BaseResp<Object> mBaseResp) {
                        if (!UntilEmpty.isNullorEmpty(mBaseResp) && mBaseResp.errorCode.equals("0")){
                            // On success, the server's errorMsg is also used as the confirmation
                            // text the view shows.
                            mView.enrollActivityResult(mBaseResp.errorMsg);
                        }else {
                            if (!UntilEmpty.isNullorEmpty(mBaseResp))
                            ToastManage.SHORTshowToast(mContext, mBaseResp.errorMsg);
                            else
                            ToastManage.SHORTshowToast(mContext, "异常");
                        }
                    }
                });
    }

    @Override
    public void cancelEnrollActivity(int contentID) {
        Map<String, Object> params = new HashMap<>();
        params.put("contentID", contentID);
        ApiRequest.getInstance().homeService.cancelEnrollActivity(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<Object>>(mContext,"") {
                    @Override
                    protected void onNext0(BaseResp<Object> mBaseResp) {
                        if (!UntilEmpty.isNullorEmpty(mBaseResp) && mBaseResp.errorCode.equals("0")){
                            // The cancel result also carries errorMsg, which the view only shows
                            // as a toast.
                            mView.cancelEnrollActivityResult(mBaseResp.errorMsg);
                        }else {
                            if (!UntilEmpty.isNullorEmpty(mBaseResp))
                            ToastManage.SHORTshowToast(mContext, mBaseResp.errorMsg);
                            else
                                ToastManage.SHORTshowToast(mContext, "异常");
                        }
                    }
                });
    }

    @Override
    public void addBrowseCount(int contentID) {
        Map<String, Object> params = new HashMap<>();
        params.put("contentID", contentID);
        ApiRequest.getInstance().homeService.addBrowseCount(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<Object>>(mContext) {
                    @Override
                    protected void onNext0(BaseResp<Object> mBaseResp) {

                    }
                });
    }

    @Override
    public void addRelayCount(int contentID) {
        Map<String, Object> params = new HashMap<>();
        params.put("contentID", contentID);
        ApiRequest.getInstance().homeService.addRelayCount(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<Object>>(mContext) {
                    @Override
                    protected void onNext0(BaseResp<Object> mBaseResp) {

                    }
                });
    }
}
