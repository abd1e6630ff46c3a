/*
 * Sends the list, current-course, tag and question requests for the first classify screen and
 * hands each reply to the view. Every call runs on an RxJava io thread, switches to the Android
 * main thread, and passes the reply's data, or for a sent question its errorMsg, to the matching
 * View callback through an HttpProgressSubscriber.
 */
package com.ralvaria.biz.home;

import com.ralvaria.common.base.BasePresenter;
import com.ralvaria.common.entity.BaseResp;
import com.ralvaria.common.widget.progress.HttpProgressSubscriber;
import com.ralvaria.http.ApiRequest;
import com.ralvaria.http.entity.CurrentCourseEntity;
import com.ralvaria.http.entity.HomeContentEntity;
import com.ralvaria.http.entity.InteractTagEntity;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeClassify1Presenter extends BasePresenter<HomeClassify1Contract.View> implements HomeClassify1Contract.Presenter {


    @Override
    public void loadContent(String pageNum, String pageSize, String menuCode) {
        // Body shape: page holds orderBy "", pageNum and pageSize as strings, for example "2" and
        // "10", and parameter holds menuCode.
        Map<String, Object> params = new HashMap<>();
        JsonObject object = new JsonObject();
        object.addProperty("orderBy", "");
        object.addProperty("pageNum", pageNum);
        object.addProperty("pageSize", pageSize);
        JsonObject object1 = new JsonObject();
        object1.addProperty("menuCode", menuCode);
        params.put("page", object);
        params.put("parameter", object1);
        ApiRequest.getInstance().homeService.loadArticle(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<HomeContentEntity>>(mContext,""){
                    @Override
                    protected void onNext0(BaseResp<HomeContentEntity> baseResp) {
                        // showContent appends these rows and advances the view's page counter.
                        mView.showContent(baseResp.data);
                    }
                });
    }

    @Override
    public void loadCurrentCourse() {
        // Sent with an empty parameter map; the view decides from the reply whether to show the
        // interaction button.
        ApiRequest.getInstance().homeService.currentCourseInteract(new HashMap<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<CurrentCourseEntity>>(mContext,""){
                    @Override
                    protected void onNext0(BaseResp<CurrentCourseEntity> baseResp) {
                        mView.loadCurrentCourseResult(baseResp.data);
                    }
                });
    }

    @Override
    public void loadInteractTag() {
        ApiRequest.getInstance().homeService.loadInteractTag(new HashMap<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<List<InteractTagEntity>>>(mContext,""){
                    @Override
                    protected void onNext0(BaseResp<List<InteractTagEntity>> baseResp) {
                        mView.loadInteractTag(baseResp.data);
                    }
                });
    }

    @Override
    public void sendInteract(int courseID, int tageCode, String problemDes) {
        // Keys are courseID, tagID and problemDes; the tag argument is sent under tagID.
        Map<String, Object> map = new HashMap<>();
        map.put("courseID", courseID);
        map.put("tagID", tageCode);
        map.put("problemDes", problemDes);
        ApiRequest.getInstance().homeService.sendInteract(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<Object>>(mContext,""){
                    @Override
                    protected void onNext0(BaseResp<Object> baseResp) {
                        // The message text, not the data, is passed on, and the view shows it as a
                        // toast.
                        mView.sendInteractResult(baseResp.errorMsg);
                    }
                });
    }

}
