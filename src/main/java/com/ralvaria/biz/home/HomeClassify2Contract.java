/*
 * Declares the view and presenter methods for paging PuzzledListEntity content by menu code, with
 * the view receiving each page.
 */
package com.ralvaria.biz.home;

import com.ralvaria.common.base.BaseContract;
import com.ralvaria.http.entity.PuzzledListEntity;

public class HomeClassify2Contract {


    interface View extends BaseContract.View{
        void showContent(PuzzledListEntity bean);
    }

    interface Presenter extends BaseContract.Presenter<HomeClassify2Contract.View>{
        void loadContent(String pageNum, String pageSize, String menuCode);
    }

}
