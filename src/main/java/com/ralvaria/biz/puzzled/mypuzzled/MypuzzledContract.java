/*
 * Defines the MVP contract for submitting a puzzled entry: the presenter sends a title and
 * content, and the view receives the raw server response.
 */
package com.ralvaria.biz.puzzled.mypuzzled;

import com.ralvaria.common.base.BaseContract;
import com.ralvaria.common.entity.BaseResp;

public class MypuzzledContract {
    interface View extends BaseContract.View {
        public void loadDataresult(BaseResp<Object> listBaseResp);
    }

    interface Presenter extends BaseContract.Presenter<View> {
        public void submit(String title, String content);
    }

    interface ViewModel extends BaseContract.ViewModel<Presenter> {

    }
}
