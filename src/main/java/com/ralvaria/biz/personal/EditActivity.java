/*
 * Edits a single line of text on its own screen and hands the result back to the screen that
 * opened it. The caller sets the title, the hint and the starting text through the "title", "hint"
 * and "content" intent extras. The Finish action in the title bar returns the edited text under
 * "content" with RESULT_OK. A text watcher enables that action only when the text is non-empty and
 * differs from the starting value. Back asks for confirmation while that action is enabled.
 */
package com.ralvaria.biz.personal;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvaria.R;
import com.ralvaria.common.base.BaseUIActivity;
import com.ralvaria.common.utils.StringUtil;
import com.ralvaria.common.widget.TipDialog;
import com.ralvaria.common.widget.TitleBar;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 类描述 :  客户个人信息edit
 */
public class EditActivity extends BaseUIActivity {

    /**
     * Holds the Finish action view returned by addAction in initView. Both the text watcher and
     * onBackPressed read its enabled state.
     */
    TextView rightBtn;
    @BindView(R.id.edit)
    EditText edit;

    /**
     * Holds the starting text. It is compared on every text change, so retyping the original value
     * disables Finish again.
     */
    private String mOldVal;

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected int setContentResId() {
        return R.layout.acticity_edit;
    }

    @Override
    @SuppressLint("CheckResult")
    protected void initView(Bundle savedInstanceState) {

        mTitleBar.setLeftImageResource(R.mipmap.ic_arrow_left);
        mTitleBar.setLeftClickListener(v -> onBackPressed());

        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String hint = intent.getStringExtra("hint");
        String content = intent.getStringExtra("content");

        rightBtn=(TextView)mTitleBar.addAction(new TitleBar.TextAction(getString(R.string.finish)) {
            @Override
            public void performAction(View view) {
                Intent i = new Intent();
                i.putExtra("content", edit.getText().toString());
                setResult(RESULT_OK, i);
                finish();
            }
        });
        rightBtn.setTextColor(ContextCompat.getColor(mContext, R.color.red_light));
        rightBtn.setEnabled(false);

        // This value must be set before the subscription and setText below, because setText fires
        // the watcher, which compares against mOldVal.
        mOldVal = content;

        RxTextView.afterTextChangeEvents(edit).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> {
            String val = edit.getText().toString();
            // For example, with an original value of "Tom": typing "Tim" enables Finish, typing
            // "Tom" again disables it, and clearing the field disables it.
            if (StringUtil.isEmpty(val) || val.equals(mOldVal)) {
                rightBtn.setTextColor(ContextCompat.getColor(mContext, R.color.red_light));
                rightBtn.setEnabled(false);
            } else {
                rightBtn.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                rightBtn.setEnabled(true);
            }
        });

        mTitleBar.setTitle(title);
        edit.setHint(hint);
        // Setting the text after subscribing runs the check on the initial value, which leaves
        // Finish disabled until the user makes a real change.
        edit.setText(content);
    }


    @Override
    public void onBackPressed() {
        // An enabled Finish action means there is a non-empty, changed value that has not been
        // returned. Giving up calls finish without setResult, so the caller gets RESULT_CANCELED
        // and ignores the result.
        if (rightBtn.isEnabled()) {
            new TipDialog.Builder()
                    .setContent(getString(R.string.tip_giveup_edit))
                    .setPositiveButton(R.string.keep_edit, null)
                    .setNegativeButton(R.string.giveup, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    }).show(getSupportFragmentManager());
        } else {
            super.onBackPressed();
        }
    }

}
