/*
 * Holds string codes that name kinds of push message, each equal to its own field name.
 * MyAliPushReceiver compares a parsed message's msgCode with some of these codes to choose which
 * screen opens when a notification is tapped. The inline comments give the reminder that each code
 * stands for.
 */
package com.ralvaria.alireceiver;

public class ControlType {

    public static String authenticationsuccess="authenticationsuccess";//名师认证成功提醒
    public static String authenticationfailure="authenticationfailure";//名师认证失败提醒
    public static String lightconsume="lightconsume";//漫灵曦光服务消耗提醒
    public static String addfragrance="addfragrance";//漫香氤氲服务邀约成功提醒
    public static String addfragranceAndlight="addfragranceAndlight";//漫香氤氲+曦光服务邀约成功提醒
    public static String brightnessgradeChanged="brightnessgradeChanged";//曦光等级变更提醒
    public static String brightnessgradeChangedfirsttime="brightnessgradeChangedfirsttime";//初始曦光-暖日等级提醒
    public static String decreasefragrance="decreasefragrance";//漫香氤氲服务消耗提醒
    /**
     * Matched in MyAliPushReceiver to open the invitation screen.
     */
    public static String invitingsuccess="invitingsuccess";//邀请成功提醒
    public static String userCourseExchangeVoucherconsume="userCourseExchangeVoucherconsume";//用户选择课程兑换劵商品后，收到商家到店核验后消耗提醒
    /**
     * Matched in MyAliPushReceiver to open the order detail screen, passing the message's orderID
     * and orderSource.
     */
    public static String substitutpaymentreminding="substitutpaymentreminding";//代付前提醒
    public static String refundapply="refundapply";//收到退款申请提醒
    public static String refundsuccess="refundsuccess";//指定退款申请通过提醒
    public static String refundfailure="refundfailure";//指定退款申请不通过提醒
    public static String ticketopeningsuccess="ticketopeningsuccess";//开课成功提醒
    public static String lessonreminding="lessonreminding";//已开课用户上课提醒
    /**
     * Matched in MyAliPushReceiver, together with hoteledited, to open the stay info screen with
     * the course ticket id as "id".
     */
    public static String hoteleditedfirsttime="hoteleditedfirsttime";//初始民宿未选房提醒
    public static String hoteledited="hoteledited";//已选房民宿未到店提醒
    public static String substitutpaymentUnderLineReminding="substitutpaymentUnderLineReminding";//代付线下商品代付前提醒
    public static String userCourseExchangeVoucherExpireReminding="userCourseExchangeVoucherExpireReminding";//选择兑换课券的课程兑换劵商品购买成功后，兑换券即将过期提醒
    /**
     * Codes from here down, like any code not matched in MyAliPushReceiver, open the message list
     * when tapped.
     */
    public static String orderPayTimeout="orderPayTimeout";//支付超时提醒
    public static String downgrade1="downgrade1";//降级后通知1（降一级）
    public static String downgrade2="downgrade2";//降级后通知2（降多级）


}
