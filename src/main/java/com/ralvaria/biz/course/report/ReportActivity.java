/*
 * Lets the user pick one of five report reasons, type a reason for the fifth, and submit a report
 * through the presenter. The intent's "flag" extra chooses the target: a question, a comment or
 * reply, or a course otherwise. The matching serialized object is read from the intent in
 * initView. A static reference to the running instance lives from initView to onDestroy. When the
 * presenter reports success, ReportResult closes any open question-details screen and this one,
 * then opens the result page.
 */
package com.ralvaria.biz.course.report;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvaria.R;
import com.ralvaria.biz.course.report.result.ReportResultActivity;
import com.ralvaria.biz.puzzled.puzzleddetails.PuzzledDetailsActivity;
import com.ralvaria.common.base.BaseMVPActivity;
import com.ralvaria.http.entity.PuzzledDetailsCommentEntity;
import com.ralvaria.http.entity.PuzzledListEntity;
import com.ralvaria.utils.ToastManage;

/**
 * 举报
 */
public class ReportActivity extends BaseMVPActivity<ReportContract.View, ReportContract.Presenter, ReportContract.ViewModel> implements ReportContract.View {

    @BindView(R.id.reportType1Img)
    ImageView reportType1Img;
    @BindView(R.id.reportType2Img)
    ImageView reportType2Img;
    @BindView(R.id.reportType3Img)
    ImageView reportType3Img;
    @BindView(R.id.reportType4Img)
    ImageView reportType4Img;
    @BindView(R.id.reportType5Img)
    ImageView reportType5Img;
    @BindView(R.id.reasonLayout)
    LinearLayout reasonLayout;
    @BindView(R.id.reasonEdit)
    EditText reasonEdit;
    @BindView(R.id.reportBt)
    Button reportBt;
    /**
     * Limit for the reason text in weighted units: ASCII chars count 1 and others count 2, so 40
     * allows 40 ASCII chars or 20 other chars.
     */
    int maxLen = 40;

    /**
     * Reason codes sent as reportReasonType; only code 5 shows the free-text field.
     */
    int ReportType1 = 1;
    int ReportType2 = 2;
    int ReportType3 = 3;
    int ReportType4 = 4;
    int ReportType5 = 5;
    public static ReportActivity activity;
    private PuzzledListEntity.PageBean.ListBean puzzled;//被举报的问题对象
    private PuzzledDetailsCommentEntity.PageBean.ListBean puzzledcomment;//被举报的评论或回复对象
    private String flag;
    private String reportReason = null;
    /**
     * 0 means no reason has been chosen yet; the reason buttons set it to a value from 1 to 5.
     */
    int SelectReportType = 0;//举报原因

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Clears the static handle only while it still points here, so an older instance being
        // destroyed does not wipe the handle set by a newer one.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    @Override
    public void ReportResult() {//举报完成 跳到举报结果页面
        // The details screen is finished only when a live instance is held in its static field.
        if (PuzzledDetailsActivity.instance != null) {
            PuzzledDetailsActivity.instance.finish();
        }
        Intent intent = new Intent(mContext, ReportResultActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }


    @Override
    protected ReportContract.Presenter initPresenter() {
        return new ReportPresenter();
    }

    @Override
    protected int setContentResId() {
        return R.layout.activity_report;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        mTitleBar.setTitle(R.string.report);
        mTitleBar.setLeftImageResource(R.mipmap.esc_x_img);
        mTitleBar.setLeftClickListener(view -> finish());

        // No reason is checked at first, and the free-text area stays hidden until reason 5 is
        // picked.
        reportType1Img.setVisibility(View.INVISIBLE);
        reportType2Img.setVisibility(View.INVISIBLE);
        reportType3Img.setVisibility(View.INVISIBLE);
        reportType4Img.setVisibility(View.INVISIBLE);
        reportType5Img.setVisibility(View.INVISIBLE);

        // 按字节长度限制输入：ASCII 字符计 1，其他字符计 2
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                // Counts the weighted length of the text that stays, skipping the dest chars this
                // edit replaces (indexes dstart to dend-1; dindex has already been incremented,
                // hence the > and <= test), and stops once the count passes maxLen.
                int dindex = 0;
                int count = 0;

                while (count <= maxLen && dindex < dest.length()) {
                    char c = dest.charAt(dindex++);
                    if (dindex > dstart && dindex <= dend) {
                        continue;
                    }
                    if (c < 128) {
                        count = count + 1;
                    } else {
                        count = count + 2;
                    }
                }

                if (count > maxLen) {
                    return dest.subSequence(0, dindex - 1);
                }
                // Adds chars of the new text until the limit is passed. With maxLen 40, dest
                // holding 38 ASCII chars and two CJK chars typed, the first brings the count to
                // 40, which is still allowed, and the second brings it to 42, so the loop ends
                // with sindex 2.
                int sindex = 0;
                while (count <= maxLen && sindex < source.length()) {
                    char c = source.charAt(sindex++);
                    if (c < 128) {
                        count = count + 1;
                    } else {
                        count = count + 2;
                    }
                }

                // Drops the char that pushed the count over: in the example sindex falls to 1 and
                // only the first CJK char is inserted. With 39 ASCII chars, one CJK char gives 41,
                // sindex becomes 0 and the input becomes an empty string.
                if (count > maxLen) {
                    sindex--;
                }

                // When everything fits, sindex equals source.length() and the whole input is kept.
                return source.subSequence(0, sindex);
            }
        };

