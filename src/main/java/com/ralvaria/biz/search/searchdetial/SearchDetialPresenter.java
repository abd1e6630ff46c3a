/*
 * Passes the result entity from the activity straight back to the view unchanged, with no request
 * or filtering in between.
 */
package com.ralvaria.biz.search.searchdetial;

import com.ralvaria.common.base.BasePresenter;
import com.ralvaria.http.entity.HomeContentEntity;

public class SearchDetialPresenter extends BasePresenter<SearchDetialContract.View> implements SearchDetialContract.Presenter {
    @Override
    public void initdata(HomeContentEntity data) {
        mView.initdata(data);
    }
}
