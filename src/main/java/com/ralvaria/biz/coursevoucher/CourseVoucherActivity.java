/*
 * Shows the user's course vouchers across four tabs, labelled not used, used, rescheduled and
 * refunded, each backed by its own CourseVoucherFragment in one container. initView builds all
 * four fragments but adds only the first. A tab click goes through addorshow, which hides whatever
 * fragment is visible and then either adds the chosen fragment under its tag or shows the one
 * already registered under that tag. The same click recolours the tab labels and moves the
 * indicator views. PageObject and ParameterObject are the values the presenter puts into its
 * request map.
 */
package com.ralvaria.biz.coursevoucher;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvaria.R;
import com.ralvaria.biz.coursevoucher.fragment.CourseVoucherFragment;
import com.ralvaria.common.base.BaseMVPActivity;
import com.ralvaria.http.entity.CourseVoucherEntity;

import java.util.List;

/**
 * 我的课程券
 */
public class CourseVoucherActivity extends BaseMVPActivity<CourseVoucherContract.View, CourseVoucherContract.Presenter, CourseVoucherContract.ViewModel> implements CourseVoucherContract.View {

    @BindView(R.id.notUsedText)
    TextView notUsedText;//未使用
    @BindView(R.id.alreadyUsedText)
    TextView alreadyUsedText;//已使用
    @BindView(R.id.changeDateText)
    TextView changeDateText;//改期
    @BindView(R.id.refundedText)
    TextView refundedText;//已退款

    @BindView(R.id.notUsedView)
    View notUsedView;
    @BindView(R.id.alreadyUsedView)
    View alreadyUsedView;
    @BindView(R.id.changeDateView)
    View changeDateView;
    @BindView(R.id.refundedView)
    View refundedView;

    /**
     * These fields are created fresh in every initView call, so after recreation they may not be
     * the instances the FragmentManager holds; addorshow therefore looks up by tag first.
     */
    CourseVoucherFragment notUsedFragment;//未使用Fragment
    CourseVoucherFragment alreadyUsedFragment;//已使用Fragment
    CourseVoucherFragment changeDateFragment;//改期Fragment
    CourseVoucherFragment refundedFragment;//已退款Fragment
    FragmentManager fragmentManager;

    /**
     * Each tag names one fragment in the FragmentManager, so initView and addorshow can find a
     * fragment that was already added instead of adding a second copy.
     */
    final String tag_notUsedFragment = "tag_notUsedFragment";
    final String tag_alreadyUsedFragment = "tag_alreadyUsedFragment";
    final String tag_changeDateFragment = "tag_changeDateFragment";
    final String tag_refundedFragment = "tag_refundedFragment";

    /**
     * 是否显示标题栏
     *
     * @return
     */
    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    /**
     * 初始化Presenter
     *
     * @return
     */
    @Override
    protected CourseVoucherContract.Presenter initPresenter() {
        return new CourseVoucherPresenter();
    }


    /**
     * 加载内容布局
     *
     * @return
     */
    @Override
    protected int setContentResId() {
        return R.layout.activity_course_voucher;
    }

    /**
     * 初始化视图
     *
     * @param savedInstanceState
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        //1.标题栏
        mTitleBar.setTitle(getString(R.string.my_curriculum_voucher));
        mTitleBar.setLeftImageResource(R.mipmap.ic_arrow_left);
        mTitleBar.setLeftClickListener(v -> finish());

        //2.加载碎片
        notUsedFragment = new CourseVoucherFragment("1");
        alreadyUsedFragment = new CourseVoucherFragment("2");
        changeDateFragment = new CourseVoucherFragment("3");
        refundedFragment = new CourseVoucherFragment("4");
        fragmentManager = this.getSupportFragmentManager();
        // After recreation the FragmentManager may already hold the first tab's fragment, and
        // adding only when its tag is absent keeps two copies from stacking in fragmentLayout.
        // commitAllowingStateLoss lets the commit run even after state has been saved, at the cost
        // that this transaction may be lost.
        if (fragmentManager.findFragmentByTag(tag_notUsedFragment) == null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.fragmentLayout, notUsedFragment, tag_notUsedFragment).commitAllowingStateLoss();
        }
    }

    /**
     * MVP的接口回调
     *
     * @param bean
     */
    @Override
    public void CourseVoucherListResult(CourseVoucherEntity bean) {
    }

