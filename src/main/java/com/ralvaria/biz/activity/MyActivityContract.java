/*
 * Defines the list screen's MVP pair: the presenter's loadActivityList fetches the data, and the
 * presenter reports it back through the view's loadActivityListResult.
 */
package com.ralvaria.biz.activity;

import com.ralvaria.common.base.BaseContract;
import com.ralvaria.http.entity.MyActivityEntity;

import java.util.List;

public interface MyActivityContract {
    interface ViewModel extends BaseContract.ViewModel<Presenter> {
    }

    interface View extends BaseContract.View {
        void loadActivityListResult(List<MyActivityEntity> dataList);
    }

    interface Presenter extends BaseContract.Presenter<View> {
        void loadActivityList();
    }
}
