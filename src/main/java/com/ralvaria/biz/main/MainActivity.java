/*
 * Hosts the main screen: bottom tabs whose fragments the presenter builds, an update prompt and a
 * double-press exit. initView hands the tab bar to the presenter, which calls back into
 * switchContent, and requests update data that returns through update. The dialog field links
 * update to onActivityResult, so the prompt can still appear after the install-permission settings
 * screen.
 */
package com.ralvaria.biz.main;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import butterknife.BindView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ralvaria.App;
import com.ralvaria.R;
import com.ralvaria.biz.login.LoginActivity;
import com.ralvaria.biz.update.UpdateDialog;
import com.ralvaria.common.base.BaseMVPActivity;
import com.ralvaria.common.utils.rxbus.RxEvent;
import com.ralvaria.http.entity.UpdateEntity;

public class MainActivity extends BaseMVPActivity<MainContract.View, MainContract.Presenter, MainContract.ViewModel> implements MainContract.View {

    @BindView(R.id.bottom_navigation_bar)
    BottomNavigationBar bottomBar;

    /**
     * Time of the last back press that showed the exit hint; null until the first press.
     */
    private Long mTimestamp;

    /**
     * Fragment currently shown; switchContent hides it before showing another.
     */
    Fragment mContent;
    /**
     * Request code that onActivityResult matches for the return from the unknown-sources settings
     * screen.
     */
    private static int GET_UNKNOWN_APP_SOURCES = 111;


    @Override
    protected MainContract.Presenter initPresenter() {
        return new MainPresenter();
    }

    @Override
    protected int setContentResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // After recreation the fragment manager already holds restored fragments. Each is removed
        // so it does not stay in the container beside the new instances the presenter builds,
        // since mContent starts out null again.
        if (savedInstanceState == null) {
            mPresenter.initFragment(bottomBar);
        } else {
            FragmentManager fragmentManager = getSupportFragmentManager();
            for (Fragment fragment : fragmentManager.getFragments()) {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.remove(fragment).commit();
            }
            mPresenter.initFragment(bottomBar);
        }
        mPresenter.update();
        subscribeRxBus();
    }

    @Override
    protected void onRxSubscribe(RxEvent event) {
        switch (event.msg) {
            case "logout_event":
                // Clears the stored login data, then calls logout on this view.
                mPresenter.logout();
                break;

            case "cancelPay":
                // Selecting the third tab fires the bar's listener, which shows the mine fragment.
                bottomBar.selectTab(2);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        long l = System.currentTimeMillis();
        // Presses under 2000 ms apart exit: a press at 10000 shows the hint, one at 11500 exits,
        // and one at 12500 only restarts the window.
        if (mTimestamp == null || l - mTimestamp >= 2000) {
            mTimestamp = l;
            Toast.makeText(mContext, R.string.click_back_exit, Toast.LENGTH_SHORT).show();
        } else {
            moveTaskToBack(false);
            finish();
            System.exit(0);
        }
    }

    @Override
    public void switchContent(Fragment to) {
        // Fragments are added once and then only hidden and shown, so each keeps its state; asking
        // for the fragment already shown does nothing.
        if (to != mContent) {
            FragmentManager fm = getSupportFragmentManager();
            final FragmentTransaction transaction = fm.beginTransaction();
            if (!to.isAdded()) {
                if (mContent == null) {
                    mContent = to;
                    // State-loss commits let the switch run even after the activity state has been
                    // saved.
                    transaction.add(R.id.container, mContent).commitAllowingStateLoss();
                } else {
                    transaction.hide(mContent).add(R.id.container, to).commitAllowingStateLoss();
                    mContent = to;
                }
            } else {
                transaction.hide(mContent).show(to).commitAllowingStateLoss();
                mContent = to;
            }
        }
    }

    @Override
    public void logout() {
        startActivity(new Intent(mContext, LoginActivity.class));
        finish();
    }

    @Override
    public void update(UpdateEntity updateEntity) {
        if (updateEntity == null) {
            return;
        }
        // Prompts only when the installed version code is below the server's.
        if (App.getVersionCode(mContext) < updateEntity.getServerVersion()) {
            dialog = new UpdateDialog(mContext, updateEntity);
            dialog.setCanceledOnTouchOutside(false);
            if (Build.VERSION.SDK_INT >= 26) {//8.0新特性
                boolean installAllowed = getPackageManager().canRequestPackageInstalls();
                if (installAllowed) {
                    dialog.show();
                } else {
                    // Without install permission the user goes to settings first, and
                    // onActivityResult shows the built dialog on return.
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                    startActivityForResult(intent, GET_UNKNOWN_APP_SOURCES);
                }
            } else {
                dialog.show();
            }
        }

    }

    private UpdateDialog dialog;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GET_UNKNOWN_APP_SOURCES) {//26 安装应用的权限
            // Shown on return, when this instance built one, whatever the resultCode is and
            // whether or not the permission was granted.
            if (dialog != null) {
                dialog.show();
            }
        }

    }
}
