/*
 * Drives the main screen for its view. It builds the three tab fragments and wires the bottom bar
 * to them, clears the stored login on logout, and fetches update data from the server. Requests
 * run on the io scheduler and deliver results on the main thread, where they are passed back to
 * the view.
 */
package com.ralvaria.biz.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.ralvaria.R;
import com.ralvaria.biz.main.fragment.course.CourseFragment;
import com.ralvaria.biz.main.fragment.home.HomeFragment;
import com.ralvaria.biz.main.fragment.mine.MineFragment;
import com.ralvaria.common.base.BasePresenter;
import com.ralvaria.common.entity.BaseResp;
import com.ralvaria.common.widget.progress.HttpProgressSubscriber;
import com.ralvaria.http.ApiRequest;
import com.ralvaria.http.entity.UpdateEntity;
import com.ralvaria.utils.SwitchUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class MainPresenter extends BasePresenter<MainContract.View> implements MainContract.Presenter {


	@Override
	public void initFragment(BottomNavigationBar bottomBar) {
		//添加HomeFragment
		final Fragment homeFragment = new HomeFragment();
		//添加CourseFragment
		final Fragment courseFragment = new CourseFragment();
		//添加MineFragment
		final Fragment mineFragment = new MineFragment();
		// The listener captures the three fragments, so each tab reuses the same instance;
		// positions other than 0, 1 and 2 do nothing. It is set before the bar is initialised and
		// selected so those selections reach switchContent.
		bottomBar.setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {
			@Override
			public void onTabSelected(int position) {
				switch (position) {
					case 0:
						mView.switchContent(homeFragment);
						break;

					case 1:
						mView.switchContent(courseFragment);
						break;

					case 2:
						mView.switchContent(mineFragment);
						break;
				}
			}

			@Override
			public void onTabUnselected(int position) {

			}

			@Override
			public void onTabReselected(int position) {

			}
		});
		bottomBar.addItem(new BottomNavigationItem(R.mipmap.main_home_check, R.string.home).setInactiveIcon(ContextCompat.getDrawable(mContext, R.mipmap.main_home)))
				.addItem(new BottomNavigationItem(R.mipmap.main_course_check, R.string.course).setInactiveIcon(ContextCompat.getDrawable(mContext, R.mipmap.main_course)))
				.addItem(new BottomNavigationItem(R.mipmap.main_mine_check, R.string.mine).setInactiveIcon(ContextCompat.getDrawable(mContext, R.mipmap.main_mine)))
				.setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC)
				.setFirstSelectedPosition(2)
				.setActiveColor(R.color.red)
				.setInActiveColor(R.color.black)
				.setMode(BottomNavigationBar.MODE_FIXED)
				.initialise();

		// The bar is initialised with position 2 as its first selection; this call then makes the
		// home tab current.
		bottomBar.selectTab(0);
	}

	@Override
	public void logout() {
		// Removes the four login keys from the "gmd" preferences. apply writes them
		// asynchronously, and the view is told only after the edit is queued.
		SharedPreferences sharedPreferences = mContext.getSharedPreferences("gmd", Context.MODE_PRIVATE);
		sharedPreferences.edit()
				.remove("user_unionId")
				.remove("user_token")
				.remove("user_id")
				.remove("key_is_login")
				.apply();
		mView.logout();
	}

	@Override
	public void update() {
		Map<String, Object> params = new HashMap<>();
		// The channel comes from the app's manifest meta-data and falls back to a fixed default
		// channel when the key is absent.
		String posValue = SwitchUtils.getAppMetaData(mContext, "BaiduMobAd_CHANNEL");
		if (posValue == null) {
			posValue = "channel_baidu";
		}

		params.put("channelNo", posValue);
		params.put("appCode", "GMD");
		params.put("osType", "android");

		ApiRequest.getInstance().homeService.update(params)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new HttpProgressSubscriber<BaseResp<UpdateEntity>>(mContext) {

									@Override
									protected void onNext0(BaseResp<UpdateEntity> listBaseResp) {
										// Only a response with error code "0" reaches the view;
										// other codes are dropped here.
										if (listBaseResp.errorCode.equals("0")) {
											mView.update(listBaseResp.data);
										}
									}


								}

				);
	}

	@Override
	public void checkVersion() {
		// Same request shape as update but without the channel, sent to the version-check
		// endpoint.
		Map<String, Object> params = new HashMap<>();
		params.put("appCode", "GMD");
		params.put("osType", "android");

		ApiRequest.getInstance().homeService.checkversion(params)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new HttpProgressSubscriber<BaseResp<UpdateEntity>>(mContext) {

									@Override
									protected void onNext0(BaseResp<UpdateEntity> listBaseResp) {
										// The data is passed on whatever the error code is; update
										// on the view returns early on null.
										mView.update(listBaseResp.data);
									}
								}

				);
	}
}
