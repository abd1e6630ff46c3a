/*
 * Shows the bank account a customer should transfer money to for an order. The account is fetched
 * by the presenter from the "companyCode" extra and filled in through queryUnderAccountResult.
 * When a "tag" extra is present, the user must first save a screenshot of the order layout, which
 * needs storage permission, before "next" opens PaymentInfoActivity with the price, order number
 * and account entity. Every back path closes the earlier course and pay-type screens through their
 * static instances, and with a tag also reopens the order detail in the "cancelPay" flow. The
 * static instance lets PaymentInfoActivity close this screen after submission.
 */
package com.ralvaria.biz.pay.transfer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvaria.R;
import com.ralvaria.biz.course.CourseDetailActivity;
import com.ralvaria.biz.course.CoursePrepurchaseActivity;
import com.ralvaria.biz.order.OrderDetailActivity;
import com.ralvaria.biz.pay.SelectPayTypeActivity;
import com.ralvaria.biz.pay.transfer.payment.PaymentInfoActivity;
import com.ralvaria.common.base.BaseMVPActivity;
import com.ralvaria.http.entity.UnderAccountEntity;
import com.ralvaria.utils.ToastManage;
import com.ralvaria.utils.UntilEmpty;
import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * @ClassName: TransferActivity
 * @Description: 转账信息页面
 */
