/*
 * Shows the course tab as a pull-to-refresh list with a banner header. initView builds the adapter
 * and header, wires item and sign-button clicks, and starts the first load. The presenter answers
 * through setCourseList or loadFail, and both stop the refresh spinner. A sign tap asks the
 * presenter for the user's enrolment state, and toNextStep picks the next screen from it.
 */
package com.ralvaria.biz.main.fragment.course;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralvaria.R;
import com.ralvaria.biz.auth.AuthActivity;
import com.ralvaria.biz.auth.protocol.ProtocolActivity;
import com.ralvaria.biz.course.CourseDetailActivity;
import com.ralvaria.biz.course.CoursePrepurchaseActivity;
import com.ralvaria.common.base.BaseMVPFragment;
import com.ralvaria.http.entity.CourseEntity;
import com.ralvaria.http.entity.EnrolEntity;

import java.util.List;

public class CourseFragment extends BaseMVPFragment<CourseContract.View, CourseContract.Presenter> implements CourseContract.View,SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.courseList)
    RecyclerView courseList;

    CourseAdapter mCourseAdapter;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    @Override
    protected CourseContract.Presenter initPresenter() {
        return new CoursePresenter();
    }

    @Override
    protected int setContentResId() {
        return R.layout.fragmemt_course;
    }

    @Override
    protected void initView(ViewGroup view) {
        refreshLayout.setOnRefreshListener(this);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        mCourseAdapter = new CourseAdapter();
        // The header's banner opens the prepurchase screen; as an adapter header it scrolls with
        // the rows.
        View headerView = inflater.inflate(R.layout.header_course_list, null, false);
        headerView.findViewById(R.id.coursebanner).setOnClickListener(v -> {
            startActivity(new Intent(mContext, CoursePrepurchaseActivity.class));
        });
        mCourseAdapter.addHeaderView(headerView);

        courseList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        courseList.setAdapter(mCourseAdapter);

        courseList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The course id goes to the detail screen under the "id" extra.
                CourseEntity course = (CourseEntity) adapter.getItem(position);
                Intent intent = new Intent(mContext, CourseDetailActivity.class);
                intent.putExtra("id", course.id);

                startActivity(intent);
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Child clicks come from the sign button the adapter registers; it triggers the
                // enrolment check rather than opening the course.
                if (view.getId() == R.id.tv_sign) {
                    //判断状态
                    mPresenter.checkStatus();
                }
            }
        });
        // The first load runs here; later loads come from pull-to-refresh.
        mPresenter.loadCourseList();


    }

    @Override
    public void setCourseList(List<CourseEntity> data) {
        refreshLayout.setRefreshing(false);
        // setNewData replaces the whole list rather than appending to it.
        mCourseAdapter.setNewData(data);
    }

    @Override
    public void toNextStep(EnrolEntity enrolEntity) {
        // Status 1 opens authentication, and 2 means review is pending. Any other status then
        // checks unpaid orders: isNoPayOrder 1 shows a notice, otherwise the protocol screen
        // opens. For example, status 3 with isNoPayOrder 0 leads to the protocol screen.
        if (enrolEntity.authenticationStatus == 1) {
            startActivity(new Intent(mContext, AuthActivity.class));
        } else if (enrolEntity.authenticationStatus == 2) {
            Toast.makeText(mContext, "您的实名认证申请正在审核中，请稍后再试", Toast.LENGTH_SHORT).show();
        } else {
            if (enrolEntity.isNoPayOrder == 1) {
                Toast.makeText(mContext, "您当前有未支付的订单，请处理", Toast.LENGTH_SHORT).show();

            } else {
                startActivity(new Intent(mContext, ProtocolActivity.class));
            }
        }
    }

    @Override
    public void loadFail() {
        // The current rows stay as they were; only the spinner stops.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        mPresenter.loadCourseList();
    }
}
