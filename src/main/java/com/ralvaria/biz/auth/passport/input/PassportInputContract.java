/*
 * Contract for the passport input screen: the presenter submits the entered passport data, and the
 * view learns through authSuccess that the server accepted it.
 */
package com.ralvaria.biz.auth.passport.input;

import com.ralvaria.common.base.BaseContract;
import com.ralvaria.http.entity.PassportEntity;

public interface PassportInputContract {

    interface View extends BaseContract.View {

        void authSuccess();
    }

    interface Presenter extends BaseContract.Presenter<View> {

        void submit(PassportEntity passport, int imageID,int sex);
    }

    interface ViewModel extends BaseContract.ViewModel<Presenter> {
    }
}
