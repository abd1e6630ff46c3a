/*
 * Defines the detail screen's MVP pair: the presenter loads a content item and cancels its
 * sign-up, and it answers through the view's showDetail and cancelEnrollActivityResult.
 */
package com.ralvaria.biz.activity.detail;

import com.ralvaria.common.base.BaseContract;
import com.ralvaria.http.entity.HomeDetailEntity;

public interface MyActivityDetailContract {
    interface ViewModel extends BaseContract.ViewModel<Presenter> {
    }

    interface View extends BaseContract.View {
        void showDetail(HomeDetailEntity bean);
        void cancelEnrollActivityResult(String info);
    }

    interface Presenter extends BaseContract.Presenter<View> {
        void loadDetail(String ID, String contenttype);
        void cancelEnrollActivity(String ID);
    }
}
