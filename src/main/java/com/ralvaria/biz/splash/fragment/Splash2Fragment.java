/*
 * Second splash page that zooms its logo and background and, when the logo zoom ends, asks
 * SplashActivity to move on. SplashActivity calls animStart when this page is selected and
 * hindStart when another page is selected or when it is destroyed. initView must run first so
 * activity is set before the end callback fires. The four animators are kept in fields so
 * hindStart can stop them together.
 */
package com.ralvaria.biz.splash.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvaria.R;
import com.ralvaria.biz.splash.SplashActivity;
import com.ralvaria.common.base.BaseUIFragment;

public class Splash2Fragment extends BaseUIFragment {

    @BindView(R.id.iv_logo)
    ImageView iv_logo;

    @BindView(R.id.iv_bg)
    ImageView iv_bg;

    @BindView(R.id.tv_button)
    TextView tv_button;

    private ObjectAnimator animator;
    private ObjectAnimator animator2;
    private ObjectAnimator animator3;
    private ObjectAnimator animator4;
    private SplashActivity activity;

    @Override
    protected int setContentResId() {
        return R.layout.fragment_splash2;
    }

    @Override
    protected void initView(ViewGroup view) {
        activity = (SplashActivity) getActivity();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * Cancelling the logo animator fires its end callback, so tapping the button skips the rest of
     * the zoom and routes on at once. This relies on animStart having created animator first.
     */
    @OnClick({R.id.tv_button})
    void onClick(View view) {
        if (view.getId() == R.id.tv_button) {
            animator.cancel();
        }
    }

    /**
     * The logo scales from 1x to 60x over 4500 ms and the background from 1x to 120x over 3500 ms.
     * The background therefore finishes first, and the logo's end decides when toNext runs. Each
     * call creates fresh animators in the four fields.
     */
    public void animStart() {
        try {
            animator = ObjectAnimator.ofFloat(iv_logo, "scaleX", 1f, 60f);
            animator.setDuration(4500);
            animator.start();

            animator2 = ObjectAnimator.ofFloat(iv_logo, "scaleY", 1f, 60f);
            animator2.setDuration(4500);
            animator2.start();

            animator3 = ObjectAnimator.ofFloat(iv_bg, "scaleX", 1f, 120f);
            animator3.setDuration(3500);
            animator3.start();

            animator4 = ObjectAnimator.ofFloat(iv_bg, "scaleY", 1f, 120f);
            animator4.setDuration(3500);
            animator4.start();

            //动画结束跳转方法
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    activity.toNext();

                }
            });
        } catch (Exception e) {
            Log.d("", "animStart: " + e);
        }
    }

    /**
     * Does nothing unless all four animators exist, which is only after animStart. The listener is
     * removed before cancel because cancel fires onAnimationEnd, which would otherwise call
     * toNext.
     */
    public void hindStart() {
        if (animator != null && animator2 != null && animator3 != null && animator4 != null) {
            animator.removeAllListeners();
            animator.cancel();
            animator2.cancel();
            animator3.cancel();
            animator4.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Keeps an end callback from reaching the activity after this fragment is destroyed.
        hindStart();
    }
}
