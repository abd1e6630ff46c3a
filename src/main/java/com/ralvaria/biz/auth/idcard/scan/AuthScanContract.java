/*
 * Declares the scan screen's callbacks for a recognized card or a failed attempt, and the
 * presenter's upload call taking raw photo bytes.
 */
package com.ralvaria.biz.auth.idcard.scan;

import com.ralvaria.common.base.BaseContract;
import com.ralvaria.http.entity.IdCardEntity;
import com.ralvaria.http.entity.ImageEntity;

public interface AuthScanContract {

    interface View extends BaseContract.View {
    	void recognizeSuccess(IdCardEntity data, ImageEntity val);
    	void takeAgain();
    }

    interface Presenter extends BaseContract.Presenter<View> {
    	void upload(byte[] content);
    }

    interface ViewModel extends BaseContract.ViewModel<Presenter> {
    }

}
