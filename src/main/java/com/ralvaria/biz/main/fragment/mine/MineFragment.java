/*
 * Shows the current user's profile summary and latest temporary order, and turns taps on its menu
 * items into launches of other screens. Loading runs through the presenter: initView, onResume and
 * becoming unhidden each ask for user info and the order. The presenter answers through
 * setUserInfo and orderResult on the main thread. The entity passed to orderResult is kept in a
 * field that the order button reads later. Dictionary-based labels are filled at once if the
 * lookup works, otherwise after the dictionary loads, and an rx bus message update_userInfo
 * triggers a fresh user info load.
 */
package com.ralvaria.biz.main.fragment.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvaria.App;
import com.ralvaria.R;
import com.ralvaria.biz.about.AboutActivity;
import com.ralvaria.biz.activity.MyActivity;
import com.ralvaria.biz.auth.AuthActivity;
import com.ralvaria.biz.auth.AuthenticationFailureActivity;
import com.ralvaria.biz.course.coupon.CouponListActivity;
import com.ralvaria.biz.coursevoucher.CourseVoucherActivity;
import com.ralvaria.biz.favorite.FavoriteActivity;
import com.ralvaria.biz.invite.InvitationActivity;
import com.ralvaria.biz.invoice.InvoiceManageActivity;
import com.ralvaria.biz.order.OrderDetailActivity;
import com.ralvaria.biz.personal.PersonalActivity;
import com.ralvaria.biz.puzzled.PuzzledActivity;
import com.ralvaria.biz.setting.SettingActivity;
import com.ralvaria.biz.vip.LightleaveLActivity;
import com.ralvaria.biz.vip.LightsActivity;
import com.ralvaria.biz.vip.LingeringFragranceActivity;
import com.ralvaria.biz.vip.VipActivity;
import com.ralvaria.common.base.BaseMVPFragment;
import com.ralvaria.common.utils.StringUtil;
import com.ralvaria.common.utils.rxbus.RxEvent;
import com.ralvaria.http.entity.TemporaryOrderEntity;
import com.ralvaria.http.entity.UserInfoEntity;
import com.ralvaria.utils.DictionaryManager;
import com.ralvaria.utils.ImageLoader;
import com.ralvaria.utils.UntilEmpty;

/**
 * Fields marked with BindView are filled by MineFragment_ViewBinding against the inflated layout
 * before initView uses them.
 */
