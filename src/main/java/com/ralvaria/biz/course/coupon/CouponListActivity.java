/*
 * Screen with five coupon tabs. Each tab is a CouponListFragment built with its own list code, "1"
 * for unused through "5" for refunded, and that code is passed on to CouponAdapter. Fragments
 * share the container fragmentLayout and are told apart by fixed tags. initView adds only the
 * unused tab. A header tap goes through addorshow, which hides whichever fragment is visible and
 * then adds the chosen one the first time or shows it again later. The same tap recolours the tab
 * labels and moves the underline indicator.
 */
package com.ralvaria.biz.course.coupon;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvaria.R;
import com.ralvaria.biz.course.coupon.fragment.CouponListFragment;
import com.ralvaria.common.base.BaseMVPActivity;

import java.util.List;

public class CouponListActivity extends BaseMVPActivity<CouponListContract.View, CouponListContract.Presenter, CouponListContract.ViewModel>
        implements CouponListContract.View {
    @BindView(R.id.notUsedText)
    TextView notUsedText;
    @BindView(R.id.notUsedView)
    View notUsedView;
    @BindView(R.id.alreadyUsedText)
    TextView alreadyUsedText;
    @BindView(R.id.alreadyUsedView)
    View alreadyUsedView;
    @BindView(R.id.beOverdueText)
    TextView beOverdueText;
    @BindView(R.id.beOverdueView)
    View beOverdueView;
    @BindView(R.id.alreadyTransferredText)
    TextView alreadyTransferredText;
    @BindView(R.id.alreadyTransferredView)
    View alreadyTransferredView;
    @BindView(R.id.refundedText)
    TextView refundedText;
    @BindView(R.id.refundedView)
    View refundedView;
    /**
     * One fragment per tab. The constructor argument is the list code that the fragment's adapter
     * checks.
     */
    CouponListFragment notUsedFragment,alreadyUsedFragment,beOverdueFragment,alreadyTransferredFragment,refundedFragment;
    FragmentManager fragmentManager;

    /**
     * Tags let the FragmentManager find an already-added tab, so a tab is added once and then only
     * shown or hidden.
     */
    final String tag_notUsedFragment="tag_notUsedFragment";
    final String tag_alreadyUsedFragment="tag_alreadyUsedFragment";
    final String tag_beOverdueFragment="tag_beOverdueFragment";
    final String tag_alreadyTransferredFragment="tag_alreadyTransferredFragment";
    final String tag_refundedFragment="tag_refundedFragment";

    @Override
    protected int setContentResId() {
        return R.layout.activity_coupon;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitle(getString(R.string.my_lecture_notes));
        mTitleBar.setLeftImageResource(R.mipmap.ic_arrow_left);
        mTitleBar.setLeftClickListener(v -> {
            finish();
        });

        // New instances are made on every initView. After the activity is recreated, the manager's
        // existing tagged fragments are the ones found by tag and shown, not these new objects.
        notUsedFragment=new CouponListFragment("1");
        alreadyUsedFragment=new CouponListFragment("2");
        beOverdueFragment=new CouponListFragment("3");
        alreadyTransferredFragment=new CouponListFragment("4");
        refundedFragment=new CouponListFragment("5");

        fragmentManager=getSupportFragmentManager();
        // Only the unused tab is attached at start. The others are added on their first tap, and
        // the tag check avoids adding a second copy when the manager already holds one.
        if (fragmentManager.findFragmentByTag(tag_notUsedFragment) == null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.fragmentLayout, notUsedFragment, tag_notUsedFragment).commitAllowingStateLoss();
        }
    }

    @Override
    protected CouponListContract.Presenter initPresenter() {
        return new CouponListPresenter();
    }

    @OnClick({R.id.notUsedLayout, R.id.alreadyTransferredLayout, R.id.alreadyUsedLayout,R.id.beOverdueLayout,R.id.refundedLayout})
    void onClick(View view) {
        // Each case shows its fragment, colours its own label cAC3120 and the other four c191919,
        // and makes only its own underline view visible. Adding a tab means extending every case.
        switch (view.getId()) {
            case R.id.notUsedLayout:
                addorshow(tag_notUsedFragment,notUsedFragment,fragmentManager,R.id.fragmentLayout);
                notUsedText.setTextColor(mContext.getResources().getColor(R.color.cAC3120));
                alreadyUsedText.setTextColor(mContext.getResources().getColor(R.color.c191919));
                beOverdueText.setTextColor(mContext.getResources().getColor(R.color.c191919));
                alreadyTransferredText.setTextColor(mContext.getResources().getColor(R.color.c191919));
                refundedText.setTextColor(mContext.getResources().getColor(R.color.c191919));
                notUsedView.setVisibility(View.VISIBLE);
                alreadyUsedView.setVisibility(View.INVISIBLE);
                beOverdueView.setVisibility(View.INVISIBLE);
                alreadyTransferredView.setVisibility(View.INVISIBLE);
                refundedView.setVisibility(View.INVISIBLE);
                break;
            case R.id.alreadyUsedLayout:
                addorshow(tag_alreadyUsedFragment,alreadyUsedFragment,fragmentManager,R.id.fragmentLayout);
                notUsedText.setTextColor(mContext.getResources().getColor(R.color.c191919));
                alreadyUsedText.setTextColor(mContext.getResources().getColor(R.color.cAC3120));
                beOverdueText.setTextColor(mContext.getResources().getColor(R.color.c191919));
                alreadyTransferredText.setTextColor(mContext.getResources().getColor(R.color.c191919));
                refundedText.setTextColor(mContext.getResources().getColor(R.color.c191919));
                notUsedView.setVisibility(View.INVISIBLE);
                alreadyUsedView.setVisibility(View.VISIBLE);
                beOverdueView.setVisibility(View.INVISIBLE);
                alreadyTransferredView.setVisibility(View.INVISIBLE);
                refundedView.setVisibility(View.INVISIBLE);
                break;
            case R.id.beOverdueLayout:
                addorshow(tag_beOverdueFragment,beOverdueFragment,fragmentManager,R.id.fragmentLayout);
                notUsedText.setTextColor(mContext.getResources().getColor(R.color.c191919));
                alreadyUsedText.setTextColor(mContext.getResources().getColor(R.color.c191919));
                beOverdueText.setTextColor(mContext.getResources().getColor(R.color.cAC3120));
                alreadyTransferredText.setTextColor(mContext.getResources().getColor(R.color.c191919));
                refundedText.setTextColor(mContext.getResources().getColor(R.color.c191919));
                notUsedView.setVisibility(View.INVISIBLE);
                alreadyUsedView.setVisibility(View.INVISIBLE);
                beOverdueView.setVisibility(View.VISIBLE);
                alreadyTransferredView.setVisibility(View.INVISIBLE);
                refundedView.setVisibility(View.INVISIBLE);
                break;
            case R.id.alreadyTransferredLayout:
                addorshow(tag_alreadyTransferredFragment,alreadyTransferredFragment,fragmentManager,R.id.fragmentLayout);
                notUsedText.setTextColor(mContext.getResources().getColor(R.color.c191919));
                alreadyUsedText.setTextColor(mContext.getResources().getColor(R.color.c191919));
                beOverdueText.setTextColor(mContext.getResources().getColor(R.color.c191919));
                alreadyTransferredText.setTextColor(mContext.getResources().getColor(R.color.cAC3120));
                refundedText.setTextColor(mContext.getResources().getColor(R.color.c191919));
                notUsedView.setVisibility(View.INVISIBLE);
                alreadyUsedView.setVisibility(View.INVISIBLE);
                beOverdueView.setVisibility(View.INVISIBLE);
                alreadyTransferredView.setVisibility(View.VISIBLE);
                refundedView.setVisibility(View.INVISIBLE);
                break;
            case R.id.refundedLayout:
                addorshow(tag_refundedFragment,refundedFragment,fragmentManager,R.id.fragmentLayout);
                notUsedText.setTextColor(mContext.getResources().getColor(R.color.c191919));
                alreadyUsedText.setTextColor(mContext.getResources().getColor(R.color.c191919));
                beOverdueText.setTextColor(mContext.getResources().getColor(R.color.c191919));
                alreadyTransferredText.setTextColor(mContext.getResources().getColor(R.color.c191919));
                refundedText.setTextColor(mContext.getResources().getColor(R.color.cAC3120));
                notUsedView.setVisibility(View.INVISIBLE);
                alreadyUsedView.setVisibility(View.INVISIBLE);
                beOverdueView.setVisibility(View.INVISIBLE);
                alreadyTransferredView.setVisibility(View.INVISIBLE);
                refundedView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Looks up the fragment by tag and hides the visible one in the same transaction. Example: on
     * a first tap on the used tab the tag is absent, so the unused tab is hidden and
     * alreadyUsedFragment is added. Tapping the unused tab afterwards finds it by tag, hides the
     * used tab and shows the unused one again.
     */
    public void addorshow(String tag, Fragment fragment, FragmentManager fragmentManager, int contentId){
        Fragment fragmentA = fragmentManager.findFragmentByTag(tag);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if(fragmentA == null){
            // commitAllowingStateLoss does not throw if the state is already saved; that
            // transaction may then be lost on restore.
            fragmentTransaction.hide(getCurrentFragment(fragmentManager)).add(contentId,fragment,tag).commitAllowingStateLoss();
        }else{
            fragmentTransaction.hide(getCurrentFragment(fragmentManager)).show(fragmentA).commitAllowingStateLoss();
        }
    }

    /**
     * 获取当前正在显示的fragment
     */
    public Fragment getCurrentFragment(FragmentManager fragmentManager){
        // Returns the first fragment in the manager's list that reports isVisible, or null when
        // none does.
        List<Fragment> fragmentlist = fragmentManager.getFragments();
        for(Fragment fragment:fragmentlist){
            if(fragment != null && fragment.isVisible())
                return fragment;
        }
        return null;
    }

}
