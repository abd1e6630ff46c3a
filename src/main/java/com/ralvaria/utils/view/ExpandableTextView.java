/*
 * Cuts long text to four lines with an expand link, and shows the full text with a collapse link
 * once expanded. setContent stores the text and resets it to collapsed; render measures the text
 * with a StaticLayout at the inner width and rebuilds the spanned text. onSizeChanged runs render
 * again after a width change, and the link's span flips mStatus and re-renders.
 */
package com.ralvaria.utils.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import com.ralvaria.R;
import com.ralvaria.utils.view.app.StatusType;

/**
 * Text that is cut to a few lines with an "expand" link when longer; the expanded text ends with
 * a "collapse" link.
 */
public class ExpandableTextView extends AppCompatTextView {

    private static final int COLLAPSED_LINES = 4;

    private String mContent;
    private StatusType mStatus = StatusType.STATUS_CONTRACT;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContent(String content) {
        mContent = content;
        mStatus = StatusType.STATUS_CONTRACT;
        setText(content);
        // The line count needs the laid-out width; before the first layout onSizeChanged renders.
        if (getWidth() > 0) {
            render();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw && mContent != null) {
            // Posted so that render runs after the current layout pass, when getWidth already
            // reports the new width.
            post(this::render);
        }
    }

    private void render() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        StaticLayout layout = new StaticLayout(mContent, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
        // Text of four lines or fewer is shown plain, with no link.
        if (layout.getLineCount() <= COLLAPSED_LINES) {
            setText(mContent);
            return;
        }
        final boolean collapsed = mStatus == StatusType.STATUS_CONTRACT;
        String link = getContext().getString(collapsed ? R.string.expandable_expand : R.string.expandable_contract);
        SpannableStringBuilder text = new SpannableStringBuilder();
        if (collapsed) {
            // Leaves room on the last shown line for "… " and the link.
            int end = Math.max(0, layout.getLineEnd(COLLAPSED_LINES - 1) - link.length() - 2);
            while (end > 0 && Character.isWhitespace(mContent.charAt(end - 1))) {
                end--;
            }
            text.append(mContent, 0, end).append("… ");
        } else {
            text.append(mContent).append(' ');
        }
        int start = text.length();
        text.append(link);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // collapsed is captured when the span is built, so each click switches to the
                // opposite of the state the text was drawn in.
                mStatus = collapsed ? StatusType.STATUS_EXPAND : StatusType.STATUS_CONTRACT;
                render();
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(text);
        // Without LinkMovementMethod the ClickableSpan receives no clicks.
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
