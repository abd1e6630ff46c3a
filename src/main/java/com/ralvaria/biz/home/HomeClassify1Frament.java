/*
 * Shows one home-menu category as a paged list and, for the RECOMMEND menu, a popup where the user
 * picks a tag and sends a question about the current course. The fragment asks its presenter for
 * data and gets replies back through the View callbacks: showContent appends a page and advances
 * page, loadCurrentCourseResult builds both popups and then asks for tags, and loadInteractTag
 * fills the tag row. The field page is the next page to request and is shared by the first load,
 * scroll loading, re-showing and bus events; the value 1 makes the next reply rebuild the adapter.
 */
package com.ralvaria.biz.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvaria.R;
import com.ralvaria.biz.home.detail.HomeActivityDetailActivity;
import com.ralvaria.biz.home.detail.HomeImageTextDetailActivity;
import com.ralvaria.biz.home.detail.HomeVideoDetailActivity;
import com.ralvaria.biz.home.popwindow.InteractionContentPopWindow;
import com.ralvaria.biz.home.popwindow.InteractionPopWindow;
import com.ralvaria.common.base.BaseMVPFragment;
import com.ralvaria.common.utils.rxbus.RxEvent;
import com.ralvaria.http.entity.CurrentCourseEntity;
import com.ralvaria.http.entity.HomeContentEntity;
import com.ralvaria.http.entity.InteractTagEntity;
import com.ralvaria.utils.DensityUtil;
import com.ralvaria.utils.ToastManage;
import com.ralvaria.utils.UntilEmpty;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HomeClassify1Frament extends BaseMVPFragment<HomeClassify1Contract.View, HomeClassify1Contract.Presenter> implements HomeClassify1Contract.View {

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.interaction)
    ImageView interaction;
    @BindView(R.id.mainLayout)
    ConstraintLayout mainLayout;


    /**
     * Next page number to request; starts at 1 and, after each reply, becomes that reply's pageNum
     * plus one.
     */
    int page = 1;
    /**
     * Sent as text in each request and parsed for row offsets in onRxSubscribe; showContent's end
     * check compares against the literal 10, so the two go together.
     */
    String pageSize = "10";
    /**
     * Set only by the one-argument constructor; RECOMMEND turns on the course popup, ACTIVITY and
     * VIDEO pick their own detail screens, and any other value opens the image-text detail.
     */
    String menuCode;

    HomeClassifyAdapter homeClassifyAdapter;

    InteractionPopWindow interactionPopwindow;
    InteractionContentPopWindow interactionContentPopwindow;
    LinearLayout normalLayout;
    RecyclerView interactTagRecycler;
    EditText contentEdit;

    CurrentCourseEntity currentCourseEntity;

    public HomeClassify1Frament() {
    }

    @SuppressLint("ValidFragment")
    public HomeClassify1Frament(String menuCode) {
        this.menuCode = menuCode;
    }

    @Override
    protected int setContentResId() {
        return R.layout.fragment_home_classify1;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Requests the value in page, which after a reply is the next unloaded page, so becoming
        // visible again appends rows unless a refresh event has reset page to 1.
        if (!hidden) {
            loadContent(page);
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    protected void initView(ViewGroup view) {
        Log.e("com.ralvaria", "请求menuCode = " + menuCode);
        // The request goes out before the layout manager is set; the reply arrives later on the
        // main thread through showContent.
        loadContent(page);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_view.addItemDecoration(new HomeClassify1Decoration(mContext));
        subscribeRxBus();
    }

    @OnClick({R.id.interaction})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.interaction:
                // The popup exists only after loadCurrentCourseResult has accepted a course; that
                // same method is what makes this button visible.
                interactionPopwindow.showAtPop(mainLayout);
                break;
            case R.id.escImg:
                if (interactionPopwindow != null) {
                    interactionPopwindow.dismiss();
                }
                break;

        }
    }

    /**
     * "refresh" only resets page to 1, so the next showContent rebuilds the adapter.
     * "refresh_maintain" reloads the last page loaded: after page 3 loads, page is 4 and page 3 is
     * requested again. Its rows are dropped first, so the reply replaces them.
     */
    @Override
    protected void onRxSubscribe(RxEvent event) {
        switch (event.msg) {
            case "refresh":
                page = 1;
                break;
            case "refresh_maintain":
                if (page > 1) {
                    List<HomeContentEntity.PageBean.ListBean> rows = homeClassifyAdapter.getData();
                    // With pageSize 10 and page 4, rows from index 20 to the end are cleared,
                    // which are the 10 rows of page 3.
                    rows.subList((page - 2) * Integer.parseInt(pageSize), rows.size()).clear();
                    homeClassifyAdapter.notifyDataSetChanged();
                }
                loadContent(page - 1);
        }
    }

    /**
     * Requests the given page with the current pageSize and menuCode; the page field itself
     * changes only when the reply arrives.
     */
    public void loadContent(int page) {
        mPresenter.loadContent(page + "", pageSize, menuCode);
    }

    @Override
    protected HomeClassify1Contract.Presenter initPresenter() {
        return new HomeClassify1Presenter();
    }

    @Override
    public void showContent(HomeContentEntity bean) {
        // Each page reply on the RECOMMEND menu asks for the current course again, so the popups
        // are rebuilt each time.
        if (!UntilEmpty.isNullorEmpty(menuCode) && menuCode.equals("RECOMMEND")) {
            mPresenter.loadCurrentCourse();
        }
        // page still holds 1 only before the first reply or after a refresh event, so the list
        // restarts with a new empty adapter; otherwise rows are appended.
        if (page == 1) {
            homeClassifyAdapter = new HomeClassifyAdapter(new ArrayList());
            homeClassifyAdapter.setHasStableIds(true);
            recycler_view.setAdapter(homeClassifyAdapter);
        }

        List<HomeContentEntity.PageBean.ListBean> mlist;
        // Rows are appended in place to the adapter's own list, which is then handed back through
        // setNewData.
        if (homeClassifyAdapter.getData() == null) {
            mlist = new ArrayList<>();
        } else {
            mlist = homeClassifyAdapter.getData();
        }
        for (HomeContentEntity.PageBean.ListBean listBean : bean.getPage().getList()) {
            mlist.add(listBean);
        }
        homeClassifyAdapter.setNewData(mlist);

        //onItemClick
        homeClassifyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // ACTIVITY items pass the whole row as the object extra; the others pass id,
                // contentType and the list position, and are started for a result so
                // onActivityResult can update that row.
                if ("ACTIVITY".equals(menuCode)) {
                    HomeContentEntity.PageBean.ListBean listBean = (HomeContentEntity.PageBean.ListBean) adapter.getItem(position);
                    Intent intent = new Intent(mContext, HomeActivityDetailActivity.class);
                    intent.putExtra("object", listBean);
                    startActivity(intent);
                } else {
                    HomeContentEntity.PageBean.ListBean listBean = (HomeContentEntity.PageBean.ListBean) adapter.getItem(position);
                    Intent intent = new Intent();
                    intent.putExtra("id", listBean.getId());
                    intent.putExtra("contentType", listBean.getContentType());
                    intent.putExtra("position", position);
                    if ("VIDEO".equals(menuCode)) {
                        intent.setClass(mContext, HomeVideoDetailActivity.class);
                    } else {
                        intent.setClass(mContext, HomeImageTextDetailActivity.class);
                    }
                    startActivityForResult(intent, 1001);
                }
            }
        });

        // Example: a reply with pageNum 2 sets page to 3, which the next scroll load or re-show
        // then requests.
        this.page = bean.getPage().getPageNum() + 1;
        // A reply with fewer than 10 rows ends scroll loading, while a full page leaves it on; for
        // example, 7 rows on page 2 call loadMoreEnd.
        if (bean.getPage().getList().size() < 10) {
            homeClassifyAdapter.loadMoreEnd();
        } else {
            homeClassifyAdapter.loadMoreComplete();
        }

        //滚动加载
        homeClassifyAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Reads page when the scroll load fires, so it requests the page after the last
                // reply.
                mPresenter.loadContent(page + "", pageSize, menuCode);
            }
        }, recycler_view);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Checks the result code, not the request code, for 1001, and needs both the returned data
        // and an existing adapter.
        if (resultCode == 1001 && !UntilEmpty.isNullorEmpty(data) && !UntilEmpty.isNullorEmpty(homeClassifyAdapter)) { // 详情页返回时，更新列表信息
            List<HomeContentEntity.PageBean.ListBean> list = homeClassifyAdapter.getData();
            // The position extra defaults to 0; a position past the end of the list is ignored.
            int position = data.getIntExtra("position",0);
            if (list.size() > position){
                HomeContentEntity.PageBean.ListBean listBean = list.get(position);

                // The comment count is replaced outright, so a missing extra sets it to 0.
                int commentCount = data.getIntExtra("commentCount",0);
                listBean.setCommentCount(commentCount);

                // likeCount carries a change rather than a total: 1 adds one like, -1 removes one,
                // and any other value leaves the count; for example, a count of 5 with -1 becomes
                // 4.
                int likeState = data.getIntExtra("likeCount",0);
                if (likeState == 1){ // liked
                    listBean.setLikeCount(listBean.getLikeCount() + 1);
                }else if (likeState == -1){ // unliked
                    listBean.setLikeCount(listBean.getLikeCount() - 1);
                }
                homeClassifyAdapter.notifyDataSetChanged();
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void loadCurrentCourseResult(CurrentCourseEntity bean) {
        // A missing course, an ID of 0 or an empty name hides the interaction button and leaves
        // any earlier popups as they were.
        if (UntilEmpty.isNullorEmpty(bean) || bean.getCourseID() == 0 || UntilEmpty.isNullorEmpty(bean.getCourseName())) {
            interaction.setVisibility(View.GONE);
            return;
        } else {
            currentCourseEntity = bean;
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        interaction.setVisibility(View.VISIBLE);
        View popView = LayoutInflater.from(mContext).inflate(R.layout.pop_interaction, mainLayout, false);
        // The main popup spans the full screen width and is 283 dp tall.
        this.interactionPopwindow = new InteractionPopWindow(popView, displayMetrics.widthPixels, DensityUtil.dip2px(mContext, 283), true, getActivity());
        popView.findViewById(R.id.escImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (interactionPopwindow != null) {
                    interactionPopwindow.dismiss();
                }
            }
        });
        popView.findViewById(R.id.contentText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tag must be selected before the content popup opens. The selection is read
                // from the isSelect flags, not from selectEntity. Before any tag has loaded there
                // is none to select.
                InteractTagEntity mentity = null;
                List<InteractTagEntity> list = interactTagAdapter == null ? new ArrayList<>() : interactTagAdapter.getData();
                for (InteractTagEntity entity : list) {
                    if (entity.isSelect()) {
                        mentity = entity;
                        break;
                    }
                }
                if (mentity == null) {
                    ToastManage.LONGshowToast(mContext, "请选择标签");
                    return;
                }
                interactionContentPopwindow.showAtPop(mainLayout);
                // dialogVisibility is called on the main popup here, and again from the content
                // popup's dismiss callback when it closes.
                interactionPopwindow.dialogVisibility();
                if (contentEdit != null) {
                    // The keyboard is requested 500 ms later, after the content popup has been
                    // shown, back on the UI thread that owns the views.
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            contentEdit.post(() -> showMyEdit(contentEdit));
                        }
                    }, 500);
                }
            }
        });
        normalLayout = popView.findViewById(R.id.normalLayout);
        TextView interactTitleText = popView.findViewById(R.id.interactTitleText);
        // Stored before the tag request at the end of this method, so loadInteractTag finds the
        // recycler to attach its adapter to.
        interactTagRecycler = popView.findViewById(R.id.interactTagRecycler);
        interactTagRecycler.addItemDecoration(new InteractTagDecoration(mContext));
        if (!UntilEmpty.isNullorEmpty(bean.getCourseName())) {
            interactTitleText.setText(bean.getCourseName());
        }
        View popContentView = LayoutInflater.from(mContext).inflate(R.layout.pop_interaction_content, mainLayout, false);
        contentEdit = popContentView.findViewById(R.id.contentEdit);
        // Created with a height of 0, then set to wrap content further down.
        this.interactionContentPopwindow = new InteractionContentPopWindow(popContentView, displayMetrics.widthPixels, DensityUtil.dip2px(mContext, 0), true, getActivity());
        popContentView.findViewById(R.id.sendContentText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InteractTagEntity mentity = null;
                // The tag is checked again at send time with the same isSelect scan.
                List<InteractTagEntity> list = interactTagAdapter.getData();
                for (InteractTagEntity entity : list) {
                    if (entity.isSelect()) {
                        mentity = entity;
                        break;
                    }
                }
                if (mentity == null) {
                    ToastManage.LONGshowToast(mContext, "请选择标签");
                    return;
                }
                // The trimmed text must be non-empty and at most 512 characters; longer text shows
                // the error string and keeps the popup open.
                String content = contentEdit.getText().toString().trim();
                if (!UntilEmpty.isNullorEmpty(content)) {
                    if (content.length() > 512) {
                        ToastManage.LONGshowToast(mContext, R.string.evaluate_error_tips);
                        return;
                    }
                    InputMethodManager mInputMethodManager = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    mInputMethodManager.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
                    // Uses the course ID from the bean this popup was built for, together with the
                    // selected tag's id.
                    mPresenter.sendInteract(bean.getCourseID(), mentity.getId(), content);
                    // Clears the field and hides the keyboard again before the popup closes.
                    hindMyEdit(contentEdit);
                    interactionContentPopwindow.dismiss();
                } else {
                    ToastManage.LONGshowToast(mContext, "请输入内容");
                }
            }
        });
        interactionContentPopwindow.setOnDismiss(new InteractionContentPopWindow.OnDismiss() {
            @Override
            public void onDismiss() {
                interactionPopwindow.dialogVisibility();
            }
        });
        interactionContentPopwindow.setHeight(ConstraintLayout.LayoutParams.WRAP_CONTENT);
        // Requested last, after interactTagRecycler is set, so the reply can attach to it.
        mPresenter.loadInteractTag();
    }

    InteractTagAdapter interactTagAdapter;
    InteractTagEntity selectEntity;

    @Override
    public void loadInteractTag(List<InteractTagEntity> list) {
        // A null or empty reply keeps any earlier tag adapter.
        if (UntilEmpty.isNullorEmpty(list) || list.size() <= 0) {
            return;
        }
        interactTagAdapter = new InteractTagAdapter(0);
        // Without the recycler the adapter still gets its data but is shown nowhere.
        if (interactTagRecycler != null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            interactTagRecycler.setLayoutManager(linearLayoutManager);
            interactTagRecycler.setAdapter(interactTagAdapter);
        }
        interactTagAdapter.setNewData(list);
        interactTagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single choice: only the tapped tag keeps isSelect true, which is what both click
                // handlers scan for.
                for (int i = 0; i < adapter.getData().size(); i++) {
                    InteractTagEntity entity = (InteractTagEntity) adapter.getData().get(i);
                    if (i == position) {
                        entity.setSelect(true);
                        selectEntity = entity;
                    } else {
                        entity.setSelect(false);
                    }
                }
                interactTagAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void sendInteractResult(String msg) {
        // Shows the server's message and clears the field for the next question.
        ToastManage.LONGshowToast(mContext, msg);
        if (contentEdit != null) {
            contentEdit.setText("");
        }
    }

    /**
     * Lets outside code set the next page to request; a value of 1 makes the next reply rebuild
     * the list.
     */
    public void setPage(int page) {
        this.page = page;
    }

    public void showMyEdit(EditText contentEdit) {
        Log.d("mmmmmmmmmm", "showMyEdit: 1111");
        contentEdit.setFocusable(true);
        // The field is focused first so the keyboard attaches to it when shown.
        contentEdit.requestFocus();
        InputMethodManager mInputMethodManager = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        mInputMethodManager.showSoftInput(contentEdit, InputMethodManager.SHOW_FORCED);
    }

    public void hindMyEdit(EditText contentEdit) {
        // Any exception here is shown to the user as a toast with its text instead of propagating.
        try {
            contentEdit.getText().clear();
            InputMethodManager mInputMethodManager = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
        } catch (Exception e) {
            ToastManage.LONGshowToast(mContext, e + "");
        }
    }

}
