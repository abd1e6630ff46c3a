/*
 * Contract for the passport scan screen: the presenter uploads the captured photo, and the view
 * either moves on with the returned image or resets for another shot.
 */
package com.ralvaria.biz.auth.passport.scan;

import com.ralvaria.common.base.BaseContract;
import com.ralvaria.http.entity.ImageEntity;

public interface PassportScanContract {

    interface View extends BaseContract.View{

        void takeAgain();

        void recognizeSuccess(ImageEntity val);
    }

    interface Presenter extends BaseContract.Presenter<View>{
        void upload(byte[] photoContent);
    }

    interface ViewModel extends BaseContract.ViewModel<Presenter>{

    }
}
