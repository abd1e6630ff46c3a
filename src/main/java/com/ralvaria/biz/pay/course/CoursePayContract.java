/*
 * Declares the contract for the course payment screen: the presenter's request methods, the view
 * callbacks that receive each result, and a view model type tied to the presenter.
 */
package com.ralvaria.biz.pay.course;

import com.ralvaria.common.base.BaseContract;
import com.ralvaria.common.entity.BaseResp;
import com.ralvaria.http.entity.CoursePayEntity;
import com.ralvaria.http.entity.ExchangeRateByTypeEntity;
import com.ralvaria.http.entity.LightInfoEntity;
import com.ralvaria.http.entity.UpDataPayEntity;

public interface CoursePayContract {

  /**
   * Here View means the nested screen interface below, not android.view.View.
   */
  interface Presenter extends BaseContract.Presenter<View> {


      void submitOrderPay(int payMode,String orderID);

      /**
       * A non-null voucher number sends the result to courseVoucherPayResult instead of
       * coursePayResult.
       */
      void coursePay(int courseId,int payMode,String userCourseExchangeVoucherNO,String light);

      void updataPay(int payId,int payMode);

      void loadLights();

      void getExchangeRateByType();
      void getroseRateByType();
  }

  interface View extends BaseContract.View {


      void paySuccess();
     void coursePayResult(CoursePayEntity coursePayEntity);

      void zfbCancelPay();
     void updataPayResult(UpDataPayEntity updataPayEntity);
     void loadLightsResult(BaseResp<LightInfoEntity> lightInfoEntityBaseResp);
      void  getExchangeRateByTypeResult(BaseResp<ExchangeRateByTypeEntity> exchangeRateByTypeEntityBaseResp);
      /**
       * Carries the result of getroseRateByType, while getExchangeRateByTypeResult carries that of
       * getExchangeRateByType.
       */
      void getroseRateByTypeResult(BaseResp<ExchangeRateByTypeEntity> exchangeRateByTypeEntityBaseResp);

      //口令支付
      void courseVoucherPayResult(String eroorCode,String errorMsg);



  }

  interface ViewModel extends BaseContract.ViewModel<Presenter> {

  }
}
