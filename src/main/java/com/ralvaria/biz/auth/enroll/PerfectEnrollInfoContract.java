/*
 * Declares the roles for the enrollment-info screen. The presenter loads a profile into
 * setUserInfo and saves company and position, then signals completedInfo.
 */
package com.ralvaria.biz.auth.enroll;

import com.ralvaria.common.base.BaseContract;
import com.ralvaria.http.entity.UserInfoEntity;

public interface PerfectEnrollInfoContract {
    interface View extends BaseContract.View {
        void completedInfo();
        void setUserInfo(UserInfoEntity user);
    }

    interface Presenter extends BaseContract.Presenter<View> {
        void loadUserInfo();
        void updateUserInfo(String company, String position);
    }
    interface ViewModel extends BaseContract.ViewModel<Presenter> {}
}
