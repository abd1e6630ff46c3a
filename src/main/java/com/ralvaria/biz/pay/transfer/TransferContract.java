/*
 * Contract for the transfer screen. The presenter fetches the receiving account by code and saves
 * a screenshot of a view. The view gets the account and a message resource id for the save
 * outcome.
 */
package com.ralvaria.biz.pay.transfer;

import com.ralvaria.common.base.BaseContract;
import com.ralvaria.http.entity.UnderAccountEntity;

/**
 *  转账信息Contract
 */
public interface TransferContract {
	interface Presenter extends BaseContract.Presenter<View> {
		void queryUnderAccount(String code);
		void screenshot(android.view.View mView);
	}

	interface View extends BaseContract.View {
		void screenshotSuccess(int msgid);
		void queryUnderAccountResult(UnderAccountEntity uae);
	}

	interface ViewModel extends BaseContract.ViewModel<Presenter> {
	}
}
