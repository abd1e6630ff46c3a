/*
 * Sends a new puzzled entry's title and content to submitPuzzled on the IO scheduler and returns
 * the response to the view on the main thread. The presenter does not check success or error
 * codes; loadDataresult in the view decides what happens next.
 */
package com.ralvaria.biz.puzzled.mypuzzled;

import com.ralvaria.common.base.BasePresenter;
import com.ralvaria.common.entity.BaseResp;
import com.ralvaria.common.widget.progress.HttpProgressSubscriber;
import com.ralvaria.http.ApiRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class MypuzzledPresenter extends BasePresenter<MypuzzledContract.View> implements MypuzzledContract.Presenter {

    @Override
    public void submit(String title, String content) {
        Map<String, Object> params = new HashMap<>();
        params.put("puzzledTitle", title);
        params.put("puzzledContent", content);
        ApiRequest.getInstance().userService.submitPuzzled(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<Object>>(mContext) {
                    @Override
                    protected void onNext0(BaseResp<Object> listBaseResp) {
                        mView.loadDataresult(listBaseResp);
                    }
                });
    }
}
