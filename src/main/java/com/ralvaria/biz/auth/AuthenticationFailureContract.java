/*
 * Declares the view, presenter and view-model roles for the failure screen. The presenter's
 * loadErrorMsg fetches data and returns it to the view's authenticationErrorMsg.
 */
package com.ralvaria.biz.auth;

import com.ralvaria.common.base.BaseContract;
import com.ralvaria.http.entity.AuthErrorEntity;

public interface AuthenticationFailureContract {
    interface View extends BaseContract.View {
        void authenticationErrorMsg(AuthErrorEntity bean);
    }

    interface Presenter extends BaseContract.Presenter<AuthenticationFailureContract.View> {
        void loadErrorMsg();
    }
    interface ViewModel extends BaseContract.ViewModel<AuthenticationFailureContract.Presenter> {}
}
