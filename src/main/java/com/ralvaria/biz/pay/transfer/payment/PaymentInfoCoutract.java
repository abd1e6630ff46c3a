/*
 * Contract for the payment-info screen. The presenter submits a map of payment fields, and the
 * view receives the saved entity on success.
 */
package com.ralvaria.biz.pay.transfer.payment;

import com.ralvaria.common.base.BaseContract;
import com.ralvaria.http.entity.SaveUnderLinePayEntity;

import java.util.Map;

public interface PaymentInfoCoutract {
    interface Presenter extends BaseContract.Presenter<View> {
        void submitPaymentInfo(Map<String, Object> map);
    }

    interface View extends BaseContract.View {
        void submitResult(SaveUnderLinePayEntity sulpe);
    }

    interface ViewModel extends BaseContract.ViewModel<PaymentInfoCoutract.Presenter> {
    }
}
