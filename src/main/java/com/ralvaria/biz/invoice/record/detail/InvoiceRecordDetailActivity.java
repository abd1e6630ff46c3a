/*
 * Shows one invoice record read-only. The address, contact, amount and type come from the record
 * passed in the starting intent under "record", while the avatar and name come from the signed-in
 * user held by App. The company-title and tax-number rows are shown only when their field has
 * text.
 */
package com.ralvaria.biz.invoice.record.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvaria.App;
import com.ralvaria.R;
import com.ralvaria.common.base.BaseUIActivity;
import com.ralvaria.http.entity.InvoiceEntity;
import com.ralvaria.http.entity.UserInfoEntity;
import com.ralvaria.utils.ImageLoader;
import com.ralvaria.utils.UntilEmpty;

public class InvoiceRecordDetailActivity extends BaseUIActivity {


    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_contact)
    TextView tvContact;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_number_layout)
    LinearLayout tv_number_layout;
    @BindView(R.id.tv_title_layout)
    LinearLayout tv_title_layout;

    @Override
    protected int setContentResId() {
        return R.layout.activity_invoice_record_detail;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitle(R.string.invoice);
        mTitleBar.setLeftImageResource(R.mipmap.ic_arrow_left);
        mTitleBar.setLeftClickListener(view -> finish());

        // The starting intent must carry a parcelable under "record"; every field shown below is
        // read from it.
        InvoiceEntity entity = getIntent().getParcelableExtra("record");
        // The user info must be loaded before this screen opens, since its image URL and name are
        // read directly.
        UserInfoEntity userInfo = App.getUserInfo();

        ImageLoader.getInstance().bindCircleImage(mContext, ivHead, userInfo.imageUrl);
        tvName.setText(userInfo.name);
        tvAddress.setText(entity.address);
        tvContact.setText(entity.receiverPhone);
        // The amount is prefixed with a yuan sign, so an invoiceAmount of 12.5 shows as "¥12.5".
        tvAmount.setText("¥" + entity.invoiceAmount);
        // Type 1 maps to electronic and 2 to paper; any other value leaves tvType with whatever
        // the layout gives it.
        if (entity.invoiceType == 1){
            tvType.setText(R.string.electron_invoice);
        }else if(entity.invoiceType == 2){
            tvType.setText(R.string.paper_invoice);
        }

        if (!UntilEmpty.isNullorEmpty(entity.companyName)) {
            tvTitle.setText(entity.companyName);
            tv_title_layout.setVisibility(View.VISIBLE);
        }else{
            // GONE rather than INVISIBLE, so an absent title takes no space in the layout.
            tv_title_layout.setVisibility(View.GONE);
        }

        if (!UntilEmpty.isNullorEmpty(entity.tallageNumber)) {
            tvNumber.setText(entity.tallageNumber);
            tv_number_layout.setVisibility(View.VISIBLE);
        }else{
            tv_number_layout.setVisibility(View.GONE);
        }

    }

}
