/*
 * Contract between the bind-number screen and its presenter: the presenter sends codes and binds
 * the number, then calls back with the login result and the countdown ticks.
 */
package com.ralvaria.biz.login.bind;

import com.ralvaria.common.base.BaseContract;
import com.ralvaria.http.entity.LoginEntity;

/**
 * 绑定手机号码页面
 */
public interface BindMobileContract {
    interface View extends BaseContract.View {
        void loginSuccess(LoginEntity data);

        void startCntDown();

        void refreshCnt(Long sec);

        void stopCntDown();
    }

    interface Presenter extends BaseContract.Presenter<View> {
        void login(String mobile, String code, String countryCode);
        void sendMsgCode(String mobilePhone,String countryCode);

        /**
         * prefix is the dialling code, sent as phoneCode; countryCode is the country's own code.
         */
        void bindMobile(String mobilePhone, String validateCode,String countryCode,String wechatUnionID,String prefix);
    }

    interface ViewModel extends BaseContract.ViewModel<Presenter> {

    }
}
