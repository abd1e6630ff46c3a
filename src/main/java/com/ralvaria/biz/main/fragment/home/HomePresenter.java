package com.ralvaria.biz.main.fragment.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.ralvaria.App;
import com.ralvaria.common.base.BasePresenter;
import com.ralvaria.common.entity.BaseResp;
import com.ralvaria.common.widget.progress.HttpProgressSubscriber;
import com.ralvaria.http.ApiRequest;
import com.ralvaria.http.entity.HomeMenuEntity;
import com.ralvaria.http.entity.MessageEntity;
import com.ralvaria.http.entity.UserInfoEntity;
import com.ralvaria.utils.ToastManage;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomePresenter extends BasePresenter<HomeContract.View> implements HomeContract.Presenter {
    @Override
    public void loadMenu() {
        Map<String,Object> params=new HashMap<>();
        ApiRequest.getInstance().homeService
                .loadMenu(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<List<HomeMenuEntity>>>(mContext){
                    @Override
                    protected void onNext0(BaseResp<List<HomeMenuEntity>> resp) {
                        if (resp.errorCode.equals("0")&&mView!=null){
                            mView.menuItem(resp.data);
                        }else if (!resp.errorCode.equals("0")){
                            ToastManage.SHORTshowToast(mContext,"加载失败");
                        }
                    }

                    @Override
                    protected void onBizError(BaseResp<List<HomeMenuEntity>> listBaseResp, String errorMsg) {
                        Log.e("com.ralvaria","HOME  >>>  onBizError");
                        if (mView!=null){
                            mView.menuLoadError();
                        }
                        super.onBizError(listBaseResp, errorMsg);
                    }
                });
    }

    @Override
    public void loadUserInfo() {
        SharedPreferences sp= mContext.getSharedPreferences("gmd", Context.MODE_PRIVATE);
        final int userId = sp.getInt("user_id", -1);
        final String wechatUnionId = sp.getString("user_unionId", "");
        Map<String,Object> params=new HashMap<>();
        params.put("id",userId);
        ApiRequest.getInstance().userService
                .queryMyInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<UserInfoEntity>>(mContext){
                    @Override
                    protected void onNext0(BaseResp<UserInfoEntity> resp) {
                        if (resp.errorCode.equals("0")){
                            UserInfoEntity user = resp.data;
                            user.wechatUnionId=wechatUnionId;
                            user.userId=userId;
                            App.setUserInfo(user);
                        }
                    }
                });
    }

    @Override
    public void getmessage() {
        Map<String, Object> params = new HashMap<>();
        JsonObject pageObject = new JsonObject();
        pageObject.addProperty("orderBy", "isRead asc,createTime desc");
        pageObject.addProperty("pageNum", 1);
        pageObject.addProperty("pageSize", 50);
        JsonObject parameterObject = new JsonObject();
        params.put("page", pageObject);
        params.put("parameter", parameterObject);

        ApiRequest.getInstance().userService
                .showPageQuery(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<MessageEntity>>(mContext,"") {
                    @Override
                    protected void onNext0(BaseResp<MessageEntity> baseResp) {
                        //消息列表
                        if (baseResp.errorCode.equals("0")&&baseResp.data!=null){
                            mView.getlistResult(baseResp.data);
                        }
                    }
                });
    }
}
