package tasks;

import android.os.Handler;
import android.os.Looper;

/**
 * Work the player schedules for later; clearing or resetting the player drops what is pending.
 */
public class PlayerTaskManager {

    private static final PlayerTaskManager instance = new PlayerTaskManager();

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static PlayerTaskManager getInstance() {
        return instance;
    }

    /** Drops pending work when the player stops. */
    public void clearTasks() {
        handler.removeCallbacksAndMessages(null);
    }

    /** Drops pending work when a new playback starts. */
    public void resetTasks() {
        clearTasks();
    }
}
