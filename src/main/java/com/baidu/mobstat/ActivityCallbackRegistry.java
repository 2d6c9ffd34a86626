/*
 * Wires the shared StatSessionManager to activity lifecycle events once: initialize creates four
 * callbacks, resets the manager, adds only the mode 1 and mode 2 callbacks, then registers the
 * manager with the context.
 */
package com.baidu.mobstat;

import android.content.Context;

public class ActivityCallbackRegistry {
  private static StatSessionManager.ActivityCallback backgroundCallback;

  private static StatSessionManager.ActivityCallback foregroundCallback;

  private static boolean initialized;

  private static StatSessionManager.ActivityCallback sessionCallback;

  private static StatSessionManager.ActivityCallback timerCallback;

  private static synchronized void createCallbacks(Context context) {
    foregroundCallback = new ModeActivityCallback(1);
    timerCallback = new TimerTracker.TimerCallback();
    sessionCallback = new PageTracker.PageCallback();
    backgroundCallback = new ModeActivityCallback(2);
  }

  public static synchronized void initialize(Context context) {
    // Later calls return here, and the class-level lock keeps concurrent callers from adding the
    // two callbacks twice.
    if (initialized) {
      return;
    }
    createCallbacks(context);
    StatSessionManager.getInstance().reset();
    StatSessionManager.getInstance().addCallback(foregroundCallback);
    StatSessionManager.getInstance().addCallback(backgroundCallback);
    StatSessionManager.getInstance().register(context);
    initialized = true;
  }
}
