/*
 * Backs the course detail screen by sending requests and passing each result to one callback on
 * mView. Each request method builds a parameter map, calls courseService or userService from
 * ApiRequest on the IO scheduler, and delivers the result on the Android main thread through
 * HttpProgressSubscriber. shareToWx is the exception: it sends a WeChat webpage message built
 * locally. The user id comes from one of two places: the "gmd" SharedPreferences key "user_id", or
 * the user info cached in App. loadUserInfo fills that cache, so praise and
 * checkUserInfoIsCompleted only send a request after it has succeeded; otherwise they show a toast
 * and return.
 */
package com.ralvaria.biz.course;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.ralvaria.App;
import com.ralvaria.R;
import com.ralvaria.common.base.BasePresenter;
import com.ralvaria.common.entity.BaseResp;
import com.ralvaria.common.widget.progress.HttpProgressSubscriber;
import com.ralvaria.http.ApiRequest;
import com.ralvaria.http.entity.CommentEntity;
import com.ralvaria.http.entity.CourseDetailEntity;
import com.ralvaria.http.entity.EnrolEntity;
import com.ralvaria.http.entity.UserInfoEntity;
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
 * 功能描述 ：课程详情
 */
public class CourseDetailPresenter extends BasePresenter<CourseDetailContract.View> implements CourseDetailContract.Presenter {

    @Override
    public void shareToWx(int courseID, String courseName, String desc) {
        SharedPreferences sp = mContext.getSharedPreferences("gmd", Context.MODE_PRIVATE);
        // If no user id is stored, the default of 0 is used, so the shared link then carries
        // userId=0.
        int userId = sp.getInt("user_id", 0);

        // A new WeChat API object is created on every share, using a fixed app id string.
        IWXAPI mWxApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
        WXWebpageObject webpage = new WXWebpageObject();

        // For userId 12 and courseID 5 the link ends
        // "...?userId=12&type=course&sys=android&courseName=<courseName>&courseID=5". courseName
        // is URL-encoded before it is inserted.
        webpage.webpageUrl = "http://share.example:19002/gmd_wx/inviteYou.html?userId=" + userId + "&type=course&sys=android&courseName=" + Uri.encode(courseName) + "&courseID=" + courseID;

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "【广明灯】" + courseName;
        // A null or empty desc becomes an empty string, so the message description is never null.
        if (!UntilEmpty.isNullorEmpty(desc)) {
            msg.description = desc;
        } else {
            msg.description = "";
        }
        // The thumbnail is the app icon resource, decoded to a Bitmap and turned into bytes by
        // ImageUtil.
        Bitmap thumb = BitmapFactory.decodeResource(mContext.getResources(), com.ralvaria.R.mipmap.icon_gmd);
        msg.thumbData = ImageUtil.bitmap2Bytes(thumb);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The prefix plus the current time in milliseconds gives each share request its own
        // transaction tag.
        req.transaction = String.valueOf("share_course_" + System.currentTimeMillis());
        req.message = msg;
        // WXSceneSession sends the message to a WeChat chat instead of Moments.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        mWxApi.sendReq(req);
    }

    @Override
    public void loadCourseDetail(int id) {
        Map<String, Object> params = new HashMap<>();
        // The request body is just {"id": id}, and the response data goes to showDetail unchanged.
        params.put("id", id);
        ApiRequest.getInstance().courseService.queryCourseDetail(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<CourseDetailEntity>>(mContext) {
                    @Override
                    protected void onNext0(BaseResp<CourseDetailEntity> resp) {
                        mView.showDetail(resp.data);
                    }
                });
    }

    /**
     * 加载课程状态
     */
    @Override
    public void checkStatus() {
        SharedPreferences sp = mContext.getSharedPreferences("gmd", Context.MODE_PRIVATE);
        // This uses the same default of 0 as shareToWx, so a missing id is sent as userID 0 to the
        // enrol call.
        int userId = sp.getInt("user_id", 0);
        Map<String, Object> params = new HashMap<>();
        params.put("userID", userId);
        ApiRequest.getInstance().courseService.enrol(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<EnrolEntity>>(mContext) {
                    @Override
                    protected void onNext0(BaseResp<EnrolEntity> resp) {
                        mView.toNextStep(resp.data);
                    }
                });
    }


