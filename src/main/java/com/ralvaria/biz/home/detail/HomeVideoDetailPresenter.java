/*
 * Sends the detail screen's requests to the server and hands the responses back to the view. Each
 * method puts its arguments in a map and calls an endpoint on ApiRequest's homeService, or
 * courseService for comment praise. The call runs on the io scheduler, and the response arrives on
 * the main thread in an HttpProgressSubscriber built from the inherited mContext. The detail,
 * comment-list and add-comment callbacks on the inherited mView fire only when errorCode is "0".
 * Praise and collection pass on any non-empty response, and the browse and relay counters ignore
 * theirs.
 */
package com.ralvaria.biz.home.detail;

import android.content.Context;
import android.util.Log;

import com.ralvaria.App;
import com.ralvaria.common.base.BasePresenter;
import com.ralvaria.common.entity.BaseResp;
import com.ralvaria.common.widget.progress.HttpProgressSubscriber;
import com.ralvaria.http.ApiRequest;
import com.ralvaria.http.entity.CollectionEntity;
import com.ralvaria.http.entity.HomeCommentEntity;
import com.ralvaria.http.entity.HomeDetailEntity;
import com.ralvaria.utils.ToastManage;
import com.ralvaria.utils.UntilEmpty;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class HomeVideoDetailPresenter extends BasePresenter<HomeVideoDetailContract.View> implements HomeVideoDetailContract.Presenter {


    @Override
    public void loadDetail(int contentID, String contentType) {
        Map<String, Object> map = new HashMap<>();
        map.put("contentID", contentID);
        map.put("contentType", contentType);

        ApiRequest.getInstance().homeService.loadDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<HomeDetailEntity>>(mContext, "") {
                    @Override
                    protected void onNext0(BaseResp<HomeDetailEntity> baseResp) {
                        // An empty response, or any errorCode other than "0", ends here, so the
                        // view gets no callback for that request.
                        if (!UntilEmpty.isNullorEmpty(baseResp)) {
                            if (baseResp.errorCode.equals("0")) {
                                mView.loadDetailResult(baseResp.data);
                            }


                        }
                    }

                });
    }

    /**
     * The arguments are nested in two JSON objects. For example, loadComment(12, 1, 10, null)
     * sends parameter {"targetID":12} and page {"pageNum":1,"pageSize":10}. orderBy is added to
     * page only when it is non-null.
     */
    @Override
    public void loadComment(int targetID, int pageNum, int pageSize, String orderBy) {
        Map<String, Object> map = new HashMap<>();
        JsonObject parameter = new JsonObject();
        parameter.addProperty("targetID", targetID);
        map.put("parameter", parameter);

        JsonObject page = new JsonObject();
        page.addProperty("pageNum", pageNum);
        page.addProperty("pageSize", pageSize);
        if (orderBy != null) {
            page.addProperty("orderBy", orderBy);
        }
        map.put("page", page);

        ApiRequest.getInstance().homeService.loadComment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<HomeCommentEntity>>(mContext, "") {
                    @Override
                    protected void onNext0(BaseResp<HomeCommentEntity> baseResp) {
                        // Logs a fixed message at error level for every response, before the
                        // emptiness check.
                        Log.e("com.ralvaria", "baseResp  ");
                        if (!UntilEmpty.isNullorEmpty(baseResp)) {
                            if (baseResp.errorCode.equals("0")) {
                                mView.loadCommentResult(baseResp.data);
                            }


                        }
                    }

                });
    }

    /**
     * The user id is read from the "gmd" shared preferences and is 0 when no user_id is stored.
     * The request is sent either way.
     */
    @Override
    public void praise(int targetID) {
        int userId = mContext.getSharedPreferences("gmd", Context.MODE_PRIVATE)
                .getInt("user_id", 0);
        Map<String, Object> map = new HashMap<>();
        map.put("userID", userId);
        map.put("targetID", targetID);
        ApiRequest.getInstance().homeService.praise(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<Object>>(mContext, "") {
                    @Override
                    protected void onNext0(BaseResp<Object> baseResp) {
                        if (!UntilEmpty.isNullorEmpty(baseResp)) {
                            // The whole response goes to the view whatever its errorCode, so
                            // praiseResult must check for success itself.
                            mView.praiseResult(baseResp);
                        }
                    }
                });
    }

    @Override
    public void collection(int targetID, String contentType) {
        Map<String, Object> map = new HashMap<>();
        map.put("contentType", contentType);
        // The contentID key carries the targetID argument. As with praise, errorCode is left for
        // the view to check.
        map.put("contentID", targetID);
        ApiRequest.getInstance().homeService.collection(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<CollectionEntity>>(mContext, "") {
                    @Override
                    protected void onNext0(BaseResp<CollectionEntity> baseResp) {
                        if (!UntilEmpty.isNullorEmpty(baseResp)) {
                            mView.collectionRestlt(baseResp);
                        }
                    }
                });
    }

    @Override
    public void addComment(int targetID, String content) {
        // The user id is read the same way as in praise, with 0 as the default.
        int userId = mContext.getSharedPreferences("gmd", Context.MODE_PRIVATE)
                .getInt("user_id", 0);
        Map<String, Object> map = new HashMap<>();
        map.put("userID", userId);
        map.put("targetID", targetID);
        map.put("commentContent", content);

        ApiRequest.getInstance().homeService.addComment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<Object>>(mContext, "") {
                    @Override
                    protected void onNext0(BaseResp<Object> baseResp) {
                        if (!UntilEmpty.isNullorEmpty(baseResp)) {
                            if (baseResp.errorCode.equals("0")) {
                                // Only on success, the view receives the response's errorMsg text,
                                // not its data.
                                mView.addCommentResult(baseResp.errorMsg);
                            }
                        }
                    }
                });
    }

    @Override
    public void commentpPraise(final HomeCommentEntity.PageBean.ListBean listItem) {
        Map<String, Object> map = new HashMap<>();

        // Here the user id comes from App.getUserInfo() rather than preferences. If that is empty,
        // or its userId fails the emptiness check, a short toast is shown and no request is made.
        if (UntilEmpty.isNullorEmpty(App.getUserInfo()) ||
                UntilEmpty.isNullorEmpty(Integer.valueOf(App.getUserInfo().userId))) {
            ToastManage.SHORTshowToast(mContext, "未获取到用户信息，请尝试刷新用户信息或重新登录");
        } else {

            map.put("userID", App.getUserInfo().userId);
            // listItem is final so the callback can return the same item with the response.
            map.put("commentInfoID", listItem.getId());
            ApiRequest.getInstance().courseService
                    .praise(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpProgressSubscriber<BaseResp<Object>>(mContext) {
                        @Override
                        protected void onNext0(BaseResp<Object> baseResp) {
                            if (!UntilEmpty.isNullorEmpty(baseResp)) {
                                mView.commentpPraiseResult(baseResp, listItem);
                            }
                        }
                    });
        }
    }

    @Override
    public void addBrowseCount(int contentID) {
        Map<String, Object> map = new HashMap<>();
        map.put("contentID", contentID);
        ApiRequest.getInstance().homeService
                .addBrowseCount(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<Object>>(mContext) {

                    // The response is dropped. The call only reports a browse and the view hears
                    // nothing back.
                    @Override
                    protected void onNext0(BaseResp<Object> baseResp) {

                    }
                });
    }

    @Override
    public void addRelayCount(int contentID) {
        Map<String, Object> map = new HashMap<>();
        map.put("contentID", contentID);
        ApiRequest.getInstance().homeService
                .addRelayCount(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<Object>>(mContext) {

                    // Same as addBrowseCount: the relay count is sent and the response is ignored.
                    @Override
                    protected void onNext0(BaseResp<Object> baseResp) {

                    }
                });
    }

}