public class MineFragment extends BaseMVPFragment<MineContract.View, MineContract.Presenter> implements MineContract.View {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_authentication)
    TextView tvAuthentication;
    @BindView(R.id.tv_light_cnt)
    TextView tvLightCnt;
    @BindView(R.id.tv_rose_cnt)
    TextView tvRoseCnt;
    @BindView(R.id.item_invite)
    RelativeLayout itemInvite;
    @BindView(R.id.tv_dynamic_cnt)
    TextView tvDynamicCnt;
    @BindView(R.id.tv_level)
    TextView tvLevel;


    /**
     * Wraps the order summary; orderResult hides it when there is no order or no order number.
     */
    @BindView(R.id.orderLayout) LinearLayout orderLayout;
    //  订单的 类型
    @BindView(R.id.orderTypeLayout) LinearLayout orderTypeLayout;
    //  订单的 文字 类型
    @BindView(R.id.orderTypeText) TextView orderTypeText;

    /**
     * Last value given to orderResult, null until the first order response and possibly null again
     * afterwards; the order button reads its id and source.
     */
    TemporaryOrderEntity temporaryOrderEntity;

    @Override
    protected int setContentResId() {
        return R.layout.fragmemt_mine;
    }

    @Override
    protected void initView(ViewGroup view) {
        // Subscribes before the first loads so that a later update_userInfo message reaches
        // onRxSubscribe.
        subscribeRxBus();

        // Both requests run asynchronously and answer through setUserInfo and orderResult; which
        // one arrives first is not fixed here.
        mPresenter.loadUserInfo();
        mPresenter.loadOrder();

        // The asset font is applied only to the one-character order type label.
        final Typeface mtypeface = Typeface.createFromAsset(mContext.getAssets(), "libian.ttc");
        orderTypeText.setTypeface(mtypeface);

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("TAG", "Mine onResume");
        // Reloads on every resume so counts and the order reflect changes made in screens opened
        // from here.
        mPresenter.loadOrder();
        mPresenter.loadUserInfo();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding and showing a fragment does not trigger onResume, so becoming visible again
        // reloads both here; hiding does nothing.
        if (!hidden) {
            Log.e("TAG", "Mine hidden = " + hidden);
            mPresenter.loadOrder();
            mPresenter.loadUserInfo();
        }
        super.onHiddenChanged(hidden);
    }


    @Override
    protected void onRxSubscribe(RxEvent event) {
        // Only the update_userInfo message is acted on; any other message falls through the switch
        // untouched.
        switch (event.msg) {
            case "update_userInfo":
                mPresenter.loadUserInfo();
                break;
        }
    }

    @Override
    protected MineContract.Presenter initPresenter() {
        return new MinePresenter();
    }

    @OnClick({R.id.item_vip, R.id.item_course, R.id.item_coupon, R.id.item_invoice, R.id.item_setting, R.id.item_about
            , R.id.orderBt, R.id.item_activity, R.id.item_favorite, R.id.item_puzzled, R.id.ll_flower, R.id.ll_light,R.id.tv_position})
    void onMenuClick(View view) {
        if (view.getId() == R.id.item_vip) {
            startActivity(new Intent(mContext, VipActivity.class));
        } else if (view.getId() == R.id.item_course) {
            startActivity(new Intent(mContext, CourseVoucherActivity.class));
        } else if (view.getId() == R.id.item_coupon) {
            startActivity(new Intent(mContext, CouponListActivity.class));
        } else if (view.getId() == R.id.item_invoice) {
            startActivity(new Intent(mContext, InvoiceManageActivity.class));
        } else if (view.getId() == R.id.item_setting) {
            startActivity(new Intent(mContext, SettingActivity.class));
        } else if (view.getId() == R.id.item_about) {
            startActivity(new Intent(mContext, AboutActivity.class));
        } else if (view.getId() == R.id.orderBt) {
            // The order id and source come from the entity stored by the latest orderResult.
            Intent intent = new Intent(mContext, OrderDetailActivity.class);
            intent.putExtra("orderID", temporaryOrderEntity.getId());
            intent.putExtra("orderSource", temporaryOrderEntity.getOrderSource());
            startActivity(intent);
        } else if (view.getId() == R.id.item_activity) {
            Intent intent  = new Intent(mContext, MyActivity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.item_favorite) {
            startActivity(new Intent(mContext, FavoriteActivity.class));

        } else if (view.getId() == R.id.item_puzzled) {
            startActivity(new Intent(mContext, PuzzledActivity.class));

        } else if (view.getId() == R.id.ll_light) {
            startActivity(new Intent(mContext, LightsActivity.class));
        } else if (view.getId() == R.id.ll_flower) {
            startActivity(new Intent(mContext, LingeringFragranceActivity.class));
        }else if (view.getId()==R.id.tv_position){
            startActivity(new Intent(mContext, LightleaveLActivity.class));

        }

    }

    /**
     * Handles the invite row, the authentication label and the avatar, which are wired separately
     * from onMenuClick.
     */
    @OnClick({R.id.item_invite, R.id.tv_authentication, R.id.iv_head})
    void onClick(View view) {

        if (view.getId() == R.id.item_invite) {
            startActivity(new Intent(mContext, InvitationActivity.class));
        } else if (view.getId() == R.id.tv_authentication) {
            // Reads the user stored app-wide by the presenter's loadUserInfo. Status 1 opens
            // AuthActivity, status 4 opens AuthenticationFailureActivity with the status as an
            // extra, and any other value opens nothing.
            int authStatus = App.getUserInfo().authenticationStatus;
            if (authStatus == 1) {
                Intent intent = new Intent(mContext, AuthActivity.class);
                startActivity(intent);
            }
            if (authStatus == 4) {
                Intent intent = new Intent(mContext, AuthenticationFailureActivity.class);
                intent.putExtra("authenticationStatus", App.getUserInfo().authenticationStatus);
                startActivity(intent);
            }
        } else if (view.getId() == R.id.iv_head) {
            startActivity(new Intent(mContext, PersonalActivity.class));
        }
    }

    /**
     * Fills the header from a user entity; the display name falls back to nickName when name is
     * empty, so name "" with nickName "abc" shows abc.
     */
    @Override
    public void setUserInfo(final UserInfoEntity userInfo) {
        if (StringUtil.isEmpty(userInfo.name)) {
            tvName.setText(userInfo.nickName);
        } else {
            tvName.setText(userInfo.name);
        }
        tvCompany.setText(userInfo.userCompanyName);
        // Counts are converted to strings first, since an int given straight to TextView.setText
        // is read as a string resource id.
        tvRoseCnt.setText(userInfo.roseCount + "");
        tvLightCnt.setText(String.valueOf(userInfo.lightCount));
        tvDynamicCnt.setText(userInfo.fragranceCount + "");
        ImageLoader.getInstance().bindCircleImage(mContext, ivHead, userInfo.imageUrl, R.mipmap.ic_default_head);

        // The position label is hidden when brightnessName is null or brightnessCode is "0"; a
        // name with code "2", for example, is shown.
        if (userInfo.brightnessName == null || userInfo.brightnessCode.equals("0")) {
            tvPosition.setVisibility(View.GONE);
        } else {
            tvPosition.setText(userInfo.brightnessName);
            tvPosition.setVisibility(View.VISIBLE);
        }

        final DictionaryManager manager = DictionaryManager.getInstance();
        // Both labels come from dictionary lookups; if either throws, a listener is registered and
        // the dictionary loaded, and the labels are filled from its callback instead.
        try {
            tvLevel.setText(manager.getUserLevel(userInfo.userLevel));
            tvAuthentication.setText(manager.getAuthName(userInfo.authenticationStatus + ""));
        } catch (Exception e) {
            manager.setLoadDictionaryInfos(new DictionaryManager.LoadDictionaryInfos() {
                @Override
                public void LoadDictionaryInfosSuccess() {
                    // The callback can arrive after the fragment has left its activity; then
                    // getActivity is null and the update is skipped.
                    final Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    // Posted to the UI thread because views may only be changed there and the
                    // callback thread is not fixed by this code.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvLevel.setText(manager.getUserLevel(userInfo.userLevel));
                            tvAuthentication.setText(manager.getAuthName(userInfo.authenticationStatus + ""));
                        }
                    });
                }

                @Override
                public void LoadDictionaryInfosFail() {
                    // On failure both labels show the data_error string instead of a looked-up
                    // name.
                    final Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvLevel.setText(R.string.data_error);
                            tvAuthentication.setText(R.string.data_error);
                        }
                    });
                }
            });
            // The listener is set before loading starts so the load result is delivered to it.
            manager.loadDictionary();
        }
    }

    //获取订单接口回调
    @Override
    public void orderResult(TemporaryOrderEntity bean) {

        Log.e("com.ralvaria", "orderResult  " + UntilEmpty.isNullorEmpty(bean));

        // Stored even when null, so the order button works from the most recent response.
        temporaryOrderEntity = bean;

        // A missing order, or one without an order number, hides the whole order block.
        if (bean == null || bean.getOrderNO() == null) {
            orderLayout.setVisibility(View.GONE);
        }else {
            orderLayout.setVisibility(View.VISIBLE);

            TemporaryOrderEntity.CourseDtoBean courseDtoBean = bean.getCourseDto();

            // INVISIBLE rather than GONE keeps the badge's space in the layout while the order
            // block itself stays shown.
            if (courseDtoBean == null){
                //  如果courseDtoBean 为空则 隐藏订单类型
                orderTypeLayout.setVisibility(View.INVISIBLE);
                return;
            }
            String courseTypeCode = courseDtoBean.getCourseTypeCode();

            // A null or empty course type code also hides the badge.
            if (UntilEmpty.isNullorEmpty(courseTypeCode)){
                orderTypeLayout.setVisibility(View.INVISIBLE);
                return;
            }

            orderTypeLayout.setVisibility(View.VISIBLE);
            // SD, MD and RD each map to their own character; any other non-empty code, such as
            // "XY", falls to the last branch.
            if (courseTypeCode.equals("SD")){
                orderTypeText.setText("商");
            } else if (courseTypeCode.equals("MD")) {
                orderTypeText.setText("门");
            } else if (courseTypeCode.equals("RD")) {
                orderTypeText.setText("入");
            }else {
                orderTypeText.setText("修");
            }
        }
    }

}
