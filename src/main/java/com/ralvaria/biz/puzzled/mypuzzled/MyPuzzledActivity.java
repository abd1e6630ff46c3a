/*
 * Form for submitting a new puzzled entry with a title and content. A text watcher on the content
 * field enables the report button only while the trimmed content is non-empty. onClick checks both
 * fields again before asking the presenter to submit. The presenter answers through
 * loadDataresult, which always shows the server message and, on error code "0", opens the success
 * screen and closes this one.
 */
package com.ralvaria.biz.puzzled.mypuzzled;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvaria.R;
import com.ralvaria.biz.puzzled.pizzledsuccesul.PuzzledSuccessfulActivity;
import com.ralvaria.common.base.BaseMVPActivity;
import com.ralvaria.common.entity.BaseResp;
import com.ralvaria.utils.ToastManage;

public class MyPuzzledActivity extends BaseMVPActivity<MypuzzledContract.View, MypuzzledContract.Presenter, MypuzzledContract.ViewModel> implements MypuzzledContract.View, View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.edit_title)
    EditText edit_title;

    @BindView(R.id.edit_content)
    EditText edit_content;
    @BindView(R.id.reportBt)
    Button reportBt;

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected MypuzzledContract.Presenter initPresenter() {
        return new MypuzzledPresenter();
    }

    @Override
    protected int setContentResId() {
        return R.layout.activity_mypuzzled;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Only iv_back and reportBt get this activity as their click listener here.
        iv_back.setOnClickListener(this);
        reportBt.setOnClickListener(this);

        edit_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Trimming makes whitespace-only content count as empty, which keeps the button
                // disabled with the disabled background.
                String s = editable.toString().trim();
                if (s == null || s.equals("")) {
                    reportBt.setEnabled(false);
                    reportBt.setBackgroundResource(R.drawable.shape_bg_cbcbcbc);
                } else {
                    reportBt.setEnabled(true);
                    reportBt.setBackgroundResource(R.drawable.shape_bg_cac3120);
                }
            }
        });


    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.tv_submit || view.getId() == R.id.reportBt) {
            // Both fields are trimmed, so whitespace-only input is rejected. The title is checked
            // first, so when both are empty only the title prompt appears.
            String title = edit_title.getText().toString().trim();
            String content = edit_content.getText().toString().trim();
            if (title == null || title.equals("")) {
                ToastManage.LONGshowToast(mContext, "请输入主题");
                return;
            }
            if (content == null || content.equals("")) {
                ToastManage.LONGshowToast(mContext, "请输入问题");
                return;
            }
            mPresenter.submit(title, content);
        }
    }

    @Override
    public void loadDataresult(BaseResp<Object> listBaseResp) {
        ToastManage.LONGshowToast(mContext, listBaseResp.errorMsg);
        // errorCode is compared as a string and must be non-null. "0" means success; any other
        // code leaves the form open so the user can retry.
        if (listBaseResp.errorCode.equals("0")) {
            startActivity(new Intent(mContext, PuzzledSuccessfulActivity.class));
            finish();
        }
    }
}
