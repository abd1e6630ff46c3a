/*
 * Checks that all four reminder switches start on, and that turning voice off leaves the shock
 * switch on.
 */
package com.ralvaria.biz.setting.message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MessageRemindingActivityTest {

    @Test
    public void switchesToggle() {
        MessageRemindingActivity activity = Robolectric.buildActivity(MessageRemindingActivity.class).setup().get();
        assertTrue(activity.newmsgSwitch.isChecked() && activity.showmsgSwitch.isChecked()
                && activity.shockSwitch.isChecked() && activity.voiceSwitch.isChecked());
        activity.voiceSwitch.performClick();
        assertFalse(activity.voiceSwitch.isChecked());
        assertTrue(activity.shockSwitch.isChecked());
    }
}
