package com.ralvaria.biz.main.fragment.home;

import com.ralvaria.common.base.BaseContract;
import com.ralvaria.http.entity.HomeMenuEntity;
import com.ralvaria.http.entity.MessageEntity;

import java.util.List;

public interface HomeContract {
    interface  View extends BaseContract.View{
        void menuItem(List<HomeMenuEntity> list);
        void menuLoadError();
        void getlistResult(MessageEntity resp);
    }

    interface Presenter extends BaseContract.Presenter<View>{
        void loadMenu();
        void loadUserInfo();
        void getmessage();
    }
}
