/*
 * Binds one course-voucher row. It sets the course and lecturer names and splits the start and end
 * times into a date part and a time part. It shows the site address, or country plus city when
 * there is no address. It also shows the price, and the refund status name only for apply-refund
 * status "2".
 */
package com.ralvaria.biz.coursevoucher.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaria.R;
import com.ralvaria.http.entity.CourseVoucherEntity;
import com.ralvaria.utils.DateUtil;
import com.ralvaria.utils.UntilEmpty;

class CourseVoucherAdapter extends BaseQuickAdapter<CourseVoucherEntity.PageBean.ListBean, BaseViewHolder> {


    public CourseVoucherAdapter(int layoutResId) {
        super(R.layout.adapter_course_voucher);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseVoucherEntity.PageBean.ListBean item) {
        helper.setText(R.id.courseNameText, item.getCourseName());
        helper.setText(R.id.nameText, item.getLecturerName());
        // Index 0 feeds the opening-date text and index 1 the time text. A null start or end time
        // keeps the placeholder in both slots for that side.
        String[] startTimeArray = new String[]{"暂无时间", "暂无时间"};
        String[] endTimeArray = new String[]{"暂无时间", "暂无时间"};

        String startTime = item.getCourseStartTime();
        if (startTime != null) {
            startTimeArray = DateUtil.ymdhmsDivisionymdhm(startTime);
        }
        String endTime = item.getCourseEndTime();
        if (endTime != null) {
            endTimeArray = DateUtil.ymdhmsDivisionymdhm(endTime);
        }

        // For example, with a null start and a present end, the date line reads placeholder, then
        // "  -  ", then the end's date part.
        helper.setText(R.id.startTimeText, mContext.getString(R.string.opening_time1, startTimeArray[0] + "  -  " + endTimeArray[0]));
        helper.setText(R.id.TimeText, startTimeArray[1] + "  -  " + endTimeArray[1]);

        String CourseSiteAddress = item.getCourseSiteAddress();

        // A non-empty site address wins. Otherwise country and city names are appended directly
        // after the label, with no separator between them.
        if (!UntilEmpty.isNullorEmpty(CourseSiteAddress)) {
            helper.setText(R.id.addressText, mContext.getString(R.string.course_address1) + CourseSiteAddress);
        } else {
            helper.setText(R.id.addressText, mContext.getString(R.string.course_address1) + item.getCourseSiteCountryName() + item.getCourseSiteCityName());

        }

        // If the boxed price counts as empty under UntilEmpty, the row shows "￥0". Otherwise the
        // raw price value is appended after the yuan sign.
        if (UntilEmpty.isNullorEmpty(Double.valueOf(item.getShowPrice()))) {
            helper.setText(R.id.priceText, "￥0");
        } else {
            helper.setText(R.id.priceText, "￥" + item.getShowPrice());
        }

        // Refund status text is shown only when the apply-refund status is "2", otherwise it is cleared.
        if ("2".equals(item.getUserCourseTicketApplyRefundStatus())) {
            helper.setText(R.id.refundStateTexr, item.getRefundStatusName());
        } else {
            helper.setText(R.id.refundStateTexr, "");
        }
    }
}
