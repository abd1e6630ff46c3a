/*
 * Defines the two roles of the activity detail screen. The presenter takes content ids and sends
 * requests, and the view receives the loaded detail and the result messages.
 */
package com.ralvaria.biz.home.detail;

import com.ralvaria.common.base.BaseContract;
import com.ralvaria.http.entity.HomeDetailEntity;

public interface HomeActivityDetailContract {

    interface Presenter extends BaseContract.Presenter<View> {
        void loadDetail(int contentID,String contentType);
        void enrollActivity(int contentID);
        void cancelEnrollActivity(int contentID);
        void addBrowseCount(int contentID);
        void addRelayCount(int contentID);
    }

    interface View extends BaseContract.View {
        void showDetail(HomeDetailEntity bean);
        void enrollActivityResult(String result);
        void cancelEnrollActivityResult(String result);
    }

    interface ViewModel extends BaseContract.ViewModel<Presenter> {
    }
}