    @OnClick({R.id.notUsedLayout, R.id.alreadyUsedLayout, R.id.changeDateLayout, R.id.refundedLayout})
    void onClick(View view) {
        // Every case follows the same pattern: switch the fragment, paint the chosen label cAC3120
        // and the other three c191919, and make only the chosen indicator visible. INVISIBLE
        // rather than GONE keeps each indicator's space, so the tab row does not shift. Example:
        // tapping changeDateLayout shows tag_changeDateFragment and leaves only changeDateView
        // visible.
        switch (view.getId()) {
            case R.id.notUsedLayout:
                addorshow(tag_notUsedFragment, notUsedFragment, fragmentManager, R.id.fragmentLayout);
                notUsedText.setTextColor(mContext.getResources().getColor(R.color.cAC3120));
                alreadyUsedText.setTextColor(mContext.getResources().getColor(R.color.c191919));
                changeDateText.setTextColor(mContext.getResources().getColor(R.color.c191919));
                refundedText.setTextColor(mContext.getResources().getColor(R.color.c191919));
                notUsedView.setVisibility(View.VISIBLE);
                alreadyUsedView.setVisibility(View.INVISIBLE);
                changeDateView.setVisibility(View.INVISIBLE);
                refundedView.setVisibility(View.INVISIBLE);
                break;
            case R.id.alreadyUsedLayout:
                addorshow(tag_alreadyUsedFragment, alreadyUsedFragment, fragmentManager, R.id.fragmentLayout);
                notUsedText.setTextColor(mContext.getResources().getColor(R.color.c191919));
                alreadyUsedText.setTextColor(mContext.getResources().getColor(R.color.cAC3120));
                changeDateText.setTextColor(mContext.getResources().getColor(R.color.c191919));
                refundedText.setTextColor(mContext.getResources().getColor(R.color.c191919));
                notUsedView.setVisibility(View.INVISIBLE);
                alreadyUsedView.setVisibility(View.VISIBLE);
                changeDateView.setVisibility(View.INVISIBLE);
                refundedView.setVisibility(View.INVISIBLE);
                break;
            case R.id.changeDateLayout:
                addorshow(tag_changeDateFragment, changeDateFragment, fragmentManager, R.id.fragmentLayout);
                notUsedText.setTextColor(mContext.getResources().getColor(R.color.c191919));
                alreadyUsedText.setTextColor(mContext.getResources().getColor(R.color.c191919));
                changeDateText.setTextColor(mContext.getResources().getColor(R.color.cAC3120));
                refundedText.setTextColor(mContext.getResources().getColor(R.color.c191919));
                notUsedView.setVisibility(View.INVISIBLE);
                alreadyUsedView.setVisibility(View.INVISIBLE);
                changeDateView.setVisibility(View.VISIBLE);
                refundedView.setVisibility(View.INVISIBLE);
                break;
            case R.id.refundedLayout:
                addorshow(tag_refundedFragment, refundedFragment, fragmentManager, R.id.fragmentLayout);
                notUsedText.setTextColor(mContext.getResources().getColor(R.color.c191919));
                alreadyUsedText.setTextColor(mContext.getResources().getColor(R.color.c191919));
                changeDateText.setTextColor(mContext.getResources().getColor(R.color.c191919));
                refundedText.setTextColor(mContext.getResources().getColor(R.color.cAC3120));
                notUsedView.setVisibility(View.INVISIBLE);
                alreadyUsedView.setVisibility(View.INVISIBLE);
                changeDateView.setVisibility(View.INVISIBLE);
                refundedView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 增加/显示fragment
     *
     * @param tag
     * @param fragment
     * @param fmanager
     * @param contentId
     */
    public void addorshow(String tag, Fragment fragment, FragmentManager fmanager, int contentId) {
        // Because the lookup is by tag rather than by the passed fragment, an instance restored by
        // the system is reused. The passed fragment is added only when nothing carries the tag
        // yet.
        Fragment fragmentA = fmanager.findFragmentByTag(tag);
        FragmentTransaction ft = fmanager.beginTransaction();
        if (fragmentA == null) {
            // The hide and the add (or show) run in one transaction, so the old tab disappears and
            // the new one appears together.
            ft.hide(getCurrentFragment(fmanager)).add(contentId, fragment, tag).commitAllowingStateLoss();
        } else {
            ft.hide(getCurrentFragment(fmanager)).show(fragmentA).commitAllowingStateLoss();
        }
    }

    /**
     * 获得可见的fragment
     *
     * @param fragmentManager
     * @return
     */
    public Fragment getCurrentFragment(FragmentManager fragmentManager) {
        // The manager's fragment list is walked in order and the first non-null visible fragment
        // is returned; null entries are skipped because the list can hold empty slots.
        List<Fragment> fragmentlist = fragmentManager.getFragments();
        for (Fragment fragment : fragmentlist) {
            if (fragment != null && fragment.isVisible()) {
                return fragment;
            }
        }
        // Returned when no fragment in the manager is currently visible.
        return null;
    }

    //分页对象
    public static class PageObject {
        /**
         * Paging options sent under the "page" key of the voucher list request; the no-argument
         * constructor leaves orderBy null and both numbers at 0.
         */
        private String orderBy;
        private int pageNum;
        private int pageSize;

        public PageObject() {
        }

        public PageObject(String orderBy) {
            this.orderBy = orderBy;
        }

        public PageObject(String orderBy, int pageNum, int pageSize) {
            this.orderBy = orderBy;
            this.pageNum = pageNum;
            this.pageSize = pageSize;
        }

        public String getOrderBy() {
            return orderBy;
        }

        public void setOrderBy(String orderBy) {
            this.orderBy = orderBy;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

    //参数对象
    public static class ParameterObject {
        /**
         * The only field, sent under the "parameter" key of the request; the no-argument
         * constructor leaves it null.
         */
        private String userCourseTicketStatus;

        public ParameterObject() {
        }

        public ParameterObject(String userCourseTicketStatus) {
            this.userCourseTicketStatus = userCourseTicketStatus;
        }

        public String getUserCourseTicketStatus() {
            return userCourseTicketStatus;
        }

        public void setUserCourseTicketStatus(String userCourseTicketStatus) {
            this.userCourseTicketStatus = userCourseTicketStatus;
        }
    }
}
