/*
 * Checks that the about screen opens the important-clauses screen, that the clause screen shows
 * its title, and that the back view finishes the about screen. The started intent is read from the
 * shadow and used to build the clause screen, so that screen gets the same extras the tap sent.
 */
package com.ralvaria.biz.about;

import com.ralvaria.TestServer;
import android.content.Intent;
import android.widget.TextView;

import com.ralvaria.R;
import com.ralvaria.biz.about.clause.ImportantClauseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.ralvaria.TestServer.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void opensImportantClauses() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        click(about.findViewById(R.id.important_clauseBt));
        Intent intent = shadowOf(about).getNextStartedActivity();
        assertEquals(ImportantClauseActivity.class.getName(), intent.getComponent().getClassName());

        ImportantClauseActivity clause = Robolectric.buildActivity(ImportantClauseActivity.class, intent).setup().get();
        TextView title = clause.findViewById(R.id.title_bar_title);
        assertEquals(clause.getString(R.string.important_clause), title.getText().toString());

        // The back tap comes after the clause screen was built, but it is made on the about
        // screen, so isFinishing shows how that screen handles back.
        click(about.findViewById(R.id.back));
        assertTrue(about.isFinishing());
    }
}
