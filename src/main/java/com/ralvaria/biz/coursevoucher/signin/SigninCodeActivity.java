package com.ralvaria.biz.coursevoucher.signin;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.ralvaria.R;
import com.ralvaria.common.base.BaseUIActivity;

/**
 * 签到码: shows the ticket number (extra "userCourseTicketNO") as a bar code drawn here, for the
 * sign-in desk to read.
 */
public class SigninCodeActivity extends BaseUIActivity {

    @BindView(R.id.codeImg)
    ImageView codeImg;

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected int setContentResId() {
        return R.layout.activity_signin_code;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitle(getString(R.string.signin_code));
        mTitleBar.setLeftImageResource(R.mipmap.ic_arrow_left);
        mTitleBar.setLeftClickListener(v -> finish());
        codeImg.setImageBitmap(drawCode(getIntent().getStringExtra("userCourseTicketNO")));
    }

    /**
     * Bars of one module (3px) wide, 120px high, between 10 white modules on each side: a guard of
     * two thin bars at both ends, and for each character its 8 bits, highest first, a wide bar
     * (3 modules) for 1 and a thin bar (1 module) for 0. Every bar is followed by a one-module gap.
     */
    static Bitmap drawCode(String code) {
        StringBuilder modules = new StringBuilder("0000000000").append("1010");
        for (char c : code.toCharArray()) {
            for (int bit = 7; bit >= 0; bit--) {
                modules.append(((c >> bit) & 1) == 1 ? "1110" : "10");
            }
        }
        modules.append("1010").append("0000000000");
        int module = 3, height = 120, width = modules.length() * module;
        int[] pixels = new int[width * height];
        for (int x = 0; x < width; x++) {
            int color = modules.charAt(x / module) == '1' ? Color.BLACK : Color.WHITE;
            for (int y = 0; y < height; y++) {
                pixels[y * width + x] = color;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
