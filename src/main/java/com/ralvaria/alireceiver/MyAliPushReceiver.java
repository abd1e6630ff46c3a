/*
 * Receives callbacks from the Alibaba push SDK's MessageReceiver. Most overrides only log and call
 * the superclass, or only call it. When a notification is opened, its extra JSON is parsed into a
 * MessageTypeEntity, and the msgCode picks a target screen. That screen is launched on top of
 * MainActivity as a two-activity stack. Incoming notifications are also shown to the user as a
 * long toast.
 */
package com.ralvaria.alireceiver;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.ralvaria.biz.coursevoucher.stay.StayInfoActivity;
import com.ralvaria.biz.home.message.MessageActivity;
import com.ralvaria.biz.invite.InvitationActivity;
import com.ralvaria.biz.main.MainActivity;
import com.ralvaria.biz.order.OrderDetailActivity;
import com.ralvaria.http.entity.MessageTypeEntity;
import com.ralvaria.utils.ToastManage;

import java.util.Map;

public class MyAliPushReceiver extends MessageReceiver {
    String tag="com.ralvaria.receiver";
    /**
     * Assigned anew on each notification open and only read within that same call.
     */
    private Intent intent_target;


    @Override
    public void onHandleCall(Context context, Intent intent) {
        Log.e(tag,"onHandleCall");
        super.onHandleCall(context, intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);

    }




    @Override
    protected void onNotificationOpened(Context context,  String title,  String summary,  String extraMap) {
        Log.e(tag,"onNotificationOpened  s = "+title+"   s1 = "+summary+"   s2 = "+extraMap);

        super.onNotificationOpened(context, title, summary, extraMap);
        Log.d("MPS:MessageReceiver", "[MyReceiver] 用户点击打开了通知");

        // When parsing yields null, every entity check below fails, so the final branch opens
        // MessageActivity.
        MessageTypeEntity entity= JSON.parseObject(extraMap, new TypeReference<MessageTypeEntity>(){});

        // Holds MainActivity first and the target second; startActivities stacks them so that
        // pressing back from the target returns to the main screen.
        Intent[] intents=new Intent[2];
        Intent intent_main=new Intent(context, MainActivity.class);

        // Example: a msgCode of "hoteleditedfirsttime" opens StayInfoActivity with extra "id". A
        // code such as "refundsuccess" matches no branch and opens MessageActivity.
        if(entity!=null&&ControlType.invitingsuccess.equals(entity.getMsgCode())){
            intent_target=new Intent(context,InvitationActivity.class);
        }else if(entity!=null&&ControlType.substitutpaymentreminding.equals(entity.getMsgCode())){
            intent_target=new Intent(context, OrderDetailActivity.class);
            intent_target.putExtra("orderID",entity.getOrderID());
            intent_target.putExtra("orderSource",entity.getOrderSource());

        }else if(entity!=null&&(ControlType.hoteledited.equals(entity.getMsgCode())||ControlType.hoteleditedfirsttime.equals(entity.getMsgCode()))){
            intent_target=new Intent(context, StayInfoActivity.class);
            intent_target.putExtra("id",entity.getUserCourseTicketID());
        }else{
            intent_target=new Intent(context, MessageActivity.class);
        }

        // NEW_TASK is required because the receiver's context is not an Activity.
        intent_main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent_target.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intents[0]=intent_main;
        intents[1]=intent_target;
        context.startActivities(intents);

    }


    @Override
    protected void onNotificationRemoved(Context context,  String s) {
        Log.e(tag,"onNotificationRemoved  s = "+s);
        super.onNotificationRemoved(context, s);
    }

    @Override
    protected void onMessage(Context context,  CPushMessage cPushMessage) {
        // Payload messages are only logged here; the app does no handling of its own.
        Log.e(tag,"onMessage  cPushMessage = "+cPushMessage.getAppId()+"    "+cPushMessage.getContent()+"    "+cPushMessage.getMessageId()+"    "+cPushMessage.getTitle()+"     "+cPushMessage.getTraceInfo());
        super.onMessage(context, cPushMessage);
    }

    @Override
    protected void onNotification(Context context,  String s,  String s1,  Map<String, String> map) {
        Log.e(tag,"onNotificationRemoved  s = "+s+"   s1 = "+s1);
        // Title and summary are joined by a newline into one toast before the SDK gets the
        // notification.
        ToastManage.LONGshowToast(context,s+"\n"+s1);

        super.onNotification(context, s, s1, map);
    }

    @Override
    protected void onNotificationReceivedInApp(Context context,  String s,  String s1,  Map<String, String> map, int i,  String s2,  String s3) {
        Log.e(tag,"onNotificationRemoved  s = "+s+"   s1 = "+s1+"   i = "+i+"   s2 = "+s2+"   s3 = "+s3);

        super.onNotificationReceivedInApp(context, s, s1, map, i, s2, s3);
    }

    @Override
    protected void onNotificationClickedWithNoAction(Context context,  String s,  String s1,  String s2) {
        // Pure pass-through to the SDK's default handling.
        super.onNotificationClickedWithNoAction(context, s, s1, s2);
    }

    @Override
    protected void onConnectionStatusChanged(boolean b) {
        super.onConnectionStatusChanged(b);
    }

}