    @Override
    public void loadComment(int id, String orderBy, int pageNum, int pageSize, String courseTypeCode) {
        // The body has two nested objects: "page" holds the optional orderBy plus pageNum and
        // pageSize, and "parameter" holds courseTypeCode.
        Map<String, Object> params = new HashMap<>();

        JsonObject jsonObject = new JsonObject();
        // A null or blank orderBy leaves the key out, so "  " sends only pageNum and pageSize.
        if (orderBy != null && !orderBy.trim().equals("")) {
            jsonObject.addProperty("orderBy", orderBy);
        }
        jsonObject.addProperty("pageNum", pageNum);
        jsonObject.addProperty("pageSize", pageSize);
        params.put("page", jsonObject);

        JsonObject parameter = new JsonObject();
        parameter.addProperty("courseTypeCode", courseTypeCode);
        params.put("parameter", parameter);

        ApiRequest.getInstance().courseService.queryCourseComment(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<CommentEntity>>(mContext) {
                    @Override
                    protected void onNext0(BaseResp<CommentEntity> resp) {
                        mView.showComment(resp.data);
                    }
                });
    }

    @Override
    public void praise(CommentEntity.PageBean.ListBean listBean) {
        Map<String, Object> params = new HashMap<>();
        // A like needs cached user info with a userId; without it the user gets a toast and no
        // request is sent.
        if(!UntilEmpty.isNullorEmpty(App.getUserInfo())&&!UntilEmpty.isNullorEmpty(App.getUserInfo().userId)){
            params.put("userID",App.getUserInfo().userId);
        }else{
            ToastManage.SHORTshowToast(mContext,"未获取到用户信息，请尝试刷新用户信息或重新登录");
            return;
        }
        params.put("commentInfoID",listBean.getId());
        ApiRequest.getInstance().courseService.praise(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<Object>>(mContext) {
                    @Override
                    protected void onNext0(BaseResp<Object> baseResp) {
                        if(!UntilEmpty.isNullorEmpty(baseResp)){
                            // The same listBean goes back with the server's errorMsg, so the view
                            // knows which comment row to update.
                            mView.praiseResult(listBean,baseResp.errorMsg);
                        }
                    }
                });
    }

    @Override
    public void loadUserInfo() {

        SharedPreferences sp = mContext.getSharedPreferences("gmd", Context.MODE_PRIVATE);
        // Here the default is -1, not 0, so a missing stored id is requested as id -1.
        int userId = sp.getInt("user_id", -1);
        Map<String, Object> params = new HashMap<>();
        params.put("id", userId);
        ApiRequest.getInstance().userService.queryMyInfo(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<UserInfoEntity>>(mContext) {
                    @Override
                    protected void onNext0(BaseResp<UserInfoEntity> resp) {
                        // Only errorCode "0" updates the cache and notifies the view; any other
                        // code does nothing.
                        if (resp.errorCode.equals("0")) {
                            UserInfoEntity info = resp.data;
                            // The id from preferences is written onto the fetched info before
                            // caching it, so praise and checkUserInfoIsCompleted can read
                            // App.getUserInfo().userId.
                            info.userId = userId;
                            App.setUserInfo(info);
                            mView.loadUserInfoSuccecss();
                        }
                    }
                });
    }

    @Override
    public void checkUserInfoIsCompleted() {
        Map<String, Object> params = new HashMap<>();
        // This is the same guard as in praise: no cached userId means a toast and an early return.
        if(!UntilEmpty.isNullorEmpty(App.getUserInfo())&&!UntilEmpty.isNullorEmpty(App.getUserInfo().userId)){
            params.put("userID",App.getUserInfo().userId);
        }else{
            ToastManage.SHORTshowToast(mContext,"未获取到用户信息，请尝试刷新用户信息或重新登录");
            return;
        }
        ApiRequest.getInstance().courseService.isCompleteInformation(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<JSONObject>>(mContext) {
                    @Override
                    protected void onNext0(BaseResp<JSONObject> baseResp) {
                        // fastjson getIntValue returns 0 when the key is missing or null, so a
                        // missing field reaches the view as 0.
                        int isCompleted=baseResp.data.getIntValue("isCompleteInformation");
                        mView.checkUserInfoIsCompletedResult(isCompleted);
                    }
                });
    }
}
