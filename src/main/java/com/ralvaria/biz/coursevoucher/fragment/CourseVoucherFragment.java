/*
 * Shows one paged list of course vouchers chosen by listType. Every onResume resets page to 1 and
 * asks the presenter for the first page. The result handler then builds a new adapter and appends
 * later pages to it. The load-more listener requests the next page number, which comes from the
 * server's pageNum. Tapping a row routes by listType: "4" opens the refund screen with the ticket
 * number, "3" does nothing, and any other type opens the detail screen with the row id.
 */
package com.ralvaria.biz.coursevoucher.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvaria.R;
import com.ralvaria.biz.coursevoucher.CourseVoucherActivity;
import com.ralvaria.biz.coursevoucher.detail.CourseVoucherDetailActivity;
import com.ralvaria.biz.coursevoucher.refund.RefundActivity;
import com.ralvaria.common.base.BaseMVPFragment;
import com.ralvaria.http.entity.CourseVoucherEntity;

import java.util.ArrayList;
import java.util.List;

public class CourseVoucherFragment extends BaseMVPFragment<CourseVoucherFragmentContract.View, CourseVoucherFragmentContract.Presenter> implements CourseVoucherFragmentContract.View {
    /**
     * Replaced by a fresh adapter each time a first-page result arrives.
     */
    CourseVoucherAdapter myAdapter;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    String listType;

    /**
     * The framework uses this constructor when re-creating the fragment, and listType then comes
     * back from the arguments in initView.
     */
    public CourseVoucherFragment() {

    }

    @SuppressLint("ValidFragment")
    public CourseVoucherFragment(String listType) {
        this.listType = listType;
        // The arguments bundle is what survives re-creation, so listType must be stored there as
        // well as in the field.
        Bundle args = new Bundle();
        args.putString("listType", listType);
        setArguments(args);
    }

    /**
     * Holds the next page number to request. It is reset to 1 on resume and set to the server's
     * pageNum + 1 after each result.
     */
    int page = 1;
    int pageSize = 10;

    @Override
    protected CourseVoucherFragmentContract.Presenter initPresenter() {
        return new CourseVoucherFragmentPresenter();
    }

    @Override
    protected int setContentResId() {
        return R.layout.fragment_course_voucher;
    }

    @Override
    protected void initView(ViewGroup view) {
        // Re-read from the arguments because, after re-creation through the no-arg constructor,
        // they are the only source of listType.
        listType = getArguments().getString("listType");
        subscribeRxBus();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_view.addItemDecoration(new CourseVoucherDecoration(mContext));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting to 1 makes the next result build a new adapter. Returning from the refund or
        // detail screens therefore shows fresh data instead of appending duplicate rows.
        page = 1;
        mPresenter.loadCourseVoucherList(new CourseVoucherActivity.PageObject("", page, pageSize), new CourseVoucherActivity.ParameterObject(listType));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void loadCourseVoucherListResult(CourseVoucherEntity bean) {

        // A null bean, page or list leaves the rows as they are and does not advance page.
        if (bean != null) {

            if (bean.getPage() != null) {

                if (bean.getPage().getList() != null) {
                    // Only the first page swaps in a new adapter; later pages add to the existing
                    // one.
                    if (page == 1) {
                        myAdapter = new CourseVoucherAdapter(0);
                        recycler_view.setAdapter(myAdapter);
                    }

                    // getData normally returns the adapter's own list. The new rows are added to
                    // its end, and the same list is set back with setNewData.
                    List<CourseVoucherEntity.PageBean.ListBean> mlist;
                    if (myAdapter.getData() == null) {
                        mlist = new ArrayList<>();
                    } else {
                        mlist = myAdapter.getData();
                    }
                    for (CourseVoucherEntity.PageBean.ListBean listBean : bean.getPage().getList()) {
                        mlist.add(listBean);
                    }

                    myAdapter.setNewData(mlist);


                    // The listener is set again on every result, with the same routing each time.
                    myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                            // The cast is needed because the listener receives the raw
                            // BaseQuickAdapter type.
                            if (listType.equals("4")) {//申请退费
                                Intent intent = new Intent(mContext
                                        , RefundActivity.class);
                                intent.putExtra("userCourseTicketNO", ((CourseVoucherEntity.PageBean.ListBean) adapter.getItem(position)).getUserCourseTicketNO());
                                startActivity(intent);
                                return;
                            } else if (listType.equals("3")) {
                                // no navigation for this list type
                            } else {
                                Intent intent = new Intent(mContext
                                        , CourseVoucherDetailActivity.class);
                                intent.putExtra("id", ((CourseVoucherEntity.PageBean.ListBean) adapter.getItem(position)).getId());
                                startActivity(intent);
                            }

                        }
                    });

                    // Uses the server's page number, not the local counter. For example, a
                    // response with pageNum 2 makes the next request ask for page 3.
                    page = bean.getPage().getPageNum() + 1;
                    // The threshold 10 matches pageSize. For example, a page with 7 rows calls
                    // loadMoreEnd and stops further loading, while a full page of 10 allows
                    // another load.
                    if (bean.getPage().getList().size() < 10)
                        myAdapter.loadMoreEnd();
                    else
                        myAdapter.loadMoreComplete();

                    // Fires when the list scrolls to its end and requests the current page value
                    // with the same listType.
                    myAdapter.setOnLoadMoreListener(
                            new BaseQuickAdapter.RequestLoadMoreListener() {
                                @Override
                                public void onLoadMoreRequested() {
                                    mPresenter.loadCourseVoucherList(new CourseVoucherActivity.PageObject("", page, pageSize), new CourseVoucherActivity.ParameterObject(listType));
                                }
                            }, recycler_view);
                }
            }
        }
    }
}
