/*
 * Makes the message screen's three server calls. Each call builds a parameter map, runs on an IO
 * thread and is observed on the main thread through a progress subscriber bound to mContext. A
 * page reaches mView only when errorCode is "0" and data is present, and a delete only on
 * errorCode "0". A read calls back on any reply that reaches onNext0. A list or delete reply that
 * fails these checks makes no view call, so the screen keeps its current rows.
 */
package com.ralvaria.biz.home.message;

import com.ralvaria.common.base.BasePresenter;
import com.ralvaria.common.entity.BaseResp;
import com.ralvaria.common.widget.progress.HttpProgressSubscriber;
import com.ralvaria.http.ApiRequest;
import com.ralvaria.http.entity.MessageEntity;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class MessagePresenter extends BasePresenter<MessageContract.View> implements MessageContract.Presenter {
    @Override
    public void getlist(int page,int pagesize) {
        Map<String,Object> params = new HashMap<>();
        JsonObject pageParam = new JsonObject();
        // Rows come sorted by isRead ascending, then newest createTime first, and pageNum and
        // pageSize pick the slice of that order.
        pageParam.addProperty("orderBy", "isRead asc,createTime desc");
        pageParam.addProperty("pageNum", page);
        pageParam.addProperty("pageSize", pagesize);

        // Sent as an empty object, so the query sets no filter fields.
        JsonObject parameterParam = new JsonObject();

        params.put("page", pageParam);
        params.put("parameter", parameterParam);

        ApiRequest.getInstance().userService.showPageQuery(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<MessageEntity>>(mContext,"") {
                    @Override
                    protected void onNext0(BaseResp<MessageEntity> baseResp) {
                        if (baseResp.errorCode.equals("0") && baseResp.data != null) {
                            mView.getlistResult(baseResp.data);
                        }
                    }
                });
    }

    @Override
    public void delete(int id) {
        Map<String,Object> params = new HashMap<>();
        params.put("id", id);
        ApiRequest.getInstance().userService.delete(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<Object>>(mContext,"") {
                    @Override
                    protected void onNext0(BaseResp<Object> baseResp) {
                        if (baseResp.errorCode.equals("0")) {
                            mView.getdeleteResule();
                        }
                    }
                });
    }

    @Override
    public void read(int id) {
        Map<String,Object> params = new HashMap<>();
        params.put("id", id);
        ApiRequest.getInstance().userService.read(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<Object>>(mContext,"") {
                    @Override
                    protected void onNext0(BaseResp<Object> baseResp) {
                      // No errorCode check here, so the view reloads page 1 after any read reply
                      // that reaches onNext0.
                      mView.readback();
                    }
                });
    }


}
