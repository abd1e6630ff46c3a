/*
 * Declares Retrofit calls for the course flow: course list and detail, comment likes, replies and
 * ratings, voucher and exchange-voucher refunds, enrolment and profile checks, hotel stays,
 * rescheduling and course comments. Every method posts a map the caller builds and returns a cold
 * Flowable of BaseResp whose data type depends on the endpoint, so nothing is sent until
 * subscription. Course-voucher refunds go through the usercourseticket paths, and exchange-voucher
 * refunds go through the usercourseexchangevoucher paths.
 */
package com.ralvaria.http.service;

import com.alibaba.fastjson.JSONObject;
import com.ralvaria.common.entity.BaseResp;
import com.ralvaria.http.entity.CommentEntity;
import com.ralvaria.http.entity.CouponRefundInfoEntity;
import com.ralvaria.http.entity.CouponRefundTypeEntity;
import com.ralvaria.http.entity.CourseDetailEntity;
import com.ralvaria.http.entity.CourseEntity;
import com.ralvaria.http.entity.CoursePrepurchaseEntity;
import com.ralvaria.http.entity.CourseRefundInfoEntity;
import com.ralvaria.http.entity.CourseRefundResultEntity;
import com.ralvaria.http.entity.CourseVouchEvaluateEntity;
import com.ralvaria.http.entity.CourseVoucherDetailEntity;
import com.ralvaria.http.entity.EnrolEntity;
import com.ralvaria.http.entity.RefundInfoEntity;
import com.ralvaria.http.entity.ReplyInfo;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CourseService {

    @POST("/app/api/course/course/list")
    Flowable<BaseResp<List<CourseEntity>>> queryCourseList(@Body Map<String, Object> body);

    @POST("/app/api/course/course/find")
    Flowable<BaseResp<CourseDetailEntity>> queryCourseDetail(@Body Map<String, Object> body);

    /**
     * praise and puzzledpraise post to the same likeOrCancelComment path and differ only in name,
     * so the map contents alone decide what gets liked or unliked.
     */
    @POST("/app/api/comment/likeinfo/likeOrCancelComment")
    Flowable<BaseResp<Object>> praise(@Body Map<String, Object> body);

    @POST("/app/api/comment/likeinfo/likeOrCancelComment")
    Flowable<BaseResp<Object>> puzzledpraise(@Body Map<String, Object> body);

    /**
     * Replies are saved under the replyinfo path and read back page by page through
     * reportpageDetail, which decodes into ReplyInfo.
     */
    @POST("/app/api/comment/replyinfo/save")
    Flowable<BaseResp<Object>> reportcomment(@Body Map<String, Object> body);

    @POST("/app/api/comment/replyinfo/pageDetail")
    Flowable<BaseResp<ReplyInfo>> reportpageDetail(@Body Map<String, Object> body);

    @POST("/app/api/course/courseexchangevoucher/list")
    Flowable<BaseResp<List<CoursePrepurchaseEntity>>> queryCoursePrepurchaseList(@Body Map<String, Object> body);


    @POST("/app/api/comment/commentinfo/saveCourseComment")
    Flowable<BaseResp<CourseVouchEvaluateEntity>> submitEvaluate(@Body Map<String, Object> body);


    @POST("/app/api/user/usercourseticket/find")
    Flowable<BaseResp<CourseVoucherDetailEntity>> loadCourseVoucherDetail(@Body Map<String, Object> body);

    /**
     * Applying for a refund returns a CourseRefundResultEntity, while the later lookups through
     * findRefund and the invoice-status check decode into different entities.
     */
    @POST("/app/api/user/usercourseticket/applyRefund")
    Flowable<BaseResp<CourseRefundResultEntity>> refund(@Body Map<String, Object> maps);

    @POST("/app/api/user/usercourseticket/findRefund")
    Flowable<BaseResp<RefundInfoEntity>> loadRefundInfo(@Body Map<String, Object> body);


    @POST("/app/api/user/usercourseticket/cheackOrderInvoiceStatusAndRefundType")
    Flowable<BaseResp<CourseRefundInfoEntity>> getRefundInfo(@Body Map<String, Object> body);


    /**
     * Re-applying for a refund uses the order refundsapply path and not the usercourseticket path
     * that handles the first application and its cancellation.
     */
    @POST("/app/api/order/refundsapply/applyRefundAgain")
    Flowable<BaseResp<Object>> restartRefund(@Body Map<String, Object> body);

    @POST("/app/api/user/usercourseticket/cancelApplyRefund")
    Flowable<BaseResp<Object>> cancelApplyRefund(@Body Map<String, Object> body);

    /**
     * couponLineRefund and couponRefund hit separate applyRefundOnLine and applyRefundUnderLine
     * paths, so callers choose the method that matches the refund mode.
     */
    @POST("/app/api/user/usercourseexchangevoucher/applyRefundOnLine")
    Flowable<BaseResp<Object>> couponLineRefund(@Body Map<String, Object> body);

    @POST("/app/api/user/usercourseexchangevoucher/applyRefundUnderLine")
    Flowable<BaseResp<Object>> couponRefund(@Body Map<String, Object> body);

    @POST("/app/api/user/usercourseexchangevoucher/checkRefundType")
    Flowable<BaseResp<CouponRefundTypeEntity>> checkRefundType(@Body Map<String, Object> body);

    /**
     * The data is typed as Object, so callers receive whatever structure the converter builds and
     * must inspect it themselves.
     */
    @POST("/app/api/user/usercourseexchangevoucher/getRefundPattern")
    Flowable<BaseResp<Object>> getRefundPattern(@Body Map<String, Object> body);

    @POST("/app/api/user/usercourseexchangevoucher/queryRefundDetail")
    Flowable<BaseResp<CouponRefundInfoEntity>> loadCouponRefundInfo(@Body Map<String, Object> body);

    @POST("/app/api/course/payment/enrol")
    Flowable<BaseResp<EnrolEntity>> enrol(@Body Map<String, Object> map);

    /**
     * This returns a raw BaseResp, so its payload has no declared type and callers get no
     * compile-time type for it.
     */
    @POST("/app/api/course/payment/updateUser")
    Flowable<BaseResp> updateUser(@Body Map<String, Object> map);

    @POST("/app/api/order/payvoucher/buyCheck")
    Flowable<BaseResp<Object>> buyCheck(@Body Map<String, Object> map);

    /**
     * The payload is a fastjson JSONObject and not a mapped entity, so its fields are read by key
     * at runtime.
     */
    @POST("/app/api/course/payment/isCompleteInformation")
    Flowable<BaseResp<JSONObject>> isCompleteInformation(@Body Map<String, Object> map);

    @POST("/app/api/user/usercoursehotel/update")
    Flowable<BaseResp<Object>> updateStay(@Body Map<String, Object> map);

    /**
     * Rescheduling posts to reschedulerecord/applyReschedule, outside the course payment paths
     * used by the nearby enrolment calls.
     */
    @POST("/app/api/user/reschedulerecord/applyReschedule")
    Flowable<BaseResp<Object>> courseVoucherChangeDate(@Body Map<String, Object> map);

    @POST("/app/api/comment/commentinfo/pageCourseCommentDetail")
    Flowable<BaseResp<CommentEntity>> queryCourseComment(@Body Map<String, Object> map);

}
