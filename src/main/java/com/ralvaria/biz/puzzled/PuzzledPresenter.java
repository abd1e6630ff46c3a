/*
 * Fetches the puzzled list for the chosen tab and hands it to the view. Type 1 calls
 * getPuzzledlist with isReport 1. Any other type calls getReportedPuzzledList with the current
 * user's id and isReport 2. Both requests run on the IO scheduler and deliver on the main thread,
 * where HttpProgressSubscriber passes the response to onNext0.
 */
package com.ralvaria.biz.puzzled;

import com.ralvaria.App;
import com.ralvaria.common.base.BasePresenter;
import com.ralvaria.common.entity.BaseResp;
import com.ralvaria.common.widget.progress.HttpProgressSubscriber;
import com.ralvaria.http.ApiRequest;
import com.ralvaria.http.entity.PuzzledEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PuzzledPresenter extends BasePresenter<PuzzledContract.View> implements PuzzledContract.Presenter {

    @Override
    public void initTab(int type) {
        // Any value other than 1 takes the second branch, not only 2.
        if (type == 1) {
            Map<String, Object> params = new HashMap<>();
            params.put("isReport", 1);
            ApiRequest.getInstance().userService.getPuzzledlist(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpProgressSubscriber<BaseResp<List<PuzzledEntity.ListBean>>>(mContext) {
                        @Override
                        protected void onNext0(BaseResp<List<PuzzledEntity.ListBean>> listBaseResp) {
                            // The response's data list is passed through unchanged, and the view
                            // replaces its displayed list with it.
                            mView.switchContent(listBaseResp.data);
                        }
                    });
        } else {
            Map<String, Object> params = new HashMap<>();
            // Needs a logged-in user, because the result of App.getUserInfo() is dereferenced
            // directly.
            params.put("userID", App.getUserInfo().userId);
            params.put("isReport", 2);
            ApiRequest.getInstance().userService.getReportedPuzzledList(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpProgressSubscriber<BaseResp<List<PuzzledEntity.ListBean>>>(mContext) {
                        @Override
                        protected void onNext0(BaseResp<List<PuzzledEntity.ListBean>> resp) {
                            mView.switchContent(resp.data);
                        }
                    });
        }


    }
}
