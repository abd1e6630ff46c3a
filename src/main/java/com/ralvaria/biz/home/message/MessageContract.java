/*
 * Links the message screen's view and presenter: the presenter lists pages, deletes and marks read
 * by id, and the view gets the page and two completion callbacks.
 */
package com.ralvaria.biz.home.message;

import com.ralvaria.common.base.BaseContract;
import com.ralvaria.http.entity.MessageEntity;

public interface MessageContract {

    interface View extends BaseContract.View{
        void getlistResult(MessageEntity messageEntity);
        void getdeleteResule();
        void readback();

    }

    interface Presenter extends BaseContract.Presenter<View>{
        void getlist(int pageNum,int pageSize);
        void delete(int id);
        void read(int id);
    }

    interface ViewModel extends BaseContract.ViewModel<Presenter>{

    }

}
