/*
 * A screen for writing a review of a course voucher. The voucher arrives in the "object" intent
 * extra. A text watcher enables the submit button only while the trimmed text is non-empty. On
 * click, text over 512 characters is rejected with a toast, and anything shorter is handed to the
 * presenter. The presenter reports back through EvaluateSuccess, which toasts and closes the
 * screen, or EvaluateFail, which toasts the error.
 */
package com.ralvaria.biz.coursevoucher.evaluate;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvaria.R;
import com.ralvaria.common.base.BaseMVPActivity;
import com.ralvaria.http.entity.CourseVoucherDetailEntity;
import com.ralvaria.utils.ToastManage;

public class EvaluateActivity extends BaseMVPActivity<EvaluateContract.View, EvaluateContract.Presenter,
        EvaluateContract.ViewModel> implements EvaluateContract.View {

    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.button3)
    Button button3;
    /**
     * Read from the intent in initView and passed unchanged to submitEvaluate.
     */
    public CourseVoucherDetailEntity courseVoucherDetailEntity;

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected EvaluateContract.Presenter initPresenter() {
        return new EvaluatePresenter();
    }

    @Override
    protected int setContentResId() {
        return R.layout.activity_evaluate;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitle(this.getString(R.string.course_evaluate));

        mTitleBar.setLeftImageResource(R.mipmap.ic_arrow_left);
        // The back arrow in the title bar just closes this screen.
        mTitleBar.setLeftClickListener(v -> finish());

        // The cast requires the extra to be a serialized CourseVoucherDetailEntity; any other type
        // throws ClassCastException.
        courseVoucherDetailEntity = (CourseVoucherDetailEntity) getIntent().getSerializableExtra("object");
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // This checks the trimmed length, so whitespace alone leaves the button disabled. The
                // trimmed text is what gets sent.
                if (charSequence.toString().trim().length() > 0) {
                    button3.setEnabled(true);
                    // The background drawable is switched together with the enabled state, so the
                    // button looks active only when it can be pressed.
                    button3.setBackgroundResource(R.drawable.shape_bg_cac3120_8);
                } else {
                    button3.setEnabled(false);
                    button3.setBackgroundResource(R.drawable.shape_bg_gray_16);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @OnClick({R.id.button3})
    void onClick(View view) {
        if (view.getId() == R.id.button3) {
            String evaluateValue = editText.getText().toString().trim();
            // The length is counted after trimming, in UTF-16 chars. For example, 513 characters
            // gives the tip toast and nothing is sent, while 512 is submitted.
            if (evaluateValue.length() > 512) {
                ToastManage.LONGshowToast(mContext, R.string.evaluate_error_tips);
            } else {
                mPresenter.submitEvaluate(courseVoucherDetailEntity, evaluateValue);
            }

        }
    }

    @Override
    public void EvaluateSuccess() {
        ToastManage.SHORTshowToast(mContext,"评论成功");
        // Closing after the toast returns to the previous screen.
        finish();
    }

    @Override
    public void EvaluateFail(String errorMsg) {
        // The screen stays open with the text intact, so the user can press submit again.
        ToastManage.SHORTshowToast(mContext, errorMsg);
    }
}
