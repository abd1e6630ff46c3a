/*
 * Declares Retrofit calls for payment: confirming a course payment, looking up an exchange rate by
 * type, listing company pay modes, fetching the offline account, pulling a payment, updating or
 * recording offline payments, buying exchange vouchers, and reading light info. Each method posts
 * a map and returns a cold Flowable of BaseResp, so a request goes out only on subscription.
 */
package com.ralvaria.http.service;

import com.ralvaria.common.entity.BaseResp;
import com.ralvaria.http.entity.CoursePayEntity;
import com.ralvaria.http.entity.ExchangeRateByTypeEntity;
import com.ralvaria.http.entity.LightInfoEntity;
import com.ralvaria.http.entity.PayInfoEntity;
import com.ralvaria.http.entity.PayModeEntity;
import com.ralvaria.http.entity.SaveUnderLinePayEntity;
import com.ralvaria.http.entity.UnderAccountEntity;
import com.ralvaria.http.entity.UpDataPayEntity;
import com.ralvaria.http.entity.WxZfbPayEntity;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PayService {

    @POST("/app/api/course/payment/confirmPay")
    Flowable<BaseResp<CoursePayEntity>> coursePay(@Body Map<String, Object> map);

    @POST("/app/api/user/lightexchangeconfig/getExchangeRateByType")
    Flowable<BaseResp<ExchangeRateByTypeEntity>> getExchangeRateByType(@Body Map<String, Object> map);


    /**
     * queryPayMode reads pay modes from course/payment, and queryCompanyPayMode reads them from
     * config/companypaymode for exchange vouchers; both decode into PayModeEntity.
     */
    @POST("/app/api/course/payment/queryCompanyPayMode")
    Flowable<BaseResp<List<PayModeEntity>>> queryPayMode(@Body Map<String, Object> map);


    @POST("/app/api/course/payment/queryUnderAccount")
    Flowable<BaseResp<UnderAccountEntity>> queryUnderAccount(@Body Map<String, Object> map);

    /**
     * pullPay lives under order/payvoucher, while confirming, updating and recording offline
     * payments use course/payment paths.
     */
    @POST("/app/api/order/payvoucher/pullPay")
    Flowable<BaseResp<WxZfbPayEntity>> pay(@Body Map<String, Object> map);

    @POST("/app/api/course/payment/updatePay")
    Flowable<BaseResp<UpDataPayEntity>> updatePay(@Body Map<String, Object> map);

    @POST("/app/api/course/payment/saveUnderLinePay")
    Flowable<BaseResp<SaveUnderLinePayEntity>> saveUnderLinePay(@Body Map<String, Object> map);


    @POST("/app/api/config/companypaymode/courseexchangevoucherPayList")
    Flowable<BaseResp<List<PayModeEntity>>> queryCompanyPayMode(@Body Map<String, Object> map);


    /**
     * getPayInfo posts to courseexchangevoucher/buy, so calling it starts a voucher purchase and
     * returns PayInfoEntity.
     */
    @POST("/app/api/course/courseexchangevoucher/buy")
    Flowable<BaseResp<PayInfoEntity>> getPayInfo(@Body Map<String, Object> map);

    /**
     * Light info is read from user/user/queryLightInfo, while getExchangeRateByType reads from
     * user/lightexchangeconfig.
     */
    @POST("/app/api/user/user/queryLightInfo")
    Flowable<BaseResp<LightInfoEntity>> queryLightInfo(@Body Map<String, Object> map);
}
