/*
 * Declares the review screen's MVP contract. The presenter takes a voucher and review text, and
 * the view is told of success or given an error message to show.
 */
package com.ralvaria.biz.coursevoucher.evaluate;

import com.ralvaria.common.base.BaseContract;
import com.ralvaria.http.entity.CourseVoucherDetailEntity;

public interface EvaluateContract {
    interface ViewModel extends BaseContract.ViewModel<Presenter> {

    }

    interface View extends BaseContract.View {

        void EvaluateSuccess();
        void EvaluateFail(String errorMsg);
    }

    interface Presenter extends BaseContract.Presenter<View> {
        void submitEvaluate(CourseVoucherDetailEntity bean, String content);
    }
}
