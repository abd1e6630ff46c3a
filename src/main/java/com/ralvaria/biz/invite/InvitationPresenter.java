/*
 * Drives the invitation screen's two actions. getInviteHistory sends the logged-in user's ID to
 * the invitation record service on an IO thread, then hands the response data to the view on the
 * main thread. shareToWx builds a web-page message whose link carries the user's ID and sends it
 * through the WeChat Open SDK. The two calls take the user ID from different places: shared
 * preferences for sharing, App.getUserInfo for the history.
 */
package com.ralvaria.biz.invite;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ralvaria.App;
import com.ralvaria.R;
import com.ralvaria.common.base.BasePresenter;
import com.ralvaria.common.entity.BaseResp;
import com.ralvaria.common.widget.progress.HttpProgressSubscriber;
import com.ralvaria.http.ApiRequest;
import com.ralvaria.http.entity.InvitationEntity;
import com.ralvaria.utils.ImageUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InvitationPresenter extends BasePresenter<InvitationContract.View>
        implements InvitationContract.Presenter {

    @Override
    public void shareToWx() {
        //对应后台服务中推广用户的ID
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("gmd", Context.MODE_PRIVATE);
        // Falls back to 0 when no user_id has been stored, so the shared link then carries
        // userId=0.
        int userId = sharedPreferences.getInt("user_id", 0);

        IWXAPI mWxApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
        WXWebpageObject webpage = new WXWebpageObject();
        // The user ID is appended as a query parameter; for example, ID 42 gives a link ending in
        // userId=42.
        webpage.webpageUrl = "http://share.example:19002/gmd_wx/inviteYou.html?userId="+userId;

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "【广明灯】无形智慧";
        msg.description = "一场足可以使你的命运就此转折的生命教育";

        Bitmap thumb = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.icon_gmd);
        // The icon resource is decoded into a Bitmap and then turned into a byte array, because
        // the message carries its thumbnail as raw bytes.
        msg.thumbData = ImageUtil.bitmap2Bytes(thumb);	//设置缩略图
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The tag is share_invite_ followed by the current milliseconds, so each request gets its
        // own tag.
        req.transaction = String.valueOf("share_invite_" + System.currentTimeMillis());
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;	// 设置发送到对话（SendMessageToWX.Req.WXSceneTimeline，则发送到朋友圈）
        //调用api接口，发送数据到微信
        mWxApi.sendReq(req);
    }

    @Override
    public void getInviteHistory() {
        int userId = App.getUserInfo().userId;
        Map<String, Object> map = new HashMap<>();
        map.put("userID", userId);
        ApiRequest.getInstance().userService.getInvitationRecord(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<List<InvitationEntity>>>(mContext) {

                    @Override
                    protected void onNext0(BaseResp<List<InvitationEntity>> invitationEntityList) {
                        // Runs on the main thread because of observeOn, and passes only the
                        // response's data list to the view.
                        mView.showHistoryList(invitationEntityList.data);
                    }
                });
    }
}
