/*
 * Defines the account screen's MVP contract: the presenter starts WeChat authorization, binds with
 * the returned code, or unbinds, and reports each success to the view.
 */
package com.ralvaria.biz.setting.account;

import com.ralvaria.common.base.BaseContract;
import com.ralvaria.event.WxEvent;

public interface AccountContract {
    interface View extends BaseContract.View {
        void wxBindSuccess();
        void wxUnBindSuccess();
    }
    interface ViewModel extends BaseContract.ViewModel<Presenter> {

    }
    interface Presenter extends BaseContract.Presenter<View> {
        void wxAuth();
        void wxBind(WxEvent wxEvent,int userId);
        void wxUnBind(int userId);
    }
}
