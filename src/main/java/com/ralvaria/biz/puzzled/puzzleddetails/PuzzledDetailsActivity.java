/*
 * Shows one post with its comment list and lets the user comment, reply, like and report. initView
 * reads the post id from the "ID" extra and asks the presenter for the post and for page 1 of
 * comments; answers arrive through the View callbacks, and loadCommentResult then requests the
 * replies of each comment, which huifuResult merges into the cached page. One bottom area switches
 * between menuLayout and the comment editor, driven by a global layout listener that detects the
 * soft keyboard, while tag, commentid and beuserID decide what a submitted text is sent as.
 */
package com.ralvaria.biz.puzzled.puzzleddetails;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.ralvaria.App;
import com.ralvaria.R;
import com.ralvaria.biz.course.report.ReportActivity;
import com.ralvaria.common.base.BaseMVPActivity;
import com.ralvaria.common.entity.BaseResp;
import com.ralvaria.http.entity.PuzzledDetailsCommentEntity;
import com.ralvaria.http.entity.PuzzledListEntity;
import com.ralvaria.http.entity.ReplyInfo;
import com.ralvaria.utils.ImageLoader;
import com.ralvaria.utils.ToastManage;
import com.ralvaria.utils.UntilEmpty;

import java.util.List;

public class PuzzledDetailsActivity extends BaseMVPActivity<PuzzledDetailsContract.View, PuzzledDetailsContract.Presenter, PuzzledDetailsContract.ViewModel>
        implements PuzzledDetailsContract.View {
    /**
     * Set to the latest instance in initView and cleared in onDestroy while it still points here.
     */
    public static PuzzledDetailsActivity instance = null;
    @BindView(R.id.iv_user_photo)
    ImageView iv_user_photo;
    @BindView(R.id.tv_username)
    TextView tv_username;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    /**
     * Id of the comment or reply being answered; set by the tv_huifu click here or by
     * ReplyAdapter, and sent by reportcomment whenever tag is not 1.
     */
    int commentid;
    /**
     * User id of the author being answered, always set together with commentid.
     */
    int beuserID;

    /**
     * Last comment page received; huifuResult looks comments up in it, so loadCommentResult must
     * have set it first.
     */
    private PuzzledDetailsCommentEntity enter;

    private PuzzledDetailsAdapter puzzledDetailsAdapter;
    @BindView(R.id.mainLayout)
    LinearLayout mainLayout;
    @BindView(R.id.menuLayout)
    LinearLayout menuLayout;
    @BindView(R.id.editLayout)
    LinearLayout editLayout;
    @BindView(R.id.commentEdit)
    EditText commentEdit;
    @BindView(R.id.updataBt)
    TextView updataBt;
    /**
     * What the editor submits: 1 comments on the post, 2 replies to a comment, 3 replies to a
     * reply; updataBt only tells 1 apart from the rest.
     */
    private int tag = 1;
    private boolean mIsBtnBack = false;
    /**
     * The comment whose tv_huifu was tapped; only its id and author are read, into commentid and
     * beuserID.
     */
    private PuzzledDetailsCommentEntity.PageBean.ListBean selectedComment;

    /*************************************Activity生命周期************************************************************************************************************************************************/
    @Override
    protected PuzzledDetailsContract.Presenter initPresenter() {
        return new PuzzledDetailsPresenter();
    }

    /*************************************View初始化*****************************************************************************************/
    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected int setContentResId() {
        return R.layout.activity_puzzleddetails;
    }

    /**
     * 1 keeps menuLayout hidden when the keyboard closes, 0 shows it again; loadDataresult sets it
     * from ownership, level and authentication.
     */
    int user = 0;

    @Override
    protected void initView(Bundle savedInstanceState) {
        instance = this;
        mTitleBar.setTitle("困惑详情");
        mTitleBar.setLeftImageResource(R.mipmap.ic_arrow_left);
        mTitleBar.setLeftClickListener(v -> {
            finish();
        });
        // A missing extra gives -1, which is still passed on to both presenter requests below.
        id = getIntent().getIntExtra("ID", -1);
        mPresenter.loadData(id);
        // A single page of up to 50 comments is requested; no later page is requested in this
        // class.
        mPresenter.initlist(1, 50, id);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recycler_view.setLayoutManager(linearLayoutManager);
        puzzledDetailsAdapter = new PuzzledDetailsAdapter(this);
        recycler_view.setNestedScrollingEnabled(false);
        recycler_view.setAdapter(puzzledDetailsAdapter);
        // The child-click listener is attached as a touch listener; loadCommentResult re-attaches
        // it after replacing the adapter.
        recycler_view.addOnItemTouchListener(onClickListener);
        // The layout listener tracks keyboard visibility for the whole screen and is removed again
        // in onDestroy.
        mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }


    /***********************事件点击**************************************************************************************************/
    @OnClick({R.id.praiseLayout, R.id.editText, R.id.updataBt})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.praiseLayout:
                // Reports the post itself, sending the entity stored by loadDataresult under
                // "puzzled", then closes this screen.
                Intent bbb = new Intent(mContext, ReportActivity.class);
                bbb.putExtra("flag", "puzzled");
                Bundle bc = new Bundle();
                bc.putSerializable("puzzled", bean);
                bbb.putExtras(bc);
                startActivity(bbb);
                this.finish();
                break;
            case R.id.editText:
                tag = 1;
                showMyEdit(1);
                break;
            case R.id.updataBt:
                // Text is trimmed first, so input of only spaces counts as empty and just shows a
                // toast.
                if (UntilEmpty.isNullorEmpty(commentEdit.getText().toString().trim())) {
                    ToastManage.SHORTshowToast(mContext, "请输入内容");
                } else {
                    // Tag 1 comments on the post id; tags 2 and 3 both send reportcomment with the
                    // commentid and beuserID set by the last reply tap. hindMyEdit then clears the
                    // field, so the same text is not submitted twice.
                    if (tag == 1) {
                        mPresenter.comment(App.getUserInfo().userId, id, commentEdit.getText().toString().trim());
                        hindMyEdit();
                    } else {
                        mPresenter.reportcomment(App.getUserInfo().userId, beuserID, commentid, commentEdit.getText().toString().trim());
                        hindMyEdit();
                    }
                }
                break;
        }
    }

    private int id;
    PuzzledListEntity.PageBean.ListBean bean;

    @Override
    public void loadDataresult(PuzzledListEntity.PageBean.ListBean id) {
        // The parameter id is the post entity and shadows the int field id; the entity is kept in
        // bean for the report action.
        bean = id;
        ImageLoader.getInstance().bindCircleImage(mContext, iv_user_photo, id.getUserHeadPortrait(), R.mipmap.ic_default_head);
        Log.d("mmmmmmm", "loadDataresult: " + id.getPuzzledContent());
        tv_content.setText(id.getPuzzledContent());
        tv_time.setText(id.getOperateTime());
        tv_title.setText(id.getPuzzledTitle());
        tv_username.setText(id.getUserName());
        // Ownership is tested on strings: a userId of 12 becomes "12" and must equal getUserID()
        // exactly.
        if (id.getUserID().equals("" + App.getUserInfo().userId)) {
            Log.d("mmmmmmmmmmmmmm", "loadDataresult: " + id.getUserID() + "aa" + App.getUserInfo().userId);
            menuLayout.setVisibility(View.GONE);
            user = 1;
        } else {
            menuLayout.setVisibility(View.VISIBLE);
            user = 0;
        }
        // The two checks below run after the ownership test and can only hide the menu: a user
        // below level 4 or not at authentication status 3 gets user = 1 even on someone else's
        // post.
        if (App.getUserInfo().userLevel < 4) {
            menuLayout.setVisibility(View.GONE);
            user = 1;
            recycler_view.setClickable(false);
        }
        if (App.getUserInfo().authenticationStatus != 3) {
            menuLayout.setVisibility(View.GONE);
            user = 1;
            recycler_view.setClickable(false);
        }
    }

    @Override
    public void loadCommentResult(PuzzledDetailsCommentEntity enter) {
        this.enter = enter;
        // A fresh adapter replaces the old one on each load, so the touch listener is removed
        // before being added again to keep exactly one registration.
        puzzledDetailsAdapter = new PuzzledDetailsAdapter(this);

        recycler_view.setAdapter(puzzledDetailsAdapter);
        recycler_view.removeOnItemTouchListener(onClickListener);
        recycler_view.addOnItemTouchListener(onClickListener);
        puzzledDetailsAdapter.setNewData(enter.getPage().getList());
        // One reply request is made per comment id; each answer is matched back to its comment by
        // id in huifuResult.
        for (int i = 0; i < enter.getPage().getList().size(); i++) {
            mPresenter.gethuifu(enter.getPage().getList().get(i).getId());
        }
    }

    @Override
    public void loadJubaoResult(Object ob) {

    }


    private OnItemChildClickListener onClickListener = new OnItemChildClickListener() {
        @Override
        public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            // The adapter registers child clicks for tv_zan, tv_huifu and tv_jubao, which are the
            // cases handled here.
            switch (view.getId()) {
                case R.id.tv_zan:
                    PuzzledDetailsCommentEntity.PageBean.ListBean Bean = (PuzzledDetailsCommentEntity.PageBean.ListBean) adapter.getData().get(position);
                    // The entity from the adapter's data is passed, not just its id.
                    mPresenter.praise(Bean);
                    break;
                case R.id.tv_huifu:
                    // Replying needs authentication status 3; otherwise only a toast is shown and
                    // the editor stays closed.
                    if (App.getUserInfo().authenticationStatus != 3) {
                        ToastManage.LONGshowToast(mContext, "用户尚未实名认证");
                    } else {
                        selectedComment = (PuzzledDetailsCommentEntity.PageBean.ListBean) adapter.getData().get(position);
                        commentid = selectedComment.getId();
                        beuserID = selectedComment.getUserID();
                        // Tag 2 marks a reply to a comment; once the keyboard opens, the layout
                        // listener keeps the editor shown.
                        showMyEdit(2);
                    }
                    break;
                case R.id.tv_jubao:
                    PuzzledDetailsCommentEntity.PageBean.ListBean listBean = (PuzzledDetailsCommentEntity.PageBean.ListBean) adapter.getData().get(position);
                    Intent intent = new Intent(mContext, ReportActivity.class);
                    intent.putExtra("flag", "puzzledcomment");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("puzzledcomment", listBean);
                    intent.putExtras(bundle);

                    // Unlike the post report, this screen stays open after reporting a comment.
                    startActivity(intent);
                    break;
            }
        }
    };

    @Override
    public void praiseResult(BaseResp<Object> baseResp) {
        // Any post-level praise result, success or not, just reloads the comment page.
        refresh();
    }

    @Override
    public void commentpPraiseResult(BaseResp<Object> baseResp, PuzzledDetailsCommentEntity.PageBean.ListBean listBean) {
        // The server message is toasted first, whatever the error code.
        ToastManage.SHORTshowToast(mContext, baseResp.errorMsg);
        if (baseResp.errorCode.equals("0")) {
            // Only errorCode "0" changes state, toggled locally instead of reloading: likeIsValid
            // "1" with 4 likes becomes "2" with 5, and any other value becomes "1" with one like
            // less.
            if (listBean.getLikeIsValid().equals("1")) {
                listBean.setLikeIsValid("2");
                listBean.setLikeCount(listBean.getLikeCount() + 1);
                ToastManage.SHORTshowToast(mContext, R.string.praise_ok);
            } else {
                listBean.setLikeIsValid("1");
                listBean.setLikeCount(listBean.getLikeCount() - 1);
                ToastManage.SHORTshowToast(mContext, R.string.praise_cancel);
            }

            // The adapter draws praise_img for "1" and praise_on_img otherwise, so this redraw
            // swaps both icon and count.
            puzzledDetailsAdapter.notifyDataSetChanged();
        }


    }

    @Override
    public void refresh() {
        // Reloads page 1 with the same page size of 50 as the first load.
        mPresenter.initlist(1, 50, id);
    }

    @Override
    public void huifuResult(int ids, ReplyInfo replyInfoBeanList) {

        // enter is the page stored by loadCommentResult; the replies are set on the matching
        // comment object inside it.
        List<PuzzledDetailsCommentEntity.PageBean.ListBean> list = enter.getPage().getList();
        if (list != null && list.size() > 0) {

            for (int i = 0; i < list.size(); i++) {
                PuzzledDetailsCommentEntity.PageBean.ListBean listBean = list.get(i);
                // This local id shadows the post id field and holds the comment id.
                int id = listBean.getId();
                if (ids == id) {
                    listBean.setReplyInfoList(replyInfoBeanList.getPage().getList());
                    puzzledDetailsAdapter.notifyDataSetChanged();
                }
            }
            // setNewData rebinds the whole list after the loop, redrawing every comment even when
            // no id matched.
            puzzledDetailsAdapter.setNewData(list);

        }

    }


    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();

            // The visible bottom of the root layout moves up when the soft keyboard covers part of
            // the window.
            mainLayout.getGlobalVisibleRect(r);

            // The first layout pass only records the baseline, e.g. a bottom of 1800; a later
            // bottom of 1100 lies above it and is taken as the keyboard being shown.
            if (rootBottom == Integer.MIN_VALUE) {
                rootBottom = r.bottom;
                return;
            }

            if (r.bottom < rootBottom) {
                //键盘出现了
                menuLayout.setVisibility(View.GONE);
                editLayout.setVisibility(View.VISIBLE);
            } else {
                //键盘消失了
                if (user == 0) {
                    menuLayout.setVisibility(View.VISIBLE);
                } else {
                    menuLayout.setVisibility(View.GONE);
                }
                editLayout.setVisibility(View.GONE);
                if (mIsBtnBack) {
                    finish();
                }
            }
        }
    };

    public void showMyEdit(int tag) {
        this.tag = tag;
        editLayout.setVisibility(View.VISIBLE);
        // The editor is made visible before the keyboard is requested; SHOW_FORCED asks for the
        // keyboard even without a touch on the field.
        commentEdit.setFocusable(true);
        //弹出键盘
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(commentEdit, InputMethodManager.SHOW_FORCED);
    }

    @Override
    protected void onDestroy() {
        // Up to API level 16 the deprecated removal call is used, above it the newer one.
        if (Build.VERSION.SDK_INT <= 16) {
            //noinspection deprecation
            mainLayout.getViewTreeObserver().removeGlobalOnLayoutListener(mOnGlobalLayoutListener);
        } else {
            mainLayout.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
        }
        // Hiding the editor here also clears any unsent text.
        hindMyEdit();
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    public void hindMyEdit() {
        // Any exception while hiding is shown as a long toast rather than thrown.
        try {
            editLayout.setVisibility(View.GONE);
            commentEdit.getText().clear();
            //关闭键盘
            InputMethodManager mInputMethodManager = (InputMethodManager) mContext
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
        }catch (Exception e){
            ToastManage.LONGshowToast(mContext,""+e);
        }

    }

    //root底部的坐标
    private int rootBottom = Integer.MIN_VALUE;

}
