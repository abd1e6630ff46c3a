/*
 * Defines the MVP roles for the prepurchase screen. The presenter loads the voucher list and
 * checks an order. The view receives the list and, once a check succeeds, the same selected items
 * back.
 */
package com.ralvaria.biz.course;

import com.ralvaria.common.base.BaseContract;
import com.ralvaria.http.entity.CoursePrepurchaseEntity;

import java.util.List;

public interface CoursePrepurchaseContract {
    interface View extends BaseContract.View {
        void prepurchaseListResult(List<CoursePrepurchaseEntity> list);
        void checkOrderResult(List<CoursePrepurchaseEntity> mlist);
    }

    interface Presenter extends BaseContract.Presenter<CoursePrepurchaseContract.View> {
        void prepurchaseList();
        void checkOrder(List<CoursePrepurchaseEntity> mlist);
    }

    interface ViewModel extends BaseContract.ViewModel<CoursePrepurchaseContract.Presenter> {
    }
}
