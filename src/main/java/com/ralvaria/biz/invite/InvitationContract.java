/*
 * Ties the invitation screen to its presenter: the presenter loads the history and shares the
 * invite, and pushes the loaded records back through showHistoryList.
 */
package com.ralvaria.biz.invite;

import com.ralvaria.common.base.BaseContract;
import com.ralvaria.http.entity.InvitationEntity;

import java.util.List;

public interface InvitationContract {
    interface View extends BaseContract.View {

        void showHistoryList(List<InvitationEntity> dataList);
    }
    interface ViewModel extends BaseContract.ViewModel<Presenter>{}
    interface Presenter extends BaseContract.Presenter<View>{
        void shareToWx();
        void getInviteHistory();
    }
}
