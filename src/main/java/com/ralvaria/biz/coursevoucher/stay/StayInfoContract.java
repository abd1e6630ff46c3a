/*
 * Defines the MVP contract for the stay-info screen: the presenter loads course-voucher detail by
 * id and submits stay info, and the View receives the loaded detail or a signal that submission
 * succeeded.
 */
package com.ralvaria.biz.coursevoucher.stay;

import com.ralvaria.common.base.BaseContract;
import com.ralvaria.http.entity.CourseVoucherDetailEntity;

import java.util.Map;

public interface StayInfoContract {

    interface View extends BaseContract.View {

        void courseVoucherDetail(CourseVoucherDetailEntity courseVoucherDetailEntity);

        void StayInfoResult();

        void submitStayInfoResult();
    }

    interface Presenter extends BaseContract.Presenter<View> {

        void requestStayInfo();

        void submitStayInfo(Map<String, Object> params);

        void getStayinfo(String id);
    }

    interface ViewModel extends BaseContract.ViewModel<Presenter> {

    }

}
