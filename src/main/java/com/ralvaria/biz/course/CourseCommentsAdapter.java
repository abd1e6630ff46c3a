/*
 * Binds rows of course comments and builds their styled title line. Each row's content TextView
 * stores the point of every touch event except ACTION_UP in adapter-wide fields. A long press
 * hands the row item and that last point to the registered OnItemClick. groupTitle joins name,
 * position and time into one SpannableStringBuilder and gives each part its own color and size.
 */
package com.ralvaria.biz.course;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaria.R;
import com.ralvaria.utils.DensityUtil;

class CourseCommentsAdapter extends BaseQuickAdapter<Object,BaseViewHolder> {
    /**
     * Every row shares these two fields: the last touch point seen on any content TextView,
     * relative to that view. The long-click handler reads them.
     */
    float positionX=0;
    float positionY =0;
    /**
     * The row layout is adapter_course_comments whatever id is passed.
     */
    public CourseCommentsAdapter(int layoutResId) {
        super(R.layout.adapter_course_comments);
    }
    /**
     * Optional; while it is null, a long press only returns false.
     */
    private OnItemClick OnItemClick;
    public void setOnItemClick(CourseCommentsAdapter.OnItemClick onItemClick) {
        OnItemClick = onItemClick;
    }
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        helper.setText(R.id.tv_title,groupTitle("张三","CEO","第26届学员"));
        TextView textView = helper.getView(R.id.tv_content);
        textView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Down and move events update the stored point, so a long press reports where the
                // finger rested. Returning false lets the TextView's own touch handling, including
                // long-press detection, go on.
                if (motionEvent.getAction() != MotionEvent.ACTION_UP) {
                    positionX = motionEvent.getX();
                    positionY = motionEvent.getY();
                }
                return false;
            }
        });
        textView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (OnItemClick != null){
                    OnItemClick.TextViewContentLongClick(view,item,positionX,positionY);
                }
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
    }
    /**
     * Receives the pressed content view, its row item, and the last recorded touch point relative
     * to that view.
     */
    interface OnItemClick{
        public void TextViewContentLongClick(View v,Object object,float downX,float downY);
    }

    public SpannableStringBuilder groupTitle(String userName,String userPosition,String userTime){
        // A null part becomes empty. Name and position get four trailing spaces as separators;
        // time gets none. E.g. ("Ann","CEO","T1") gives "Ann    CEO    T1" with name spans on
        // [0,7), position on [7,14) and time on [14,16), so each separator takes the style of the
        // part before it.
        if (userName == null)
            userName = "";
        else
            userName = userName+"    ";
        if (userPosition == null)
            userPosition = "";
        else
            userPosition = userPosition+"    ";
        if (userTime == null)
            userTime = "";
        SpannableStringBuilder builder = new SpannableStringBuilder(userName+userPosition+userTime);
        //设置姓名的颜色
        ForegroundColorSpan userNamespan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.c191919));
        // Name part: bold, 14 sp. The one-argument AbsoluteSizeSpan takes pixels, hence sp2px.
        // SPAN_EXCLUSIVE_INCLUSIVE gives text inserted at a part's end that part's style.
        builder.setSpan(userNamespan, 0, userName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);//加粗
        builder.setSpan(boldSpan,0,userName.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DensityUtil.sp2px(mContext,14));//字号
        builder.setSpan(sizeSpan,0,userName.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        //设置职位的颜色
        ForegroundColorSpan userPositionspan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.cFAA032));
        // Position part starts where the name ends and uses 11 sp.
        builder.setSpan(userPositionspan, userName.length(), userName.length()+userPosition.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        AbsoluteSizeSpan uerPositionsizeSpan = new AbsoluteSizeSpan(DensityUtil.sp2px(mContext,11));//字号
        builder.setSpan(uerPositionsizeSpan,userName.length(),userName.length()+userPosition.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        //设置时间的颜色
        ForegroundColorSpan userTimespan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.c666666));
        // Time part runs from the end of the position to the end of the text, also 11 sp.
        builder.setSpan(userTimespan, userName.length()+userPosition.length(), userName.length()+userPosition.length()+userTime.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        AbsoluteSizeSpan userTimesizeSpan = new AbsoluteSizeSpan(DensityUtil.sp2px(mContext,11));//字号
        builder.setSpan(userTimesizeSpan,userName.length()+userPosition.length(),userName.length()+userPosition.length()+userTime.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        return builder;
    }

}
