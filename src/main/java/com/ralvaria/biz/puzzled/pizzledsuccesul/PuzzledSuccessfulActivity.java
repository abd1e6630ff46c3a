/*
 * Shows the result layout with no title bar and handles its two buttons. tv_finish only closes
 * this screen, while textView3 opens PuzzledActivity and then closes this screen, so it is not
 * left behind on the back stack.
 */
package com.ralvaria.biz.puzzled.pizzledsuccesul;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvaria.R;
import com.ralvaria.biz.puzzled.PuzzledActivity;
import com.ralvaria.common.base.BaseUIActivity;

/**
 * Description:困惑发布成功页
 */
public class PuzzledSuccessfulActivity extends BaseUIActivity {
    @BindView(R.id.tv_finish)
    TextView tv_finish;
    @BindView(R.id.textView2)
    TextView textView2;
    @BindView(R.id.textView3)
    Button textView3;

    /*************************************Activity生命周期************************************************************************************************************************************************/

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /*************************************View初始化*****************************************************************************************/

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected int setContentResId() {
        return R.layout.activity_puzzled_result;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }


    /***********************事件点击**************************************************************************************************/
    @OnClick({R.id.tv_finish, R.id.textView3})
    void onClick(View view) {
        // Both ids are bound by the @OnClick above; any other view id falls through the switch and
        // does nothing.
        switch (view.getId()) {
            case R.id.tv_finish:
                finish();
                break;
            case R.id.textView3:
                // The next activity is started before finish(), so pressing back from
                // PuzzledActivity does not return to this finished screen.
                startActivity(new Intent(mContext, PuzzledActivity.class));
                finish();
                break;
        }
    }
}
