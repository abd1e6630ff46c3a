/*
 * Runs a two-page splash pager. The first page is static; the second plays a zoom animation whose
 * end calls back into toNext, which routes to the guide, main or login screen from stored flags.
 * initView builds the pager and one dot per page, then requests storage permission and closes the
 * screen if it is denied. It keeps the dots and the second page's animation in step with page
 * selection through previousPosition. The permission subscription is held in a CompositeDisposable
 * and disposed in onDestroy, where the second page's animations are also stopped.
 */
package com.ralvaria.biz.splash;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.ralvaria.R;
import com.ralvaria.biz.launch.GuideActivity;
import com.ralvaria.biz.login.LoginActivity;
import com.ralvaria.biz.main.MainActivity;
import com.ralvaria.biz.splash.fragment.Splash1Fragment;
import com.ralvaria.biz.splash.fragment.Splash2Fragment;
import com.ralvaria.common.base.BaseUIActivity;
import com.ralvaria.common.base.BaseUIFragment;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseUIActivity {


    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.ll_dots)
    LinearLayout ll_dots;

    /**
     * Pages in display order; index 1 is the animated page, which the page-change listener relies
     * on.
     */
    private List<BaseUIFragment> fragmentList = new ArrayList<>();
    private Splash1Fragment splash1Fragment;
    private Splash2Fragment splash2Fragment;
    /**
     * Index of the page whose dot is currently enabled; the listener disables this dot before
     * moving the index to the new page.
     */
    private int previousPosition = 0;
    /**
     * Holds only the last dot created in the loop below; each pass overwrites it.
     */
    private View view;
    private CompositeDisposable compositeDisposable;


    @Override
    protected int setContentResId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        splash1Fragment = new Splash1Fragment();
        splash2Fragment = new Splash2Fragment();
        fragmentList.add(splash1Fragment);
        fragmentList.add(splash2Fragment);
        // The adapter keeps a reference to this same list, so its page count follows the two
        // fragments added above.
        viewpager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragmentList));

        loadDictionary();

        // Creates one disabled 20x20 pixel dot per page with a 20 pixel left margin. The count 2
        // must match the two fragments, because getChildAt(position) below assumes a dot exists
        // for every page index.
        for (int i = 0; i < 2; i++) {
            view = new View(this);
            view.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_dots));
            RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(20, 20);
            lp.leftMargin = 20;
            view.setLayoutParams(lp);
            view.setEnabled(false);
            ll_dots.addView(view);
        }

        //申请权限
        Disposable subscribe = new RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // A denied permission closes the splash screen without routing anywhere.
                        if (!aBoolean) {
                            finish();
                        }
                    }
                });
        // Kept so onDestroy can dispose the permission request if it is still pending.
        compositeDisposable = new CompositeDisposable();
        compositeDisposable.add(subscribe);


        //默认情况下第一个图片被选中
        viewpager.setCurrentItem(previousPosition);
        // Enables dot 0 so exactly one dot is on before any swipe.
        ll_dots.getChildAt(previousPosition).setEnabled(true);


        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override//滑动过程中调用
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Example: swiping from page 0 to 1 enables dot 1, disables dot 0, sets
            // previousPosition to 1 and starts the zoom. Swiping back to 0 reverses the dots and
            // stops the zoom through hindStart.
            @Override//ViewPager滑动到哪个位置，这个方法就会回调，这里的position代表位置
            public void onPageSelected(int position) {
                //当前点
                ll_dots.getChildAt(position).setEnabled(true);
                //上个点
                ll_dots.getChildAt(previousPosition).setEnabled(false);
                // Updated before the page check below, so the check tests the newly selected page.
                previousPosition = position;

                //判断当前页面是哪一个 如果是引导页就开始播放动图
                if (previousPosition == 1) {
                    if (splash2Fragment != null) {
                        splash2Fragment.animStart();
                    }
                } else {
                    if (splash2Fragment != null) {
                        splash2Fragment.hindStart();
                    }
                }

            }

            @Override//当ViewPager的滑动状态发生变化的时候就会回调这个方法
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Serves pages straight from the shared fragment list by index.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        private List<BaseUIFragment> mfragmentList;

        public MyPagerAdapter(FragmentManager fm, List<BaseUIFragment> fragmentList) {
            super(fm);
            this.mfragmentList = fragmentList;

        }

        @Override
        public BaseUIFragment getItem(int i) {
            return mfragmentList.get(i);
        }

        @Override
        public int getCount() {
            return mfragmentList.size();
        }
    }

    @SuppressLint("CheckResult")
    private void loadDictionary() {

        List<String> dictionaryTypeStringList = new ArrayList<>();
        // 行业
        dictionaryTypeStringList.add("IndustryCode");
        // 职位
        dictionaryTypeStringList.add("PositionCode");
        // 用户等级
        dictionaryTypeStringList.add("UserLevelCode");
        // 认证状态
        dictionaryTypeStringList.add("AuthenticationStatusCode");
        //餐饮类型
        dictionaryTypeStringList.add("HotelDiningCode");
        // 房间类型
        dictionaryTypeStringList.add("RoomTypeCode");
        //生活类型
        dictionaryTypeStringList.add("LivingTypeCode");
        //注册资本
        dictionaryTypeStringList.add("RegisteredCapitalCode");
       //经营时间
        dictionaryTypeStringList.add("OperatingTimeCode");
       //年营业额
        dictionaryTypeStringList.add("AnnualTurnoverCode");
       //宗教信仰
        dictionaryTypeStringList.add("ReligiousBeliefsCode");
       //民族
        dictionaryTypeStringList.add("EthnicCode");
       //信仰年龄
        dictionaryTypeStringList.add("FaithAgeCode");

    }

    /**
     * Called by Splash2Fragment when the logo animation ends. Reads the gmd preferences:
     * key_first_launch, which counts as true when unset, sends the user to GuideActivity.
     * Otherwise key_is_login, false when unset, picks MainActivity or LoginActivity. Both branches
     * finish the splash so Back does not return to it.
     */
    public void toNext() {
        SharedPreferences preferences = getSharedPreferences("gmd", MODE_PRIVATE);
        boolean firstLaunch = preferences.getBoolean("key_first_launch", true);
        if (firstLaunch) {
            startActivity(new Intent(mContext, GuideActivity.class));
            finish();
        } else {
            boolean isLogin = preferences.getBoolean("key_is_login", false);
            Intent intent = new Intent();
            if (isLogin) {
                intent.setClass(mContext, MainActivity.class);
            } else {
                intent.setClass(mContext, LoginActivity.class);
            }
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        // hindStart removes the logo animator's end listener before cancelling. Cancelling an
        // ObjectAnimator still fires onAnimationEnd, so without the removal toNext could start the
        // next screen from a destroyed splash.
        splash2Fragment.hindStart();

    }
}
