/*
 * Shows the user's messages in a paged, pull-to-refresh list and handles taps and long presses on
 * them. initView sets up the title bar and list, then asks the presenter for page 1. Each page the
 * presenter returns comes back through getlistResult, which builds or extends the adapter, sets
 * its click, long-click and load-more listeners again and moves the page counter on. A tap marks a
 * message read and may open a screen chosen from the message's JSON extra parameters, while a
 * confirmed long press deletes it. Replies to read and delete both reset the counter to 1 and
 * reload from the first page.
 */
package com.ralvaria.biz.home.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvaria.App;
import com.ralvaria.R;
import com.ralvaria.alireceiver.ControlType;
import com.ralvaria.biz.auth.AuthenticationFailureActivity;
import com.ralvaria.biz.coursevoucher.stay.StayInfoActivity;
import com.ralvaria.biz.invite.InvitationActivity;
import com.ralvaria.biz.order.OrderDetailActivity;
import com.ralvaria.common.base.BaseMVPActivity;
import com.ralvaria.http.entity.MessageEntity;
import com.ralvaria.http.entity.MessageTypeEntity;
import com.ralvaria.widget.TextContent_Dialog;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseMVPActivity<MessageContract.View, MessageContract.Presenter, MessageContract.ViewModel> implements MessageContract.View, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;


    /**
     * A new dialog is built on every long press and stored here, replacing the previous one.
     */
    TextContent_Dialog dialog;
    /**
     * Shared across taps and only started when a branch of the tap handler assigns it; the other
     * branches return before startActivity.
     */
    Intent intent_target;
    MessageAdapter messageAdapter;

    /**
     * Next page number to request. It starts at 1, becomes the returned pageNum plus 1 after each
     * result, and goes back to 1 after a read or delete reply.
     */
    int page=1;
    int pagesize=50;


    @Override
    protected MessageContract.Presenter initPresenter() {
        return new MessagePresenter();
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected int setContentResId() {
        return R.layout.activity_message;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        refreshLayout.setOnRefreshListener(this);
        mTitleBar.setTitle(R.string.my_message);
        mTitleBar.setLeftImageResource(R.mipmap.ic_arrow_left);
        mTitleBar.setLeftClickListener(v -> MessageActivity.this.finish());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recycler_view.setLayoutManager(linearLayoutManager);
        // The reply arrives asynchronously in getlistResult, so messageAdapter stays null until
        // the first page has loaded.
        mPresenter.getlist(page,pagesize);
    }

    @Override
    public void onRefresh() {
        // Only stops the spinner; no request is made, so the list keeps its current rows.
        refreshLayout.setRefreshing(false);

    }


    @Override
    public void getlistResult(MessageEntity entity) {
        List<MessageEntity.PageBean.ListBean> mlist;
        // page still holds the requested number when the reply arrives, so a first-page reply
        // (initial load or reset after read or delete) replaces the adapter and drops old rows,
        // while later pages append.
        if(page==1){
            messageAdapter = new MessageAdapter(0);
            recycler_view.setAdapter(messageAdapter);
        }

        if (messageAdapter.getData() == null) {
            mlist = new ArrayList<>();
        } else {
            // getData returns the adapter's own list, so rows are appended in place and setNewData
            // receives that same list back.
            mlist = messageAdapter.getData();
        }

        for (MessageEntity.PageBean.ListBean listBean : entity.getPage().getList()) {
            mlist.add(listBean);
        }

        messageAdapter.setNewData(mlist);

        // All three listeners are set again on every page; each call replaces the one set before.
        messageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                MessageEntity.PageBean.ListBean  listBean= (MessageEntity.PageBean.ListBean) adapter.getItem(position);

                // The read request goes out before navigation, and its reply reloads the list from
                // page 1.
                mPresenter.read(listBean.getId());
                String extParameters=listBean.getExtParameters();
                // The message code inside extParameters decides which screen, if any, opens.
                MessageTypeEntity entity= JSON.parseObject(extParameters,new TypeReference<MessageTypeEntity>(){});
                if (ControlType.invitingsuccess.equals(entity.getMsgCode())) {
                    intent_target = new Intent(mContext, InvitationActivity.class);
                } else if (ControlType.substitutpaymentreminding.equals(entity.getMsgCode())) { //代申请出票
                    intent_target = new Intent(mContext, OrderDetailActivity.class);
                    intent_target.putExtra("orderID", entity.getOrderID());
                    intent_target.putExtra("orderSource", entity.getOrderSource());
                } else if (ControlType.hoteledited.equals(entity.getMsgCode()) || ControlType.hoteleditedfirsttime.equals(entity.getMsgCode())) {//住宿保存成功
                    intent_target = new Intent(mContext, StayInfoActivity.class);
                    String userCourseTicketID=entity.getUserCourseTicketID();
                    intent_target.putExtra("id",userCourseTicketID);
                }else if(!ControlType.authenticationfailure.equals(entity.getMsgCode())){//审核失败
                    return;
                }else if(App.getUserInfo()!=null && App.getUserInfo().getAuthenticationStatus()!=3){
                    intent_target = new Intent(mContext, AuthenticationFailureActivity.class);
                    intent_target.putExtra("authenticationStatus",4);
                    App.getUserInfo().setAuthenticationStatus(4);
                }else{
                    return;
                }
                startActivity(intent_target);
            }
        });
        messageAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter,View view, final int position) {
                dialog = new TextContent_Dialog(mContext);
                dialog.CreateDialog();
                dialog.setContent("确定要删除这条消息吗？");
                dialog.setOnButtonClick(new TextContent_Dialog.OnButtonClick() {
                    @Override
                    public void onLeftClick() {
                    }
                    @Override
                    public void onRightClick() {
                        // Reads the row at the position captured when the long press happened,
                        // then deletes it on the server by its id.
                        MessageEntity.PageBean.ListBean  o = (MessageEntity.PageBean.ListBean) adapter.getData().get(position);
                        mPresenter.delete(o.getId());
                    }
                });
                dialog.DialogShow();
                return true;
            }
        });

        // For example, a reply with pageNum 1 sets page to 2, which the load-more listener
        // requests next.
        page = entity.getPage().getPageNum() + 1;


        // Loading ends when fewer rows arrive than one page holds. With 50 rows per page, only a
        // full page of 50 rows allows one more request.
        if (entity.getPage().getList().size()<pagesize) {
            messageAdapter.loadMoreEnd();
        } else {
            messageAdapter.loadMoreComplete();
        }

        messageAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.getlist(page,pagesize);
            }
        }, recycler_view);

    }

    @Override
    public void getdeleteResule() {
        // Reloads from the first page, so a new adapter is built without the deleted row.
        page=1;
        mPresenter.getlist(page,pagesize);
    }

    @Override
    public void readback() {
        // Reloads from the first page so the row for the message just opened is redrawn from fresh
        // server data.
        page=1;
        mPresenter.getlist(page,pagesize);
    }
}
