/*
 * Declares the main screen's calls: the presenter builds tabs, clears login and fetches update
 * data; the view swaps fragments, opens login and offers updates.
 */
package com.ralvaria.biz.main;

import android.support.v4.app.Fragment;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ralvaria.common.base.BaseContract;
import com.ralvaria.http.entity.UpdateEntity;

public interface MainContract {

	interface View extends BaseContract.View {
		void switchContent(Fragment to);

		void logout();

		void update(UpdateEntity updateEntity);
	}

	interface Presenter extends BaseContract.Presenter<MainContract.View> {
		void initFragment(BottomNavigationBar bottomBar);

		void logout();

		void update();

		void checkVersion();
	}

	interface ViewModel extends BaseContract.ViewModel<Presenter> {
	}
}
