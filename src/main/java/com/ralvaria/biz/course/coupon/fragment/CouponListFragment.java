/*
 * Shows one category of course coupons in a RecyclerView and starts the transfer and refund flows
 * from its rows. The category string listType is stored in the fragment arguments and read back in
 * initView. It is then sent to the presenter's loadCouponList on every resume and each time the
 * fragment becomes visible again, and the presenter answers through showCouponList. Tapping a
 * row's button1 asks the presenter for the refund type through checkRefundType. The answer arrives
 * in checkRefundTypeResult, which fills a confirmation dialog whose right button can open
 * RefundKnowActivity.
 */
package com.ralvaria.biz.course.coupon.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.ralvaria.R;
import com.ralvaria.biz.auth.refunds.RefundKnowActivity;
import com.ralvaria.biz.course.coupon.CouponAdapter;
import com.ralvaria.biz.course.coupon.CouponListDecoration;
import com.ralvaria.biz.course.coupon.transfer.CouponTransferActivity;
import com.ralvaria.biz.coursevoucher.refund.RefundActivity;
import com.ralvaria.common.base.BaseMVPFragment;
import com.ralvaria.http.entity.ConponListEntity;
import com.ralvaria.http.entity.CouponRefundTypeEntity;
import com.ralvaria.utils.ToastManage;
import com.ralvaria.utils.UntilEmpty;
import com.ralvaria.widget.TextContent_Dialog;

import java.util.List;

public class CouponListFragment extends BaseMVPFragment<CouponListFragmentContract.View ,CouponListFragmentContract.Presenter> implements CouponListFragmentContract.View {
    /**
     * Category code, passed to the presenter as the list filter and to each new CouponAdapter; the
     * value "5" also makes whole rows open RefundActivity.
     */
    public String listType;
    @BindView(R.id.couponList)
    RecyclerView couponList;
    /**
     * Replaced by a new instance on every showCouponList call, so the click handlers always read
     * rows from the most recently loaded list.
     */
    CouponAdapter mAdapter;
    /**
     * Built lazily on the first refund-type answer and reused afterwards; each answer overwrites
     * its content and button handler.
     */
    TextContent_Dialog dialog;
    ConponListEntity  mentity;
    /**
     * Android re-creates fragments through this public no-arg constructor, and then listType comes
     * back from the arguments in initView.
     */
    public CouponListFragment(){
    }
    /**
     * listType is kept in the fragment arguments as well, so it is restored when the fragment is
     * re-created.
     */
    @SuppressLint("ValidFragment")
    public CouponListFragment(String listType){
        this.listType=listType;
        Bundle args = new Bundle();
        args.putString("listType", listType);
        setArguments(args);
    }


    @Override
    protected CouponListFragmentContract.Presenter initPresenter() {
        return new CouponListFragmentPresenter();
    }

    @Override
    protected int setContentResId() {
        return R.layout.fragment_course_conpon;
    }

