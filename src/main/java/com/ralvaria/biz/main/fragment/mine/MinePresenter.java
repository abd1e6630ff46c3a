/*
 * Loads the data behind the profile screen for the user id stored in shared preferences and hands
 * the results to the attached view. Both requests run on the io scheduler, deliver on the main
 * thread and are consumed by an HttpProgressSubscriber built with the presenter's context.
 */
package com.ralvaria.biz.main.fragment.mine;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralvaria.App;
import com.ralvaria.common.base.BasePresenter;
import com.ralvaria.common.entity.BaseResp;
import com.ralvaria.common.widget.progress.HttpProgressSubscriber;
import com.ralvaria.http.ApiRequest;
import com.ralvaria.http.entity.TemporaryOrderEntity;
import com.ralvaria.http.entity.UserInfoEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class MinePresenter extends BasePresenter<MineContract.View> implements MineContract.Presenter {

    @Override
    public void loadUserInfo() {
        SharedPreferences sp = mContext.getSharedPreferences("gmd", Context.MODE_PRIVATE);
        // A missing user_id yields -1, which is sent as is.
        final int userId = sp.getInt("user_id", -1);
        final String wechatUnionId = sp.getString("user_unionId", "");
        Map<String, Object> params = new HashMap<>();
        params.put("id", userId);
        ApiRequest.getInstance().userService.queryMyInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<UserInfoEntity>>(mContext) {
                    @Override
                    protected void onNext0(BaseResp<UserInfoEntity> resp) {
                        // Only a response with errorCode "0" and data present changes anything;
                        // otherwise the view keeps its previous values.
                        if (resp.errorCode.equals("0") && resp.data != null) {
                            UserInfoEntity user = resp.data;
                            // The locally stored union id and user id are written onto the entity
                            // before it is saved app-wide, so App.getUserInfo returns them as
                            // well.
                            user.wechatUnionId = wechatUnionId;
                            user.userId = userId;
                            App.setUserInfo(user);
                            mView.setUserInfo(user);
                        }
                    }
                });
    }

    /**
     * 加载订单
     */
    @Override
    public void loadOrder() {
        SharedPreferences sp = mContext.getSharedPreferences("gmd", Context.MODE_PRIVATE);
        final int userId = sp.getInt("user_id", -1);
        Map<String, Object> params = new HashMap<>();
        // The order request sends the same id under the key userID rather than id.
        params.put("userID", userId);

        ApiRequest.getInstance().userService.requestTemporaryOrder(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<TemporaryOrderEntity>>(mContext) {
                    @Override
                    protected void onNext0(BaseResp<TemporaryOrderEntity> resp) {

                        // resp.data is passed on as it is, null included; orderResult treats null
                        // as no order.
                        mView.orderResult(resp.data);

                    }

                });

    }
}
