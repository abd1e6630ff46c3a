/*
 * Declares how the first classify screen and its presenter talk: each presenter method starts a
 * request, and the matching View method receives its reply, whether a page of content, the current
 * course, the tag list or a send result.
 */
package com.ralvaria.biz.home;

import com.ralvaria.common.base.BaseContract;
import com.ralvaria.http.entity.CurrentCourseEntity;
import com.ralvaria.http.entity.HomeContentEntity;
import com.ralvaria.http.entity.InteractTagEntity;

import java.util.List;

public interface HomeClassify1Contract {

    interface View extends BaseContract.View{
        void showContent(HomeContentEntity bean);
        void loadCurrentCourseResult(CurrentCourseEntity bean);
        void loadInteractTag(List<InteractTagEntity> list);
        void sendInteractResult(String msg);
    }

    interface Presenter extends BaseContract.Presenter<HomeClassify1Contract.View>{
        void loadContent(String pageNum, String pageSize, String menuCode);
        void loadInteractTag();
        void loadCurrentCourse();
        /**
         * Implemented by posting courseID, the tag's id as tagID and the text as problemDes; the
         * view then gets the reply's message through sendInteractResult.
         */
        void sendInteract(int courseID,int tageCode,String problemDes);
    }

}
