/*
 * Lets the user choose course voucher packages and their quantities, then starts the purchase. The
 * presenter loads the list, and the activity keeps the same list object it hands to the adapter.
 * Selection and quantity changes the adapter makes on those entities are therefore visible to the
 * select-all button and the confirm button. The adapter reports the running count and price
 * through listeners, and those values are written into the confirm button and totalText. On
 * confirm, the selected items go to checkOrder. Once checkOrderResult is called, ProtocolActivity
 * opens with the price read back from totalText and the items as JSON.
 */
package com.ralvaria.biz.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvaria.R;
import com.ralvaria.biz.auth.protocol.ProtocolActivity;
import com.ralvaria.common.base.BaseMVPActivity;
import com.ralvaria.http.entity.CoursePrepurchaseEntity;
import com.ralvaria.utils.BigNum;
import com.ralvaria.utils.GlideApp;
import com.ralvaria.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述 ：报课券预购买
 */
public class CoursePrepurchaseActivity extends BaseMVPActivity<CoursePrepurchaseContract.View, CoursePrepurchaseContract.Presenter, CoursePrepurchaseContract.ViewModel> implements CoursePrepurchaseContract.View {

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    @BindView(R.id.confirmBt)
    Button confirmBt;

    @BindView(R.id.selectAllImg)
    ImageView selectAllImg;

    @BindView(R.id.totalText)
    TextView totalText;

    CoursePrepurchaseAdapter mAdapter;
    List<CoursePrepurchaseEntity> list;
    /**
     * This is the localized "total" label; it is used to build totalText and later stripped back
     * out of it in checkOrderResult.
     */
    String total;
    /**
     * The static field is set to the current instance in initView and cleared in onDestroy.
     */
    public static CoursePrepurchaseActivity activity;
    /**
     * This mirrors whether every row is selected; both the select-all button and the adapter's
     * OnAllSelectListener change it.
     */
    boolean isAllSelect=false;

    @Override
    protected CoursePrepurchaseContract.Presenter initPresenter() {
        return new CoursePrepurchasePresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is cleared only if it still points to this instance, so a newer instance that
        // already registered itself is kept.
        if (activity == this) {
            activity = null;
        }
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected int setContentResId() {
        return R.layout.activity_course_prepurchase;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        CoursePrepurchaseActivity.activity=this;
        mTitleBar.setTitle(R.string.course_prepurchase);
        mTitleBar.setLeftImageResource(R.mipmap.ic_arrow_left);
        // This local variable shadows the static field, so the back arrow always finishes this
        // particular instance.
        CoursePrepurchaseActivity activity = this;
        mTitleBar.setLeftClickListener(v ->  {
            activity.finish();
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_view.addItemDecoration(new CoursePrepurchaseDecoration(this));
        mAdapter = new CoursePrepurchaseAdapter(0);
        mAdapter.setOnItemNumberListener(new CoursePrepurchaseAdapter.OnItemNumberListener() {
            // The adapter has already summed number and price over the selected rows; they arrive
            // here as strings.
            @Override
            public void onClick(String number, String price) {
                confirmBt.setText("确定（"+number+"）");
                totalText.setText(total+"￥"+price);
            }
        });
        mAdapter.setOnAllSelectListener(new CoursePrepurchaseAdapter.OnAllSelectListener() {
            @Override
            public void AllSelect() {
                isAllSelect=true;
                GlideApp.with((Context) mContext).load(R.mipmap.circle_select_on).into(selectAllImg);
            }

            @Override
            public void EscAllSelect() {
                isAllSelect=false;
                GlideApp.with((Context) mContext).load(R.mipmap.circle_select).into(selectAllImg);
            }
        });
        mAdapter.setHasStableIds(true);
        recycler_view.setAdapter(mAdapter);
        // The list arrives later, asynchronously, in prepurchaseListResult; until then list is
        // null.
        mPresenter.prepurchaseList();

      // The listeners only fire on user taps, which come after initView, so total is set before
      // they can use it.
      total=mContext.getString(R.string.total);
      totalText.setText(total+"￥"+"0");
    }

    @OnClick({R.id.selectAllBt, R.id.confirmBt})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.selectAllBt:
                if(isAllSelect){
                    isAllSelect=false;
                    GlideApp.with(mContext).load(R.mipmap.circle_select).into(selectAllImg);
                    // Before the list has loaded, list is null and only the icon changes.
                    if(list!=null){
                        for (CoursePrepurchaseEntity bean : list) {
                            bean.setSelect(false);
                        }
                        confirmBt.setText("确定（0）");
                        totalText.setText(total+"￥"+"0");
                        mAdapter.notifyDataSetChanged();
                    }
                }else{
                    isAllSelect=true;
                    GlideApp.with(mContext).load(R.mipmap.circle_select_on).into(selectAllImg);
                    if(list!=null){
                        //数量
                        String result="0";
                        //价格
                        String peice="0";
                        for (CoursePrepurchaseEntity bean : list) {
                            bean.setSelect(true);
                            // With two rows, price 100 × "2" and price 50 × "1", count goes 0 → 2
                            // → 3 and price goes 0 → 200 → 250, giving "确定（3）" and total+"￥250".
                            result=BigNum.NumAdd(result,bean.getNumber());
                            peice=BigNum.NumAdd(peice,BigNum.NumMultiply(bean.getPrice()+"",bean.getNumber()));
                        }
                        confirmBt.setText("确定（"+result+"）");
                        totalText.setText(total+"￥"+peice);
                        mAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case R.id.confirmBt:
                // Only entities marked selected are collected; if none are, the user gets a toast
                // and no check request is sent.
                List<CoursePrepurchaseEntity> mlist=new ArrayList<>();
                if(list!=null){
                    for (CoursePrepurchaseEntity bean : list) {
                        if(bean.isSelect()){
                            mlist.add(bean);
                        }
                    }
                }
                if(mlist.size()==0){
                    Toast.makeText(mContext,"请选择要购买的报课券", Toast.LENGTH_SHORT).show();
                    return;
                }
                mPresenter.checkOrder(mlist);

                break;
            default:
                break;
        }
    }

    @Override
    public void prepurchaseListResult(List<CoursePrepurchaseEntity> list) {
        // The same list instance is handed to the adapter, so both work on the same entity
        // objects.
        this.list=list;
        mAdapter.setNewData(list);
    }

    @Override
    public void checkOrderResult(List<CoursePrepurchaseEntity> mlist) {
        Intent intent = new Intent(mContext, ProtocolActivity.class);
        intent.putExtra("pageType","coursePrepurchase");
        // The price is read back from the displayed text by removing the label and "￥", so
        // total+"￥250" becomes "250"; this relies on the format the listeners write.
        intent.putExtra("price",totalText.getText().toString().replace(total,"").replace("￥",""));
        // The selected entities are sent as a JSON string made by GsonUtil.
        intent.putExtra("CoursePrepurchaseObject", GsonUtil.toJson(mlist));
        startActivity(intent);
    }
}