    @Override
    protected void initView(ViewGroup view) {
      // Reading from the arguments lets a fragment that the system re-created through the no-arg
      // constructor recover its category.
      listType = getArguments().getString("listType");

      couponList. addItemDecoration(new CouponListDecoration(mContext));
      couponList. setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
      // This listener sits on the RecyclerView rather than on the adapter, so it keeps working
      // after showCouponList swaps in a new adapter; position indexes that adapter's current data.
      couponList.addOnItemTouchListener(new OnItemChildClickListener() {
           @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.button2) {
                    Intent intent =new Intent(mContext, CouponTransferActivity.class);
                    intent.putExtra("couponId",(mAdapter.getData().get(position).getId()));
                    startActivity(intent);

                }
                if (view.getId()==R.id.button1){

                    // A row whose ticketStatus is "1" only gets an error dialog, and the early
                    // return keeps the refund check from reaching the server.
                    if ("1".equals(mAdapter.getData().get(position).getTicketStatus())){
                            new AlertDialog.Builder(mContext)
                                                .setMessage(mContext.getResources().getString(R.string.refund_error_tips1))
                                                .setPositiveButton(R.string.general_ok, new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                })
                                                .show();

                        return;
                    }
                    // The row entity goes along with its id, so the presenter can hand it back
                    // with the result and the next screen gets both.
                    mPresenter.checkRefundType((mAdapter.getData().get(position).getId()),(mAdapter.getData().get(position)));


                }
            }
       });
    }
    @Override
    public void onResume() {
        super.onResume();
        // Reloading here keeps the list current after returning from the transfer or refund
        // screens.
        mPresenter.loadCouponList(listType);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            // Showing a hidden fragment does not call onResume, so this branch is what refreshes a
            // list switched back into view.
            mPresenter.loadCouponList(listType);
        }
        super.onHiddenChanged(hidden);
    }


    @Override
    public void showCouponList(List<ConponListEntity> list) {


        // A fresh adapter is built for every load, which is why the item click listener has to be
        // attached again below.
        mAdapter= new CouponAdapter(listType);
        couponList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the "5" list reacts to whole-row taps, opening RefundActivity with that
                // row's orderDetailNO.
                if ("5".equals(listType)){
                    Intent intent= new Intent(mContext, RefundActivity.class);
                    intent.putExtra("orderDetailNO",  mAdapter.getData().get(position).getOrderDetailNO());
                    startActivity(intent);
                }
            }
        });
        // Replaces all rows with the new list; an empty list clears the view.
        mAdapter.setNewData(list);
    }

    @Override
    public void checkRefundTypeResult(CouponRefundTypeEntity bean,ConponListEntity entity) {

        if (dialog==null) {
            dialog = new TextContent_Dialog(getActivity());
            dialog.CreateDialog();
        }
        if (bean.isIsValid())
            dialog.setContent(("您要退款吗？"));
        else
            dialog.setContent("您要退款吗？");

        // The dialog appears only when payMode is present; with no payMode the tap ends silently.
        if (!UntilEmpty.isNullorEmpty(bean.getPayMode())){
            // For payMode "3" and for any other non-empty payMode, the right button opens
            // RefundKnowActivity when bean is valid and otherwise shows a long error toast; the
            // left button adds no action.
            if (("3").equals(bean.getPayMode())){
                dialog.setOnButtonClick(new TextContent_Dialog.OnButtonClick() {
                    @Override
                    public void onLeftClick() {
                    }
                    @Override
                    public void onRightClick() {
                        if (bean.isIsValid()){
                            Intent i=new Intent(mContext, RefundKnowActivity.class);
                            // Both objects travel as intent extras, so their types must be
                            // Serializable or Parcelable for these putExtra overloads to accept
                            // them.
                            i.putExtra("CouponRefundType",bean);
                            i.putExtra("ConponList",  entity);
                            startActivity(i);
                        }else
                            ToastManage.LONGshowToast(mContext,R.string.refund_error_tips2);


                    }});
            }else{
                dialog.setOnButtonClick(new TextContent_Dialog.OnButtonClick() {
                    @Override
                    public void onLeftClick() {

                    }
                    @Override
                    public void onRightClick() {
                        if (bean.isIsValid()){
                            Intent i=new Intent(mContext, RefundKnowActivity.class);
                            i.putExtra("CouponRefundType",bean);
                            i.putExtra("ConponList",  entity);
                            startActivity(i);
                        }else
                            ToastManage.LONGshowToast(mContext,R.string.refund_error_tips2);

                    }});
            }
            // Shown only after the handler is set, so the right button acts on this call's bean
            // and entity.
            dialog.DialogShow();

        }

    }

    @Override
    public void onlineRefundResult(String result) {
        // Runs after the presenter's onlineRefund sees errorCode "0": it toasts the server's
        // message, then opens RefundKnowActivity with mentity's order number.
        ToastManage.SHORTshowToast(mContext,result);
        Log.e("com.ralvaria",mentity.toString());
        Intent intent=new Intent(mContext,RefundKnowActivity.class);
        intent.putExtra("orderDetailNO",mentity.getOrderDetailNO());
        startActivity(intent);
    }

}
