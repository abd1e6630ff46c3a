/*
 * Fetches and cancels favorites for the favorites screen over the network. Both requests run on an
 * IO thread and deliver on the main thread through HttpProgressSubscriber. The list request sends
 * the user ID under the key userID. The cancel request sends contentType and contentID to the
 * collection endpoint and then tells the view it finished.
 */
package com.ralvaria.biz.favorite;

import com.ralvaria.common.base.BasePresenter;
import com.ralvaria.common.entity.BaseResp;
import com.ralvaria.common.widget.progress.HttpProgressSubscriber;
import com.ralvaria.http.ApiRequest;
import com.ralvaria.http.entity.CollectionEntity;
import com.ralvaria.http.entity.FavoriteListEntity;
import com.ralvaria.utils.UntilEmpty;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FavoritePresenter extends BasePresenter<FavoriteContract.View>
        implements FavoriteContract.Presenter {


    @Override
    public void getFavoriteList(int ID) {
        Map<String, Object> params = new HashMap<>();
        params.put("userID", ID);
        ApiRequest.getInstance().userService.requestFavoriteList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<List<FavoriteListEntity>>>(mContext) {

                    @Override
                    protected void onNext0(BaseResp<List<FavoriteListEntity>> resp) {
                       // Hands the response list to the view unchanged, and the view replaces the
                       // adapter data with it.
                       mView.getFavoriteListResult(resp.data);
                    }
                });
    }

    @Override
    public void cancelFavorite(int ID,String type) {
        final Map<String, Object> params = new HashMap<>();
        params.put("contentType", type);
        params.put("contentID", ID);

        ApiRequest.getInstance().homeService.collection(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<CollectionEntity>>(mContext, "") {
                    @Override
                    protected void onNext0(BaseResp<CollectionEntity> response) {
                        UntilEmpty.isNullorEmpty(response);
                        // Signals the view once a response arrives; the view then reloads the full
                        // list.
                        mView.getcelFavoriteResult();
                    }
                });
    }
}
