/*
 * Shows a screen with a title bar, a vertical list of invitation records and an invite button.
 * Setup makes the back arrow close the screen, attaches InviteHistoryAdapter, then asks the
 * presenter for the history. The history arrives later through showHistoryList. The invite button
 * hands off to the presenter's share call.
 */
package com.ralvaria.biz.invite;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvaria.R;
import com.ralvaria.common.base.BaseMVPActivity;
import com.ralvaria.http.entity.InvitationEntity;

import java.util.List;

public class InvitationActivity extends BaseMVPActivity<InvitationContract.View, InvitationContract.Presenter, InvitationContract.ViewModel>
        implements InvitationContract.View {
    @BindView(R.id.historyList)
    RecyclerView historyList;
    InviteHistoryAdapter historyAdapter;

    @Override
    protected InvitationContract.Presenter initPresenter() {
        return new InvitationPresenter();
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected int setContentResId() {
        return R.layout.activity_invitation;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitle(R.string.invite_title);
        mTitleBar.setLeftImageResource(R.mipmap.ic_arrow_left);
        mTitleBar.setLeftClickListener(v->InvitationActivity.this.finish());

        // The adapter and layout manager are attached before the request below, so the list
        // already exists when the response calls showHistoryList.
        historyAdapter = new InviteHistoryAdapter();
        historyList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        historyList.setAdapter(historyAdapter);

        mPresenter.getInviteHistory();
    }

    @OnClick(R.id.btn_invite)
    void onClick(View view){
        switch (view.getId()) {
            case R.id.btn_invite:
                mPresenter.shareToWx();
                break;
        }
    }

    @Override
    public void showHistoryList(List<InvitationEntity> dataList) {
        // Replaces every row with the response list instead of appending to it.
        historyAdapter.setNewData(dataList);
    }
}
