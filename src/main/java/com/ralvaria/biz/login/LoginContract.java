/*
 * Defines the login screen's MVP contract. The presenter takes user actions (SMS code request,
 * code login, WeChat authorization and login, country list). It reports back through View
 * callbacks for login success, WeChat binding, the resend countdown and the country list.
 */
package com.ralvaria.biz.login;

import com.ralvaria.common.base.BaseContract;
import com.ralvaria.event.WxEvent;
import com.ralvaria.http.entity.LoginEntity;
import com.ralvaria.http.entity.MobileCountryEntity;

import java.util.List;

public interface LoginContract {

    interface View extends BaseContract.View {

        void loginSuccess(LoginEntity data);

        void toWxBindMobile(String wechatUnionID);

        void startCntDown();

        void refreshCnt(Long sec);

        void stopCntDown();

        void getCountryCodeResult(List<MobileCountryEntity> data);
    }

    interface Presenter extends BaseContract.Presenter<View> {

        void wxAuth();

        void sendMsgCode(String mobile,String phoneCode);

        void login(String mobile, String code,String countryCode,String phoneCode);

        /**
         * oldMobile is the number typed on screen; it is saved as the login phone after a
         * successful WeChat login.
         */
        void wxLogin(WxEvent wxEvent, String oldMobile);

        void getCountryCode();
    }

    interface ViewModel extends BaseContract.ViewModel<Presenter> {

    }

}
