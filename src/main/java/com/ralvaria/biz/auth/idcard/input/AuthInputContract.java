/*
 * Declares the view and presenter roles for the manual verification screen, linking its submission
 * to the success callback.
 */
package com.ralvaria.biz.auth.idcard.input;

import com.ralvaria.common.base.BaseContract;

public interface AuthInputContract {

    interface View extends BaseContract.View {
    	void authSuccess();
    }

    interface Presenter extends BaseContract.Presenter<View> {
    	void submit(String idCard, String name, int imageID, int sex);
    }

    interface ViewModel extends BaseContract.ViewModel<Presenter> {
    }

}
