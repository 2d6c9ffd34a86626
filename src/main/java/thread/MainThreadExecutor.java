/*
 * Posts each runnable to the main looper's queue through a new Handler, so work from any thread
 * runs later on the main thread.
 */
package thread;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts work to the main thread.
 */
public class MainThreadExecutor {

    private static final MainThreadExecutor instance = new MainThreadExecutor();

    public static MainThreadExecutor getInstance() {
        return instance;
    }

    public void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
