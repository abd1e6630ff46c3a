/*
 * Carries out the detail screen's requests. Each method builds a parameter map, sends it through
 * ApiRequest.getInstance() on an IO thread, and handles the reply on the main thread by passing it
 * to mView. Detail, comment list and add-comment calls forward only replies whose errorCode is
 * "0". Praise, collection and comment praise forward any non-empty reply, so the view reads the
 * outcome itself. The two counter calls ignore their reply, and relay builds a share request with
 * the WX open SDK instead of calling the server.
 */
package com.ralvaria.biz.home.detail;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.ralvaria.App;
import com.ralvaria.R;
import com.ralvaria.common.base.BasePresenter;
import com.ralvaria.common.entity.BaseResp;
import com.ralvaria.common.widget.progress.HttpProgressSubscriber;
import com.ralvaria.http.ApiRequest;
import com.ralvaria.http.entity.CollectionEntity;
import com.ralvaria.http.entity.HomeCommentEntity;
import com.ralvaria.http.entity.HomeDetailEntity;
import com.ralvaria.utils.ImageUtil;
import com.ralvaria.utils.ToastManage;
import com.ralvaria.utils.UntilEmpty;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * mContext and mView are inherited fields, and every method below depends on them.
 */
public class HomeImageTextDetailPresenter extends BasePresenter<HomeImageTextDetailContract.View>
        implements HomeImageTextDetailContract.Presenter {

    /**
     * 图文课程详情
     */
    @Override
    public void loadDetail(int contentID, String contentType) {
        // contentID and contentType are sent as flat top-level keys, unlike the nested body in
        // loadComment.
        Map<String, Object> params = new HashMap<>();
        params.put("contentID", contentID);
        params.put("contentType", contentType);
        // subscribeOn runs the request on an IO thread and observeOn delivers onNext0 on the main
        // thread, so the view may update widgets directly.
        ApiRequest.getInstance().homeService.loadDetail(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<HomeDetailEntity>>(mContext, "") {
                    @Override
                    protected void onNext0(BaseResp<HomeDetailEntity> baseResp) {
                        if (!UntilEmpty.isNullorEmpty(baseResp)) {
                            // Only errorCode "0" reaches the view. Any other code produces no
                            // callback from this method.
                            if (baseResp.errorCode.equals("0")) {
                                mView.loadDetailResult(baseResp.data);
                            }
                        }
                    }
                });
    }

    /**
     * 图文课程评论
     */
    @Override
    public void loadComment(int targetID, int pageNum, int pageSize, String orderBy) {
        Map<String, Object> params = new HashMap<>();
        // The body nests the target under parameter and the paging under page. For example,
        // targetID 5, page 1 and size 10 give {parameter:{targetID:5},
        // page:{pageNum:1,pageSize:10}}.
        JsonObject parameter = new JsonObject();
        parameter.addProperty("targetID", targetID);
        params.put("parameter", parameter);
        JsonObject page = new JsonObject();
        page.addProperty("pageNum", pageNum);
        page.addProperty("pageSize", pageSize);
        // orderBy is optional. Passing null leaves the key out entirely rather than sending a null
        // value.
        if (orderBy != null) {
            page.addProperty("orderBy", orderBy);
        }
        params.put("page", page);
        ApiRequest.getInstance().homeService.loadComment(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<HomeCommentEntity>>(mContext, "") {
                    @Override
                    protected void onNext0(BaseResp<HomeCommentEntity> baseResp) {
                        // Logs before any check, so every non-error delivery is logged, including
                        // an empty reply.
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
     * 点赞
     */
    @Override
    public void praise(int targetID) {
        // The user id is read from private preferences. If none was stored, 0 is sent as userID.
        SharedPreferences mSharedPreferences = mContext.getSharedPreferences("gmd", Context.MODE_PRIVATE);
        int user_id = mSharedPreferences.getInt("user_id", 0);
        Map<String, Object> params = new HashMap<>();
        params.put("userID", user_id);
        params.put("targetID", targetID);
        ApiRequest.getInstance().homeService.praise(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<Object>>(mContext, "") {
                    @Override
                    protected void onNext0(BaseResp<Object> baseResp) {
                        // The reply is forwarded whatever its errorCode, so praiseResult must
                        // check the code itself.
                        if (!UntilEmpty.isNullorEmpty(baseResp)) {
                            mView.praiseResult(baseResp);
                        }
                    }
                });
    }

    /**
     * 收藏
     */
    @Override
    public void collection(int targetID, String contentType) {
        Map<String, Object> params = new HashMap<>();
        // The targetID argument is sent under the key contentID.
        params.put("contentType", contentType);
        params.put("contentID", targetID);
        ApiRequest.getInstance().homeService.collection(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<CollectionEntity>>(mContext, "") {
                    @Override
                    protected void onNext0(BaseResp<CollectionEntity> baseResp) {
                        if (!UntilEmpty.isNullorEmpty(baseResp)) {
                            // Like praise, any non-empty reply is passed on, whether it succeeded
                            // or failed.
                            mView.collectionRestlt(baseResp);
                        }
                    }
                });
    }

    /**
     * 添加评论
     */
    @Override
    public void addComment(int Id, String content) {
        SharedPreferences mSharedPreferences = mContext.getSharedPreferences("gmd", Context.MODE_PRIVATE);
        int user_id = mSharedPreferences.getInt("user_id", 0);
        Map<String, Object> params = new HashMap<>();
        params.put("userID", user_id);
        params.put("targetID", Id);
        // content is sent as given, with no trimming or empty check here.
        params.put("commentContent", content);
        ApiRequest.getInstance().homeService.addComment(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<Object>>(mContext, "") {
                    @Override
                    protected void onNext0(BaseResp<Object> baseResp) {
                        if (!UntilEmpty.isNullorEmpty(baseResp)) {
                            if (baseResp.errorCode.equals("0")) {
                                // On success the view receives the server's errorMsg text, not the
                                // response data.
                                mView.addCommentResult(baseResp.errorMsg);
                            }
                        }
                    }
                });
    }

    /**
     * 给课程评论点赞
     */
    @Override
    public void commentpPraise(HomeCommentEntity.PageBean.ListBean listBean) {
        Map<String, Object> params = new HashMap<>();
        // Requires cached user info with a user id. Otherwise it shows a toast and returns before
        // any request, so commentpPraiseResult is not called.
        if (UntilEmpty.isNullorEmpty(App.getUserInfo()) || UntilEmpty.isNullorEmpty(App.getUserInfo().userId)) {
            ToastManage.SHORTshowToast(mContext, "未获取到用户信息，请尝试刷新用户信息或重新登录");
            return;
        }
        params.put("userID", App.getUserInfo().userId);
        params.put("commentInfoID", listBean.getId());
        // Comment praise goes through courseService rather than homeService, and identifies the
        // comment by its id under commentInfoID.
        ApiRequest.getInstance().courseService.praise(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<Object>>(mContext) {
                    @Override
                    protected void onNext0(BaseResp<Object> baseResp) {
                        if (!UntilEmpty.isNullorEmpty(baseResp)) {
                            // listBean is handed back with the reply so the view knows which
                            // comment item to update.
                            mView.commentpPraiseResult(baseResp, listBean);
                        }
                    }
                });
    }

    /**
     * 增加浏览量
     */
    @Override
    public void addBrowseCount(int contentID) {
        Map<String, Object> params = new HashMap<>();
        params.put("contentID", contentID);
        // The reply handler is empty, so the counter's outcome, success or failure, is never
        // reported to the view.
        ApiRequest.getInstance().homeService.addBrowseCount(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<Object>>(mContext) {
                    @Override
                    protected void onNext0(BaseResp<Object> baseResp) {
                    }
                });
    }

    /**
     * 增加分享量
     */
    @Override
    public void addRelayCount(int contentID) {
        Map<String, Object> params = new HashMap<>();
        params.put("contentID", contentID);
        // Same pattern as addBrowseCount: the result is discarded.
        ApiRequest.getInstance().homeService.addRelayCount(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<Object>>(mContext) {
                    @Override
                    protected void onNext0(BaseResp<Object> baseResp) {
                    }
                });
    }

    /**
     * 分享接口
     */
    @Override
    public void relay(HomeDetailEntity bean) {
        // A new API object is created on each share. sendReq passes the request to the installed
        // app, and its outcome is not observed here.
        IWXAPI mWxApi = WXAPIFactory.createWXAPI(mContext, "WX_APP_ID_PLACEHOLDER");
        WXWebpageObject webPage = new WXWebpageObject();
        // The shared link carries the entity's id and content type as query parameters. For
        // example, id 12 and type "article" end the link with ?contentID=12&contentType=article.
        webPage.webpageUrl = "http://share.example:19002/gmd_wx/article.html" + "?" + "contentID=" + bean.getId() + "&" + "contentType=" + bean.getContentType();
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = "【广明灯】" + bean.getContentTitle();
        // The app icon resource is decoded and turned into bytes to serve as the share thumbnail.
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.icon_gmd);
        byte[] sea = ImageUtil.bitmap2Bytes(bitmap);
        msg.thumbData = sea;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp suffix gives each request its own transaction tag, so replies from the SDK
        // can be told apart.
        req.transaction = String.valueOf("share_course" + "_" + System.currentTimeMillis());
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;// 分享给朋友
        mWxApi.sendReq(req);
    }
}
