/*
 * Binds the search screen to its presenter: the presenter takes a keyword through searchlist and
 * answers through the view's searchlistResult.
 */
package com.ralvaria.biz.search;

import com.ralvaria.common.base.BaseContract;
import com.ralvaria.common.entity.BaseResp;
import com.ralvaria.http.entity.HomeContentEntity;

public interface SearchContract {
    interface View extends BaseContract.View {
        void searchlistResult(BaseResp<HomeContentEntity> baseResp);
    }

    interface Presenter extends BaseContract.Presenter<View> {
        void searchlist(String keyword);

    }

    interface ViewModel extends BaseContract.ViewModel<Presenter> {
    }
}
