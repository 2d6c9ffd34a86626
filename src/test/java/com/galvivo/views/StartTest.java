/*
 * Launches BirdCommentActivityWithTitle inside the app's MainApplication and checks that its title
 * TextView shows the title passed in the intent, or the app name when no title is given, and that
 * the back button finishes the activity.
 */
package com.galvivo.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.dasjkjfd.mgd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.drawable.AppContext;
import app.drawable.MainApplication;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsGivenTitleAndBackFinishes() {
        // The other checks need the test app to be MainApplication, so this check comes first.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        Intent intent = new Intent(AppContext.getContext(), BirdCommentActivityWithTitle.class)
                .putExtra(BirdCommentActivityWithTitle.FRAGMENT_TITLE_NAME, "评论");
        ActivityController<BirdCommentActivityWithTitle> controller =
                Robolectric.buildActivity(BirdCommentActivityWithTitle.class, intent).setup();
        BirdCommentActivityWithTitle activity = controller.get();
        // Once the activity is set up, AppContext records it as the current activity.
        assertSame(activity, AppContext.currentActivity);
        assertEquals("评论", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        // Clicking the back image has to finish the activity.
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutTitleTheLayoutTitleStays() {
        BirdCommentActivityWithTitle activity = Robolectric.setupActivity(BirdCommentActivityWithTitle.class);
        // Without the FRAGMENT_TITLE_NAME extra the title is the app_name string.
        assertEquals(AppContext.getString(R.string.app_name),
                ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
    }
}
