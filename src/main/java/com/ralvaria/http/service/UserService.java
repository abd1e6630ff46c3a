/*
 * Retrofit service for the user module: each method maps one endpoint, posts its parameter map as
 * the request body, and returns a cold Flowable, so nothing is sent until something subscribes,
 * and each new subscription sends the request again. Every answer arrives wrapped in BaseResp,
 * whose type argument names the class the converter builds from its data. Calls typed
 * BaseResp<Object> leave that data untyped, so callers can rely only on the wrapper's own status
 * fields.
 */
package com.ralvaria.http.service;

import com.ralvaria.common.entity.BaseResp;
import com.ralvaria.http.entity.AuthErrorEntity;
import com.ralvaria.http.entity.ConponListEntity;
import com.ralvaria.http.entity.CourseVoucherEntity;
import com.ralvaria.http.entity.FavoriteListEntity;
import com.ralvaria.http.entity.InvitationEntity;
import com.ralvaria.http.entity.LoginEntity;
import com.ralvaria.http.entity.MemberInfoEntity;
import com.ralvaria.http.entity.MessageEntity;
import com.ralvaria.http.entity.MyActivityEntity;
import com.ralvaria.http.entity.PrivileEntity;
import com.ralvaria.http.entity.PuzzledEntity;
import com.ralvaria.http.entity.TemporaryOrderDetailEntity;
import com.ralvaria.http.entity.TemporaryOrderEntity;
import com.ralvaria.http.entity.TransferIdcardEntity;
import com.ralvaria.http.entity.UserEntity;
import com.ralvaria.http.entity.UserInfoEntity;
import com.ralvaria.http.entity.VipinfoEntity;
import com.ralvaria.http.entity.WxUnitonEntity;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Every call of the user module posts to /app/api/user/user/ followed by the method name. Calls
 * that return a raw BaseResp give callers no typed payload.
 */
public interface UserService {

    /**
     * Bodies are plain maps, so their keys are not checked by the compiler; a misspelt key reaches
     * the server unnoticed.
     */
    @POST("/app/api/user/user/sendMsg")
    Flowable<BaseResp> sendMsg(@Body Map<String, Object> body);

    /**
     * login and wxLogin both answer LoginEntity, so one success path can handle either.
     */
    @POST("/app/api/user/user/login")
    Flowable<BaseResp<LoginEntity>> login(@Body Map<String, Object> body);

    @POST("/app/api/user/user/wxLogin")
    Flowable<BaseResp<LoginEntity>> wxLogin(@Body Map<String, Object> body);

    @POST("/app/api/user/user/editUserPermanent")
    Flowable<BaseResp> editUserPermanent(@Body Map<String, Object> body);

    @POST("/app/api/user/user/queryMyInfo")
    Flowable<BaseResp<UserInfoEntity>> queryMyInfo(@Body Map<String, Object> body);

    /**
     * queryMyInfo and queryUser answer different entities, UserInfoEntity and UserEntity, so their
     * results are not interchangeable.
     */
    @POST("/app/api/user/user/queryUser")
    Flowable<BaseResp<UserEntity>> queryUser(@Body Map<String, Object> body);

    @POST("/app/api/user/user/editUser")
    Flowable<BaseResp> editUser(@Body Map<String, Object> body);

    @POST("/app/api/user/user/submitAuth")
    Flowable<BaseResp> submitAuth(@Body Map<String, Object> body);

    @POST("/app/api/user/user/loadErrorMsg")
    Flowable<BaseResp<AuthErrorEntity>> loadErrorMsg(@Body Map<String, Object> body);

    /**
     * bindWechat answers a WxUnitonEntity, while unbindWechat answers only the bare wrapper.
     */
    @POST("/app/api/user/user/bindWechat")
    Flowable<BaseResp<WxUnitonEntity>> bindWechat(@Body Map<String, Object> body);

    @POST("/app/api/user/user/unbindWechat")
    Flowable<BaseResp> unbindWechat(@Body Map<String, Object> body);

    @POST("/app/api/user/user/sendMsgForChangeMobile")
    Flowable<BaseResp> sendMsgForChangeMobile(@Body Map<String, Object> body);

    @POST("/app/api/user/user/bindNewMobile")
    Flowable<BaseResp> bindNewMobile(@Body Map<String, Object> body);

    /**
     * The order answers a TemporaryOrderEntity and its detail a TemporaryOrderDetailEntity;
     * cancelOrderDetail's answer carries no typed data.
     */
    @POST("/app/api/user/user/requestTemporaryOrder")
    Flowable<BaseResp<TemporaryOrderEntity>> requestTemporaryOrder(@Body Map<String, Object> body);

    @POST("/app/api/user/user/requestTemporaryOrderDetail")
    Flowable<BaseResp<TemporaryOrderDetailEntity>> requestTemporaryOrderDetail(@Body Map<String, Object> body);

