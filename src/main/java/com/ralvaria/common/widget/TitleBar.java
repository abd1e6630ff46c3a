/*
 * Inflates its child views into itself and keeps references to the left icon, the title text and
 * the action container; the setters forward to those views. Each addAction call creates one text
 * view, wires its click to the action and appends it to the container, so actions appear in the
 * order they are added. Action supplies a label and a click behaviour. TextAction fixes the label
 * and leaves performAction to its subclasses.
 */
package com.ralvaria.common.widget;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvaria.common.R;

/**
 * Top bar: left icon, centred title and right-side text actions.
 */
public class TitleBar extends RelativeLayout {

    private ImageView mLeftImage;
    private TextView mTitleView;
    private LinearLayout mActionLayout;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this view puts the layout's children inside the bar, so the findViewById
        // calls below find them. Only this two-argument constructor exists, so the bar is created
        // from XML.
        LayoutInflater.from(context).inflate(R.layout.view_title_bar, this, true);
        mLeftImage = findViewById(R.id.title_bar_left);
        mTitleView = findViewById(R.id.title_bar_title);
        mActionLayout = findViewById(R.id.title_bar_actions);
    }

    public void setLeftImageResource(@DrawableRes int resId) {
        mLeftImage.setImageResource(resId);
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        mLeftImage.setOnClickListener(listener);
    }

    public void setTitle(@StringRes int resId) {
        mTitleView.setText(resId);
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    public void setTitleColor(@ColorRes int colorRes) {
        // Takes a colour resource id, resolves it through the bar's context, and then applies it.
        mTitleView.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    /**
     * Adds the action at the right end and returns the view made for it.
     */
    public View addAction(Action action) {
        TextView view = (TextView) LayoutInflater.from(getContext())
                .inflate(R.layout.view_title_bar_action, mActionLayout, false);
        view.setText(action.getText());
        // The tapped view is passed on to performAction.
        view.setOnClickListener(action::performAction);
        mActionLayout.addView(view);
        return view;
    }

    public interface Action {

        String getText();

        void performAction(View view);
    }

    public static abstract class TextAction implements Action {

        /**
         * The label is fixed at construction, and getText returns the same value every time.
         */
        private final String mText;

        public TextAction(String text) {
            mText = text;
        }

        @Override
        public String getText() {
            return mText;
        }
    }
}
