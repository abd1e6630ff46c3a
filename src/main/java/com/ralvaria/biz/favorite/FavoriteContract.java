/*
 * Defines the MVP contract for the favorites screen: the presenter loads a user's favorites and
 * cancels one by content ID and type, and the View receives either the list or a signal that the
 * cancel finished.
 */
package com.ralvaria.biz.favorite;

import com.ralvaria.common.base.BaseContract;
import com.ralvaria.http.entity.FavoriteListEntity;

import java.util.List;

public interface FavoriteContract {

    interface View extends BaseContract.View {
        void getFavoriteListResult(List<FavoriteListEntity> data);
        void getcelFavoriteResult();
    }

    interface Presenter extends BaseContract.Presenter<View> {
        void getFavoriteList(int ID);
        void cancelFavorite(int ID,String type);
    }

    interface ViewModel extends BaseContract.ViewModel<Presenter> {

    }
}
