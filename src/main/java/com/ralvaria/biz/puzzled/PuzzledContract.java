/*
 * Defines the MVP contract for the puzzled list: the presenter loads a tab by its type number, and
 * the view receives the resulting list through switchContent.
 */
package com.ralvaria.biz.puzzled;

import com.ralvaria.common.base.BaseContract;
import com.ralvaria.http.entity.PuzzledEntity;

import java.util.List;

public interface PuzzledContract {
    interface View extends BaseContract.View {
        void switchContent(List<PuzzledEntity.ListBean> detailfansList);
    }

    interface Presenter extends BaseContract.Presenter<View> {
        void initTab(int type);
    }

    interface ViewModel extends BaseContract.ViewModel<Presenter> {

    }
}
