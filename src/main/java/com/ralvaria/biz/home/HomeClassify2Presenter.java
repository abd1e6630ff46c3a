/*
 * Builds the paged request body for the puzzled list and sends it through the home service on an
 * IO thread. The reply's data is handed to the view's showContent on the main thread.
 */
package com.ralvaria.biz.home;

import android.util.Log;

import com.ralvaria.common.base.BasePresenter;
import com.ralvaria.common.entity.BaseResp;
import com.ralvaria.common.widget.progress.HttpProgressSubscriber;
import com.ralvaria.http.ApiRequest;
import com.ralvaria.http.entity.PuzzledListEntity;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class HomeClassify2Presenter extends BasePresenter<HomeClassify2Contract.View> implements HomeClassify2Contract.Presenter {

    @Override
    public void loadContent(String pageNum, String pageSize, String menuCodel) {

        Map<String, Object> params = new HashMap<>();

        JsonObject page = new JsonObject();
        page.addProperty("orderBy", "");
        page.addProperty("pageNum", pageNum);
        page.addProperty("pageSize", pageSize);

        // the request carries no filter parameters
        JsonObject parameter = new JsonObject();

        params.put("page", page);
        params.put("parameter", parameter);

        ApiRequest.getInstance()
                .homeService
                .loadpuzzledList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<PuzzledListEntity>>(mContext, "") {
                    @Override
                    protected void onNext0(BaseResp<PuzzledListEntity> baseResp) {
                        Log.d("mmmmmm", "onNext0: " + baseResp.toString());

                        // showContent reads getPage() from this data at once and picks rebuild or
                        // append from its pageNum.
                        mView.showContent(baseResp.data);
                    }
                });
    }
}
