/*
 * Shows one voucher per row and lets the user select rows and change their quantities. Each bind
 * fills in price, name, expiry years and a type icon, and wires three click handlers that change
 * the bound entity directly. A row tap toggles its selection; the minus and plus buttons change
 * the entity's number string, and either change also marks that row selected. After each change
 * the adapter adds up, with BigNum, the count and number × price of all selected rows, reports
 * them through OnItemNumberListener, and redraws the rows. A row tap also reports through
 * OnAllSelectListener whether every row is now selected.
 */
package com.ralvaria.biz.course;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaria.R;
import com.ralvaria.http.entity.CoursePrepurchaseEntity;
import com.ralvaria.utils.BigNum;
import com.ralvaria.utils.DensityUtil;
import com.ralvaria.utils.GlideApp;

/**
 * When an item-number listener is set, a row tap also calls the all-select listener, so both
 * listeners must be set together.
 */
class CoursePrepurchaseAdapter extends BaseQuickAdapter<CoursePrepurchaseEntity, BaseViewHolder> {
    private OnItemNumberListener onItemNumberListener;
    private OnAllSelectListener onAllSelectListener;

    public OnItemNumberListener getOnItemNumberListener() {
        return onItemNumberListener;
    }

    public void setOnItemNumberListener(OnItemNumberListener onItemNumberListener) {
        this.onItemNumberListener = onItemNumberListener;
    }

    public OnAllSelectListener getOnAllSelectListener() {
        return onAllSelectListener;
    }

    public void setOnAllSelectListener(OnAllSelectListener onAllSelectListener) {
        this.onAllSelectListener = onAllSelectListener;
    }

    public CoursePrepurchaseAdapter(int layoutResId) {
        super( R.layout.adapter_course_prepurchase);
    }

    @Override
    protected void convert(BaseViewHolder helper, CoursePrepurchaseEntity item) {
        // The price string is turned into a span with a smaller "￥" sign by priceStr.
        helper.setText(R.id.priceText, priceStr(item.getPrice() + ""));
        helper.setText(R.id.nameText, item.getCourseExchangeVoucherName());
        helper.setText(R.id.yearText, "有效期: " + item.getExpireYear() + "年");

        ImageView xinxunImg= helper.getView(R.id.xinxunImg);
        // A type of "1" shows the xinxun icon; any other value shows fuxun.
        if(item.getCourseExchangeVoucherType().equals("1")){
            GlideApp.with(mContext).load(R.mipmap.xinxun).into(xinxunImg);
        }else{
            GlideApp.with(mContext).load(R.mipmap.fuxun).into(xinxunImg);
        }

        RelativeLayout itemLayout = helper.getView(R.id.itemLayout);
        ImageView selectImg = helper.getView(R.id.selectImg);
        // The circle is redrawn from item.isSelect() on every bind, so notifyDataSetChanged keeps
        // it in step with the model.
        if (item.isSelect()) {
            GlideApp.with(mContext).load(R.mipmap.circle_select_on).into(selectImg);
        } else {
            GlideApp.with(mContext).load(R.mipmap.circle_select).into(selectImg);
        }
        itemLayout.setOnClickListener(view -> {
            if (item.isSelect()) {
                item.setSelect(false);
            } else {
                item.setSelect(true);
            }
            if (onItemNumberListener != null) {
                String result="0";
                String peicr="0";
                boolean isAllSelec=true;
                // Example: row A is selected with number "2" and price 30, and row B is not
                // selected. The result is count "2" and price "60", and isAllSelec is false, so
                // EscAllSelect is called.
                for (CoursePrepurchaseEntity bean : getData()) {
                    if(bean.isSelect()){
                        result=BigNum.NumAdd(result,bean.getNumber());
                        peicr=BigNum.NumAdd(peicr,BigNum.NumMultiply(bean.getPrice()+"",bean.getNumber()));
                    }else{
                        isAllSelec=false;
                    }
                }
                if(isAllSelec){
                    onAllSelectListener.AllSelect();
                }else{
                    onAllSelectListener.EscAllSelect();
                }
                onItemNumberListener.onClick(result,peicr);
            }
            // Every row is redrawn so the selection circles match the changed flags.
            notifyDataSetChanged();
        });

        TextView numberText = helper.getView(R.id.numberText);
        ImageView reduceImg = helper.getView(R.id.reduceImg);
        reduceImg.setOnClickListener(view -> {
            String number = numberText.getText().toString();
            // The count never goes below 1: "3" becomes "2", while "1" stays "1".
            if (Integer.valueOf(number) > 1) {
                String str = BigNum.NumSubtract(number, "1");
                numberText.setText(str);
                item.setNumber(str);
            }
            if (onItemNumberListener != null) {
                String result="0";
                String peicr="0";
                for (CoursePrepurchaseEntity bean : getData()) {
                    // The stepped row is marked selected inside the loop, before it is checked, so
                    // its new count is always part of the total.
                    item.setSelect(true);
                    if(bean.isSelect()){
                        result=BigNum.NumAdd(result,bean.getNumber());
                        peicr=BigNum.NumAdd(peicr,BigNum.NumMultiply(bean.getPrice()+"",bean.getNumber()));
                    }
                }
                notifyDataSetChanged();
                onItemNumberListener.onClick(result,peicr);
            }
        });

        ImageView plusImg = helper.getView(R.id.plusImg);
        plusImg.setOnClickListener(view -> {
            String number = numberText.getText().toString();
            // There is no upper limit: "3" becomes "4" through BigNum string addition.
            String str = BigNum.NumAdd(number, "1");
            numberText.setText(str);
            item.setNumber(str);
            if (onItemNumberListener != null) {
                String result="0";
                String peicr="0";
                for (CoursePrepurchaseEntity bean : getData()) {
                    item.setSelect(true);
                    if(bean.isSelect()){
                        result=BigNum.NumAdd(result,bean.getNumber());
                        peicr=BigNum.NumAdd(peicr,BigNum.NumMultiply(bean.getPrice()+"",bean.getNumber()));
                    }
                }
                notifyDataSetChanged();
                onItemNumberListener.onClick(result,peicr);
            }
        });
    }


    /**
     * Builds "￥" plus the price, with the sign at 12sp and the rest at 17sp. For example, "99"
     * gives "￥99" with a small "￥", and null gives just "￥".
     */
    public SpannableStringBuilder priceStr(String string) {
        if (string == null) {
            string = "";
        }
        string = "￥" + string;
        SpannableStringBuilder ssb = new SpannableStringBuilder(string);
        AbsoluteSizeSpan s11 = new AbsoluteSizeSpan(DensityUtil.sp2px(mContext, 12));
        ssb.setSpan(s11, 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);//为了使只有某一部分字体改变样子。
        AbsoluteSizeSpan s22 = new AbsoluteSizeSpan(DensityUtil.sp2px(mContext, 17));
        ssb.setSpan(s22, 1, string.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return ssb;
    }


    /**
     * This listener receives the count and total price of the selected rows as decimal strings.
     */
    interface OnItemNumberListener {
        void onClick(String number,String peice);
    }

    /**
     * AllSelect is called when every row is selected after a tap; EscAllSelect is called
     * otherwise.
     */
    interface OnAllSelectListener {
        void AllSelect();
        void EscAllSelect();
    }
}
