/*
 * Binds each course entry to a list row: cover image, title, start and end date and time, city,
 * and the remaining places and price for the training type shown. The sign button registers a
 * child click that the hosting fragment handles.
 */
package com.ralvaria.biz.main.fragment.course;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaria.R;
import com.ralvaria.common.utils.StringUtil;
import com.ralvaria.http.entity.CourseCoverEntity;
import com.ralvaria.http.entity.CourseEntity;
import com.ralvaria.utils.DateUtil;
import com.ralvaria.utils.GsonUtil;
import com.ralvaria.utils.ImageLoader;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class CourseAdapter extends BaseQuickAdapter<CourseEntity, BaseViewHolder> {
    public CourseAdapter() {
        super(R.layout.adapter_course_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseEntity item) {
        // Placeholder pairs are kept when a time is null; index 0 feeds the date line and index 1
        // the time line.
        String[] startTimeArray = {"暂无时间", "暂无时间"};
        String[] endTimeArray = {"暂无时间", "暂无时间"};

        if (item.courseStartTime != null) {
            startTimeArray = DateUtil.ymdhmsDivisionymdhm(item.courseStartTime);
        }
        if (item.courseEndTime != null) {
            endTimeArray = DateUtil.ymdhmsDivisionymdhm(item.courseEndTime);
        }

        if (StringUtil.isNotEmpty(item.coverImages)) {
            // coverImages holds a JSON array. Only the first entry's url is used, with the default
            // cover as placeholder, and an empty array binds nothing.
            List<CourseCoverEntity> coverList = GsonUtil.mGson.fromJson(item.coverImages, new TypeToken<ArrayList<CourseCoverEntity>>() {
            }.getType());
            if (coverList.size() >0){
                ImageLoader.getInstance().bindImage(mContext, (ImageView) helper.getView(R.id.iv_cover), coverList.get(0).url, R.mipmap.img_course_cover);

            }
        } else {
            // Without cover data the default cover drawable is bound directly.
            ImageLoader.getInstance().bindImage(mContext, (ImageView) helper.getView(R.id.iv_cover), Integer.valueOf(R.mipmap.img_course_cover), R.mipmap.img_course_cover);
        }

        helper.setText(R.id.tv_title, item.courseName)
                .setText(R.id.tv_date, "开课时间:" + startTimeArray[0] + "  -  " + endTimeArray[0])
                .setText(R.id.tv_time, startTimeArray[1] + "  -  " + endTimeArray[1])
                .setText(R.id.tv_address, "开课城市:" + item.courseSiteCountryName + item.courseSiteCityName)
                .addOnClickListener(R.id.tv_sign);

        // Type 1 shows the new-training places and price; any other value shows the
        // repetition-training ones.
        if (item.showTrainType==1){
            helper.setText(R.id.tv_count, "剩余" + item.newTrainInventory + "个名额")
                    .setText(R.id.tv_price, "¥" + item.newTrainPrice);
        }else {
            helper.setText(R.id.tv_count, "剩余" + item.repetitionTrainInventory + "个名额")
                    .setText(R.id.tv_price, "¥" + item.repetitionTrainPrice);
        }

            }
        }