    @POST("/app/api/user/user/cancelOrderDetail")
    Flowable<BaseResp<Object>> cancelOrderDetail(@Body Map<String, Object> body);

    /**
     * Course vouchers come inside one CourseVoucherEntity, whereas requestConponList's data is a
     * JSON array read straight into a List.
     */
    @POST("/app/api/user/user/requestCourseVoucherList")
    Flowable<BaseResp<CourseVoucherEntity>> requestCourseVoucherList(@Body Map<String, Object> body);

    @POST("/app/api/user/user/requestConponList")
    Flowable<BaseResp<List<ConponListEntity>>> requestConponList(@Body Map<String, Object> body);

    /**
     * identityCheck's data is a TransferIdcardEntity holding the receiver's userID, name, id
     * number and id type name; courseTransfer and submitStayInfo answer untyped data.
     */
    @POST("/app/api/user/user/identityCheck")
    Flowable<BaseResp<TransferIdcardEntity>> identityCheck(@Body Map<String, Object> body);

    @POST("/app/api/user/user/courseTransfer")
    Flowable<BaseResp<Object>> courseTransfer(@Body Map<String, Object> body);

    @POST("/app/api/user/user/submitStayInfo")
    Flowable<BaseResp<Object>> submitStayInfo(@Body Map<String, Object> body);

    @POST("/app/api/user/user/requestFavoriteList")
    Flowable<BaseResp<List<FavoriteListEntity>>> requestFavoriteList(@Body Map<String, Object> body);

    /**
     * loadActivityList and getInvitationRecord each answer a bare JSON array, read as a List of
     * their entity.
     */
    @POST("/app/api/user/user/loadActivityList")
    Flowable<BaseResp<List<MyActivityEntity>>> loadActivityList(@Body Map<String, Object> body);

    @POST("/app/api/user/user/getInvitationRecord")
    Flowable<BaseResp<List<InvitationEntity>>> getInvitationRecord(@Body Map<String, Object> body);

    @POST("/app/api/user/user/showPageQuery")
    Flowable<BaseResp<MessageEntity>> showPageQuery(@Body Map<String, Object> body);

    /**
     * read and delete answer untyped data, so only the wrapper tells whether they succeeded.
     */
    @POST("/app/api/user/user/read")
    Flowable<BaseResp<Object>> read(@Body Map<String, Object> body);

    @POST("/app/api/user/user/delete")
    Flowable<BaseResp<Object>> delete(@Body Map<String, Object> body);

    /**
     * getPuzzledlist and getReportedPuzzledList share the element type PuzzledEntity.ListBean, the
     * nested bean rather than PuzzledEntity itself, so code that handles one list handles the
     * other.
     */
    @POST("/app/api/user/user/getPuzzledlist")
    Flowable<BaseResp<List<PuzzledEntity.ListBean>>> getPuzzledlist(@Body Map<String, Object> body);

    @POST("/app/api/user/user/getReportedPuzzledList")
    Flowable<BaseResp<List<PuzzledEntity.ListBean>>> getReportedPuzzledList(@Body Map<String, Object> body);

    @POST("/app/api/user/user/submitPuzzled")
    Flowable<BaseResp<Object>> submitPuzzled(@Body Map<String, Object> body);

    @POST("/app/api/user/user/commentPuzzled")
    Flowable<BaseResp<Object>> commentPuzzled(@Body Map<String, Object> body);

    @POST("/app/api/user/user/jubaoPuzzled")
    Flowable<BaseResp<Object>> jubaoPuzzled(@Body Map<String, Object> body);

    @POST("/app/api/user/user/passCommentAndReplyReport")
    Flowable<BaseResp<Object>> passCommentAndReplyReport(@Body Map<String, Object> body);

    @POST("/app/api/user/user/memberInfo")
    Flowable<BaseResp<MemberInfoEntity>> memberInfo(@Body Map<String, Object> body);

    /**
     * queryBrightnessInfo answers a list of PrivileEntity, while queryFragranceInfo and
     * queryLightInfo below each answer one VipinfoEntity.
     */
    @POST("/app/api/user/user/queryBrightnessInfo")
    Flowable<BaseResp<List<PrivileEntity>>> queryBrightnessInfo(@Body Map<String, Object> body);

    @POST("/app/api/user/user/queryFragranceInfo")
    Flowable<BaseResp<VipinfoEntity>> queryFragranceInfo(@Body Map<String, Object> body);

    /**
     * Same path as PayService.queryLightInfo, which reads the answer as LightInfoEntity; here it
     * is read as VipinfoEntity, so the one response must fill both.
     */
    @POST("/app/api/user/user/queryLightInfo")
    Flowable<BaseResp<VipinfoEntity>> queryLightInfo(@Body Map<String, Object> body);

}
