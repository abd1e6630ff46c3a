// Stand-in for HtmlTextView (org.sufficientlysecure.htmltextview) HtmlTextView, written from the
// app's callers: a TextView (inflatable from XML) that shows an HTML string through
// Html.fromHtml, images coming from the given ImageGetter.
package org.sufficientlysecure.htmltextview;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

public class HtmlTextView extends TextView {

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("deprecation")
    public void setHtml(String html, Html.ImageGetter imageGetter) {
        setText(Html.fromHtml(html, imageGetter, null));
    }
}
