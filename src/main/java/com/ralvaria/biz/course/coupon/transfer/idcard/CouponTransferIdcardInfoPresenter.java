/*
 * Posts the user id and coupon id, under the keys userID and id, to the course transfer service on
 * an IO thread. Back on the main thread, it reports the server's errorMsg to the view only when
 * errorCode equals "0". Any other code gives no view callback here, so the screen stays where it
 * is.
 */
package com.ralvaria.biz.course.coupon.transfer.idcard;

import android.content.Context;

import com.ralvaria.common.base.BasePresenter;
import com.ralvaria.common.entity.BaseResp;
import com.ralvaria.common.widget.progress.HttpProgressSubscriber;
import com.ralvaria.http.ApiRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class CouponTransferIdcardInfoPresenter extends BasePresenter<CouponTransferIdcardInfoContract.View> implements CouponTransferIdcardInfoContract.Presenter {

    @Override
    public void transferCoupon(int UserID,int id) {
        mContext.getSharedPreferences("gmd",Context.MODE_PRIVATE).getInt("user_id",0);

        Map<String,Object> params = new HashMap<>();
        params.put("userID",UserID);
        params.put("id",id);


        ApiRequest.getInstance().userService.courseTransfer(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<Object>>(mContext) {
                    @Override
                    protected void onNext0(BaseResp<Object> resp) {
                        // errorCode must be non-null at this point. With the success code "0",
                        // errorMsg becomes the text the state screen displays.
                        if(resp.errorCode.equals("0"))
                            mView.transferCouponResult(resp.errorMsg);
                    }
                });

    }
}
