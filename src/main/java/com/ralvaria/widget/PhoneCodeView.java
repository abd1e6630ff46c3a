/*
 * Mirrors the text of one EditText into four TextViews, one character each, and notifies a
 * listener after every edit. The watcher does all the work in afterTextChanged, and its other two
 * callbacks are empty.
 */
package com.ralvaria.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvaria.R;

/**
 * Text code entry: four boxes over one hidden EditText. Each change is reported through
 * onInput, and onFinish gets the code once all four digits are in.
 */
public class PhoneCodeView extends RelativeLayout {

    private EditText etCode;
    private TextView[] tvCodes;

    private OnInputListener onInputListener;

    public PhoneCodeView(Context context) {
        this(context, null);
    }

    public PhoneCodeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflated with this view as root, so the boxes and the edit text become children and
        // findViewById finds them.
        LayoutInflater.from(context).inflate(R.layout.view_phone_code, this);
        etCode = (EditText) findViewById(R.id.et_code);
        tvCodes = new TextView[]{(TextView) findViewById(R.id.tv_code1), (TextView) findViewById(R.id.tv_code2),
                (TextView) findViewById(R.id.tv_code3), (TextView) findViewById(R.id.tv_code4)};
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String code = s.toString();
                // Example: after typing "12", boxes one and two show 1 and 2 and boxes three and
                // four are cleared; deleting clears boxes the same way.
                for (int i = 0; i < tvCodes.length; i++) {
                    tvCodes[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
                }
                if (onInputListener != null) {
                    onInputListener.onInput();
                    // onFinish fires only when the length equals the box count exactly; a text
                    // longer than four characters fills the four boxes but never finishes, and
                    // nothing here caps the length.
                    if (code.length() == tvCodes.length) {
                        onInputListener.onFinish(code);
                    }
                }
            }
        });
    }

    public void setOnInputListener(OnInputListener onInputListener) {
        this.onInputListener = onInputListener;
    }

    public interface OnInputListener {
        void onInput();

        void onFinish(String code);
    }
}
