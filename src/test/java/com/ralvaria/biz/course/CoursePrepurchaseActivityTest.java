/*
 * Checks the prepurchase list, which shows three vouchers. The plus button raises the first row's
 * quantity, and select-all adds the other rows to the count on the confirm button and to the
 * total. Confirming opens the protocol screen with the prepurchase type, the total price and the
 * chosen vouchers as one string.
 */
package com.ralvaria.biz.course;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralvaria.R;
import com.ralvaria.TestServer;
import com.ralvaria.biz.auth.protocol.ProtocolActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import static com.ralvaria.biz.course.CourseDetailActivityTest.next;
import static com.ralvaria.biz.course.CourseDetailActivityTest.settle;
import static com.ralvaria.biz.course.CourseDetailActivityTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CoursePrepurchaseActivityTest {

    @Test
    public void quantitiesAndSelectAllMakeTheTotalAndBuyingGoesToTheProtocol() {
        signIn("13700060201");
        CoursePrepurchaseActivity a = Robolectric.buildActivity(CoursePrepurchaseActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recycler_view);
        TestServer.until(() -> list.getChildCount() == 3);
        View first = list.getChildAt(0);
        // One tap shows 2 on the first row, and the confirm button counts only that row so far.
        first.findViewById(R.id.plusImg).performClick();
        assertEquals("2", ((TextView) first.findViewById(R.id.numberText)).getText());
        assertEquals("确定（2）", ((Button) a.findViewById(R.id.confirmBt)).getText());
        // startsWith accepts whatever text follows the amount.
        assertTrue(((TextView) a.findViewById(R.id.totalText)).getText().toString().startsWith("合计：￥6000"));

        a.findViewById(R.id.selectAllBt).performClick();
        // Worked: 2 on the first row plus 1 on each of the other two rows gives 4.
        assertEquals("确定（4）", ((Button) a.findViewById(R.id.confirmBt)).getText());
        settle();
        a.findViewById(R.id.confirmBt).performClick();
        settle();
        Intent protocol = next(a);
        assertEquals(ProtocolActivity.class.getName(), protocol.getComponent().getClassName());
        assertEquals("coursePrepurchase", protocol.getStringExtra("pageType"));
        // compareTo on BigDecimal ignores scale, so both "9500" and "9500.00" match.
        assertEquals(0, new BigDecimal(protocol.getStringExtra("price")).compareTo(new BigDecimal(9500)));
        // The vouchers arrive as a single string extra, so the test only checks that a voucher
        // code appears in it.
        assertTrue(protocol.getStringExtra("CoursePrepurchaseObject").contains("CEV-MD-NEW"));
    }
}
