/*
 * Wraps an Android Dialog with a title, a content text and two buttons, and forwards button taps
 * to an OnButtonClick listener. CreateDialog must run first, because it builds the dialog and
 * finds the views that the setters and DialogShow use. Each setter stores its string and also
 * writes it to the view. DialogShow writes the stored non-empty strings again before showing.
 * Either button calls the matching listener method when one is set, then closes the dialog.
 */
package com.ralvaria.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralvaria.R;
import com.ralvaria.utils.UntilEmpty;

public class TextContent_Dialog
{
    private Context context;
    private Dialog dialog;
    private Button button1;
    private Button button2;
    private TextView titleText;
    private TextView contentText;
    private String title;
    private String content;
    private String button1Str;
    private String button2Str;
    private OnButtonClick onButtonClick;

    public void setTitle(String title)
    {
        this.title = title;
        // Dereferences titleText, so calling this before CreateDialog throws a
        // NullPointerException.
        titleText.setText(title);
    }

    public void setContent(String content)
    {
        this.content = content;
        contentText.setText(content);
        // Visibility is forced on here, whatever the layout's initial state; DialogShow never
        // changes it.
        contentText.setVisibility(View.VISIBLE);
    }

    public void setButton1Str(String button1Str)
    {
        this.button1Str = button1Str;
        button1.setText(button1Str);
    }

    public void setButton2Str(String button2Str)
    {
        this.button2Str = button2Str;
        button2.setText(button2Str);
    }

    public OnButtonClick getOnButtonClick() {
        return onButtonClick;
    }

    public void setOnButtonClick(OnButtonClick onButtonClick) {
        this.onButtonClick = onButtonClick;
    }

    public TextContent_Dialog(Context context)
    {
        super();
        this.context = context;
    }

    public void CreateDialog()
    {
 
        dialog = new Dialog(context, R.style.dilog_style1);
        View contenView = LayoutInflater.from(context).inflate(R.layout.textcontent_layout, null);
        titleText = (TextView) contenView.findViewById(R.id.titleText);
        contentText = (TextView) contenView.findViewById(R.id.contentText);
        button1 = (Button) contenView.findViewById(R.id.button1);
        button2 = (Button) contenView.findViewById(R.id.button2);

        // The listener runs before dismissal; with no listener, the button just closes the dialog.
        button1.setOnClickListener(view -> {
            if (onButtonClick != null)
                onButtonClick.onLeftClick();
            cleanDialog();
        });

        button2.setOnClickListener(view -> {
            if (onButtonClick != null)
                onButtonClick.onRightClick();
            cleanDialog();
        });

        dialog.setContentView(contenView);
    }
 
    public void DialogShow()
    {
        // Showing a dialog that is already visible does nothing. Null or empty stored strings
        // leave whatever the view already holds, such as the text from the layout.
        if (!dialog.isShowing())
        {
            if(!UntilEmpty.isNullorEmpty(title)){
                titleText.setText(title);
            }
            if(!UntilEmpty.isNullorEmpty(content)){
                contentText.setText(content);
            }
            if(!UntilEmpty.isNullorEmpty(button1Str)){
                button1.setText(button1Str);
            }
            if(!UntilEmpty.isNullorEmpty(button2Str)){
                button2.setText(button2Str);
            }

            dialog.show();
        }
    }
 
    public void cleanDialog()
    {
        // Guarded, so calling it on a hidden dialog does nothing.
        if (dialog.isShowing())
            dialog.dismiss();
    }

    public interface OnButtonClick {
        void onLeftClick();
        void onRightClick();
    }
}
