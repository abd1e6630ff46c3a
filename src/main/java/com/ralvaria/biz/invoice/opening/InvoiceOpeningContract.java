/*
 * Links the invoice opening screen to its presenter: the screen asks for the order list and the
 * presenter delivers it through showList.
 */
package com.ralvaria.biz.invoice.opening;

import com.ralvaria.common.base.BaseContract;
import com.ralvaria.http.entity.InvoiceOrderEntity;

import java.util.List;

public interface InvoiceOpeningContract {

    interface View extends BaseContract.View {
        void showList(List<InvoiceOrderEntity> data);
    }

    interface ViewModel extends BaseContract.ViewModel<Presenter>{

    }

    interface Presenter extends BaseContract.Presenter<View>{
        void requestInvoiceList();
    }
}
