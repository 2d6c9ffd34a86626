/*
 * Checks that activity resume and pause events reach StatDataManager's record list through the
 * registered lifecycle callbacks. StatNetworkState's flag decides which records are written and
 * whether the paused page is tracked.
 */
package com.baidu.mobstat;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SessionCallbacksTest {

    /**
     * Clears the shared record list first, so the returned live list holds only this resume and
     * pause.
     */
    private static List<String> run(ActivityController<Activity> controller) {
        List<String> records = StatDataManager.getInstance().getRecords();
        records.clear();
        controller.resume();
        controller.pause();
        return records;
    }

    @Test
    public void resumeAndPauseReachTheDataManager() {
        // The registry runs once per process; a test JVM makes a new Application per test, so the
        // lifecycle is bound to this one as the first start would have bound it.
        StatSessionManager.getInstance().register(RuntimeEnvironment.getApplication());
        ActivityCallbackRegistry.initialize(RuntimeEnvironment.getApplication());
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create().start();

        StatNetworkState.getInstance().setEnabled(false);
        // With the flag off, resume and pause each write a foreground and then a background
        // record.
        assertEquals(Arrays.asList("foreground resume", "background resume", "foreground pause", "background pause"),
                run(controller));

        StatNetworkState.getInstance().setEnabled(true);
        // With the flag on, only the resume records appear, and the paused page is recorded as the
        // activity's class name.
        assertEquals(Arrays.asList("foreground resume", "background resume"), run(controller));
        assertEquals(Activity.class.getName(), StatSessionManager.getInstance().getPausedPage());
        // The flag is a singleton, so it is reset to keep this state out of other tests.
        StatNetworkState.getInstance().setEnabled(false);
    }
}
