/*
 * Ties the search result screen to its presenter. Both sides declare initdata: the presenter's
 * version receives the result entity, and the view's version displays it.
 */
package com.ralvaria.biz.search.searchdetial;

import com.ralvaria.common.base.BaseContract;
import com.ralvaria.http.entity.HomeContentEntity;

public interface SearchDetialContract {
    interface View extends BaseContract.View {
        void initdata(HomeContentEntity data);
    }

    interface Presenter extends BaseContract.Presenter<SearchDetialContract.View> {
        void initdata(HomeContentEntity data);
    }

    interface ViewModel extends BaseContract.ViewModel<SearchDetialContract.Presenter> {
    }
}
