/*
 * Checks a user who owns a course voucher on the pay-mode screen. The voucher is offered and
 * preselected, and paying with it signs the user up for the course. A second sign-up with it is
 * refused with a toast, and no new screen opens.
 */
package com.ralvaria.biz.pay;

import android.view.View;

import com.ralvaria.R;
import com.ralvaria.TestServer;
import com.ralvaria.http.ApiRequest;
import com.ralvaria.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.ralvaria.biz.pay.PayTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectPayTypeActivityTest {

    @Before
    public void setUp() {
        TestServer.url();
    }

    @Test
    public void aCourseVoucherTheServerOffersIsPreselectedAndSignsUpForTheCourse() {
        ownVoucher(newUser());

        SelectPayTypeActivity modes = signUp(course(101));
        // The voucher button shows only once the server's answer has been applied. After that,
        // payType 4 shows the voucher was picked without any tap.
        TestServer.until(() -> modes.courseCouponBt.isShown());
        assertEquals(4, modes.payType);
        assertEquals(View.VISIBLE, modes.offlineBt.getVisibility());
        assertEquals(View.GONE, modes.paypalBt.getVisibility());
        click(modes, R.id.payMoneyLayout);
        next(modes, WXPayEntryActivity.class);
        // The first voucher listed with status "1" must now carry this course's name.
        assertEquals("商业模式实战营", ApiRequest.getInstance().userService.requestCourseVoucherList(map(
                "page", map("orderBy", "", "pageNum", 1, "pageSize", 10), "parameter", map("userCourseTicketStatus", "1")))
                .blockingFirst().data.getPage().getList().get(0).getCourseName());

        // only the server's "成功" leads on; a refusal is shown and the screen stays
        click(modes, R.id.payMoneyLayout);
        TestServer.until(() -> "您已报名该课程".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(modes).getNextStartedActivity());
    }
}