        // setFilters replaces the whole array, so any filter declared on this view in the layout
        // no longer applies.
        reasonEdit.setFilters(new InputFilter[]{filter});
        reasonLayout.setVisibility(View.GONE);

        Intent intent = getIntent();
        flag = intent.getStringExtra("flag");
        // Both are cast from serializable extras and are null when absent; the presenter
        // dereferences whichever one the flag selects, so the caller must send the object that
        // matches its flag.
        puzzled = (PuzzledListEntity.PageBean.ListBean) intent.getSerializableExtra("puzzled");
        puzzledcomment = (PuzzledDetailsCommentEntity.PageBean.ListBean) intent.getSerializableExtra("puzzledcomment");
    }


    /**
     * Each reason button stores its code, enables and recolours the submit button and shows only
     * its own check image, so one reason at a time appears selected; only reason 5 opens
     * reasonLayout, and the other buttons hide it again.
     */
    @OnClick({R.id.reportType1Bt, R.id.reportType2Bt, R.id.reportType3Bt, R.id.reportType5Bt, R.id.reportType4Bt, R.id.reportBt})
    void onClick(View view) {

        switch (view.getId()) {
            case R.id.reportType1Bt:
                SelectReportType = ReportType1;
                reasonLayout.setVisibility(View.GONE);
                reportBt.setEnabled(true);
                reportBt.setBackgroundResource(R.drawable.shape_bg_cac3120);
                reportType1Img.setVisibility(View.VISIBLE);
                reportType2Img.setVisibility(View.INVISIBLE);
                reportType3Img.setVisibility(View.INVISIBLE);
                reportType4Img.setVisibility(View.INVISIBLE);
                reportType5Img.setVisibility(View.INVISIBLE);
                break;
            case R.id.reportType2Bt:
                SelectReportType = ReportType2;
                reasonLayout.setVisibility(View.GONE);
                reportBt.setEnabled(true);
                reportBt.setBackgroundResource(R.drawable.shape_bg_cac3120);

                reportType1Img.setVisibility(View.INVISIBLE);
                reportType2Img.setVisibility(View.VISIBLE);
                reportType3Img.setVisibility(View.INVISIBLE);
                reportType4Img.setVisibility(View.INVISIBLE);
                reportType5Img.setVisibility(View.INVISIBLE);
                break;
            case R.id.reportType3Bt:
                SelectReportType = ReportType3;
                reasonLayout.setVisibility(View.GONE);
                reportBt.setEnabled(true);
                reportBt.setBackgroundResource(R.drawable.shape_bg_cac3120);

                reportType1Img.setVisibility(View.INVISIBLE);
                reportType2Img.setVisibility(View.INVISIBLE);
                reportType3Img.setVisibility(View.VISIBLE);
                reportType4Img.setVisibility(View.INVISIBLE);
                reportType5Img.setVisibility(View.INVISIBLE);
                break;
            case R.id.reportType4Bt:
                SelectReportType = ReportType4;
                reasonLayout.setVisibility(View.GONE);
                reportBt.setEnabled(true);
                reportBt.setBackgroundResource(R.drawable.shape_bg_cac3120);

                reportType1Img.setVisibility(View.INVISIBLE);
                reportType2Img.setVisibility(View.INVISIBLE);
                reportType3Img.setVisibility(View.INVISIBLE);
                reportType4Img.setVisibility(View.VISIBLE);
                reportType5Img.setVisibility(View.INVISIBLE);
                break;
            case R.id.reportType5Bt:
                SelectReportType = ReportType5;
                reasonLayout.setVisibility(View.VISIBLE);
                reportBt.setEnabled(true);
                reportBt.setBackgroundResource(R.drawable.shape_bg_cac3120);

                reportType1Img.setVisibility(View.INVISIBLE);
                reportType2Img.setVisibility(View.INVISIBLE);
                reportType3Img.setVisibility(View.INVISIBLE);
                reportType4Img.setVisibility(View.INVISIBLE);
                reportType5Img.setVisibility(View.VISIBLE);
                break;
            case R.id.reportBt:
                String reasonstring = "";
                // The typed text is read and stored in reportReason only for reason 5.
                if (SelectReportType == ReportType5) {
                    reasonstring = reasonEdit.getText().toString().trim();
                    reportReason = reasonstring;
                    // This check counts trimmed chars, not the weighted units the filter uses.
                    if ((reasonEdit.getText().toString().trim().length()) > 40) {
                        ToastManage.SHORTshowToast(mContext, "内容不能超过20个汉字");
                        return;
                    }
                }

                // Comparing from the literal side means a null flag reaches the course branch
                // instead of throwing.
                if ("puzzled".equals(flag)) {//判断需要举报什么
                    mPresenter.ReportPuzzled(puzzled, SelectReportType, reportReason);
                } else if ("puzzledcomment".equals(flag)) {
                    mPresenter.Reportcomment(puzzledcomment, SelectReportType, reportReason);
                } else {
                    mPresenter.ReportCourse();
                }
                break;
        }
    }
}
