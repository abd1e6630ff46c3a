/*
 * Dialog assembled by the nested Builder, which gathers a title, content text and two button
 * labels with listeners. Builder then creates a TipDialog, hands itself over through setBuilder
 * and shows the dialog as non-cancelable under the tag "dialog". initView copies the builder's
 * values into the bound views. Each button click requests dismissal before running its listener.
 */
package com.ralvaria.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvaria.R;
import com.ralvaria.common.base.BaseDialog;
import com.ralvaria.common.utils.StringUtil;

public class TipDialog extends BaseDialog {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_negative)
    TextView btnNegative;
    @BindView(R.id.btn_positive)
    TextView btnPositive;

    @BindView(R.id.tv_content)
    TextView tvContent;
    /**
     * Set only through setBuilder and read by initView and both click listeners, so it must be set
     * before the view is built; the listeners read it at click time, not when they are attached.
     */
    Builder mBuilder;

    @Override
    public int getContentView() {
        return R.layout.dialog_tip;
    }

    public void setBuilder(Builder builder) {
        this.mBuilder = builder;
    }

    /**
     * Button labels are string resource ids; the default of 0 means the negative button is never
     * set up.
     */
    public static class Builder {
        private String title;
        private String content;
        private int negativeText;
        private int positiveText;
        private View.OnClickListener negativeClickListener;
        private View.OnClickListener positiveClickListener;

        public Builder setContent(String title) {
            this.content = title;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setNegativeButton(int text, View.OnClickListener clickListener) {
            this.negativeText = text;
            this.negativeClickListener = clickListener;
            return this;
        }

        public Builder setPositiveButton(int text, View.OnClickListener clickListener) {
            this.positiveText = text;
            this.positiveClickListener = clickListener;
            return this;
        }

        /**
         * Both show overloads call setBuilder before showing, and initView depends on that.
         */
        public TipDialog show(FragmentManager fragmentManager) {
            TipDialog dialog = new TipDialog();
            dialog.setBuilder(this);
            dialog.setCancelable(false);
            dialog.show(fragmentManager, "dialog");
            return dialog;
        }

        public TipDialog show(Context context) {
            TipDialog dialog = new TipDialog();
            dialog.setBuilder(this);
            dialog.setCancelable(false);
            // Only an AppCompatActivity supplies a support FragmentManager; for any other Context
            // the dialog is returned without being shown.
            if (context instanceof AppCompatActivity) {
                AppCompatActivity activity = (AppCompatActivity) context;
                dialog.show(activity.getSupportFragmentManager(), "dialog");
            }
            return dialog;
        }
    }

    @Override
    protected void setPercent(Percent percent) {
        // Sets the fractions BaseDialog reads for sizing: width 0.8 and height 0.
        percent.widthPercent = 0.8;
        percent.heightPercent = 0;
    }

    @Override
    protected void initView(Dialog dialog) {

        setCancelable(false);
        // Title and content are applied only when StringUtil reports them non-empty; otherwise the
        // views keep what the layout gives them, and only the title is made visible here.
        if (StringUtil.isNotEmpty(mBuilder.title)) {
            tvTitle.setText(mBuilder.title);
            tvTitle.setVisibility(View.VISIBLE);
        }
        if (StringUtil.isNotEmpty(mBuilder.content)) {
            tvContent.setText(mBuilder.content);
        }
        // A negativeText of 0 leaves the negative button untouched, with no text or listener from
        // the builder.
        if (mBuilder.negativeText != 0) {
            btnNegative.setText(mBuilder.negativeText);
            btnNegative.setVisibility(View.VISIBLE);
            btnNegative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissal is requested before the listener runs; a null listener just closes
                    // the dialog.
                    dismiss();
                    if (mBuilder.negativeClickListener != null) {
                        mBuilder.negativeClickListener.onClick(v);
                    }
                }
            });
        }
        // positiveText is passed to setText(int) unconditionally, so the Builder needs
        // setPositiveButton with a real string resource id.
        btnPositive.setText(mBuilder.positiveText);
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mBuilder.positiveClickListener != null) {
                    mBuilder.positiveClickListener.onClick(v);
                }
            }
        });
    }

}