public class TransferActivity extends BaseMVPActivity<TransferContract.View, TransferContract.Presenter, TransferContract.ViewModel>
        implements TransferContract.View {
    /**
     * Created in initView with this activity and used only by getPermission.
     */
    private RxPermissions mRxPermission;
    /**
     * Permission attempt counter: onClick resets it to 1, PermissionConsumer raises it on each
     * rationale denial, and getPermission stops asking at 3.
     */
    int number;
    /**
     * Becomes true only after a screenshot result of save_ok while a tag is present; it gates the
     * next button.
     */
    boolean isSave = false;
    /**
     * Set in initView and read by PaymentInfoActivity.submitResult to finish this screen from
     * there.
     */
    public static TransferActivity activity;

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @BindView(R.id.account_nameText)
    TextView account_nameText;
    @BindView(R.id.open_bankText)
    TextView open_bankText;
    @BindView(R.id.account_numberText)
    TextView account_numberText;
    @BindView(R.id.order_numberText)
    TextView order_numberText;
    @BindView(R.id.saveText)
    TextView saveText;
    @BindView(R.id.nextBt)
    Button nextBt;
    @BindView(R.id.orderLayout)
    RelativeLayout orderLayout;

    /**
     * A non-null tag switches on the save requirement, shows the save text and makes back
     * navigation open the order detail.
     */
    String orderSource, orderNO, price, tag;
    int orderID;
    /**
     * Account returned by the presenter; forwarded unchanged as the "object" extra to
     * PaymentInfoActivity.
     */
    UnderAccountEntity bean;

    @Override
    protected TransferContract.Presenter initPresenter() {
        return new TransferPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check stops an older instance being destroyed late from clearing the reference to a
        // newer instance.
        if (activity == this) {
            activity = null;
        }
    }

    @Override
    protected int setContentResId() {
        return R.layout.activity_transfer;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = TransferActivity.this;
        mRxPermission = new RxPermissions(this);
        mTitleBar.setTitle(R.string.transfer);
        mTitleBar.setLeftImageResource(R.mipmap.ic_arrow_left);
        // Title-bar back does the same as the back button and onBackPressed.
        mTitleBar.setLeftClickListener(v -> {
            if (CoursePrepurchaseActivity.activity != null)
                CoursePrepurchaseActivity.activity.finish();
            if (CourseDetailActivity.activity != null)
                CourseDetailActivity.activity.finish();
            if (SelectPayTypeActivity.activity != null)
                SelectPayTypeActivity.activity.finish();
            if (tag != null) {
                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                intent.putExtra("orderID", orderID);
                intent.putExtra("flow", "cancelPay");
                intent.putExtra("orderSource", orderSource);
                startActivity(intent);
            }
            finish();
        });

        Intent intent = getIntent();
        String companyCode = intent.getStringExtra("companyCode");
        orderNO = intent.getStringExtra("orderNO");
        // orderID is 0 when the extra is absent; it is only passed on to the order detail screen.
        orderID = intent.getIntExtra("orderID", 0);
        orderSource = intent.getStringExtra("orderSource");
        price = intent.getStringExtra("price");
        tag = intent.getStringExtra("tag");
        // Without a tag no save is required before "next", so the save text is hidden.
        if (tag == null)
            saveText.setVisibility(View.GONE);
        order_numberText.setText(orderNO);
        // The result comes back asynchronously through queryUnderAccountResult.
        mPresenter.queryUnderAccount(companyCode);
    }

    @OnClick({R.id.backBt, R.id.nextBt, R.id.saveText})
    void onClick(View view) {
        if (view.getId() == R.id.saveText) {
            // Without storage permission the request starts with the counter at 1. With it, the
            // order layout is captured and the outcome arrives in screenshotSuccess.
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                number=1;
                getPermission();
            } else {
                mPresenter.screenshot(orderLayout);
            }
        }
        if (view.getId() == R.id.nextBt) {
            if (tag != null) {
                // In tag mode "next" is blocked with a "save first" toast until isSave is true.
                if (!isSave) {
                    ToastManage.SHORTshowToast(mContext, "请先保存");
                    return;
                }
            }
            Intent intent = new Intent(mContext, PaymentInfoActivity.class);
            intent.putExtra("price", price);
            intent.putExtra("orderNO", orderNO);
            intent.putExtra("object", bean);
            startActivity(intent);
        }
        if (view.getId() == R.id.backBt) {
            if (CoursePrepurchaseActivity.activity != null)
                CoursePrepurchaseActivity.activity.finish();
            if (CourseDetailActivity.activity != null)
                CourseDetailActivity.activity.finish();
            if (SelectPayTypeActivity.activity != null)
                SelectPayTypeActivity.activity.finish();
            if (tag != null) {
                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                intent.putExtra("orderID", orderID);
                intent.putExtra("flow", "cancelPay");
                intent.putExtra("orderSource", orderSource);
                startActivity(intent);
            }
            finish();
        }
    }

    /**
     * super is not called; finish() ends the activity after the same cleanup as the other back
     * paths.
     */
    @Override
    public void onBackPressed() {
        if (CoursePrepurchaseActivity.activity != null)
            CoursePrepurchaseActivity.activity.finish();
        if (CourseDetailActivity.activity != null)
            CourseDetailActivity.activity.finish();
        if (SelectPayTypeActivity.activity != null)
            SelectPayTypeActivity.activity.finish();
        if (tag != null) {
            Intent intent = new Intent(mContext, OrderDetailActivity.class);
            intent.putExtra("orderID", orderID);
            intent.putExtra("flow", "cancelPay");
            intent.putExtra("orderSource", orderSource);
            startActivity(intent);
        }
        finish();
    }

    //申请存储权限方法
    @SuppressLint("CheckResult")
    void getPermission() {
        // With number at 3 the request is skipped. After two rationale denials, confirming the
        // dialog therefore does nothing.
        if (number == 3) {
            return;
        }
        //检查权限
        mRxPermission.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new PermissionConsumer(this));
    }

    /**
     * The presenter passes a string resource id, which is always shown as a toast.
     */
    @Override
    public void screenshotSuccess(int resId) {
        if (tag != null) {
            // Any message other than save_ok leaves isSave unchanged, so "next" stays blocked.
            if (resId == R.string.save_ok) {
                isSave = true;
            }
        }
        ToastManage.SHORTshowToast(mContext, resId);
    }

    @Override
    public void queryUnderAccountResult(UnderAccountEntity bean) {
        this.bean = bean;
        // Each field is set only when non-empty; otherwise the layout's text stays in place.
        if (!UntilEmpty.isNullorEmpty(bean.getOpenAccountName()))
            account_nameText.setText(bean.getOpenAccountName());
        if (!UntilEmpty.isNullorEmpty(bean.getOpenBank()))
            open_bankText.setText(bean.getOpenBank());
        if (!UntilEmpty.isNullorEmpty(bean.getOpenAccount()))
            account_numberText.setText(bean.getOpenAccount());
    }
}
