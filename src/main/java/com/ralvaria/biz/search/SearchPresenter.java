/*
 * Turns a search keyword into a paged request to the home service. Successful responses are
 * delivered back to the search view on the main thread.
 */
package com.ralvaria.biz.search;

import com.ralvaria.common.base.BasePresenter;
import com.ralvaria.common.entity.BaseResp;
import com.ralvaria.common.widget.progress.HttpProgressSubscriber;
import com.ralvaria.http.ApiRequest;
import com.ralvaria.http.entity.HomeContentEntity;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class SearchPresenter extends BasePresenter<SearchContract.View> implements SearchContract.Presenter {

    @Override
    public void searchlist(String key) {
        // The body has two parts. "page" asks for page 1 with a page size of 10 and an empty
        // orderBy, and "parameter" carries the keyword, so every search requests only the first
        // page.
        Map<String, Object> params = new HashMap<>();
        JsonObject pageObject = new JsonObject();
        pageObject.addProperty("orderBy", "");
        pageObject.addProperty("pageNum", 1);
        pageObject.addProperty("pageSize", 10);
        JsonObject parameterObject = new JsonObject();
        parameterObject.addProperty("keyword", key);
        params.put("page", pageObject);
        params.put("parameter", parameterObject);

        // The network call runs on the IO scheduler and is observed on the Android main thread, so
        // mView can update its UI directly in the callback.
        ApiRequest.getInstance().homeService.searchlist(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<HomeContentEntity>>(mContext, "") {
                    @Override
                    protected void onNext0(BaseResp<HomeContentEntity> baseResp) {
                        // Responses with any other errorCode stop here and never reach the view.
                        if (baseResp.errorCode.equals("0")) {
                            mView.searchlistResult(baseResp);
                        }
                    }

                });
    }
}
