/*
 * Checks the launch path: the application is a Globalv with the Facebook SDK initialized, the
 * manifest's launch intent targets Homee, and Homee lists all nine subjects, the sixth being the
 * mathematics label.
 */
package com.rendatec.of_science;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.facebook.FacebookSdk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AppStartTest extends AppTestBase {

    // The host creates Globalv from the manifest and launches Homee, which lists the subjects.
    @Test
    public void startShowsHomeeWithTheSubjects() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof Globalv);
        assertTrue(FacebookSdk.isInitialized());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(Homee.class.getName(), launch.getComponent().getClassName());
        Activity home = Robolectric.buildActivity(Homee.class, launch).setup().get();
        idle();
        ListView list = home.findViewById(R.id.listview);
        // 9 is the number of rows in Homee's subjects table, and position 5 is that table's sixth
        // row.
        assertEquals(9, list.getAdapter().getCount());
        assertEquals("الرياضيات", list.getAdapter().getItem(5));
    }
}
