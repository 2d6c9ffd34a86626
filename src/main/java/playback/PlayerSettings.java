package playback;

import app.drawable.PrefsHelper;

/**
 * The player settings the user chose, kept in the app's settings.
 */
public class PlayerSettings {

    private static final PlayerSettings instance = new PlayerSettings();

    private static final String KEY_PLAYER_CORE = "player_core";

    private int unsavedCore;

    public static PlayerSettings getInstance() {
        return instance;
    }

    /** The chosen kernel, 1 until one is chosen. */
    public int getPlayerCore() {
        return unsavedCore != 0 ? unsavedCore : PrefsHelper.getInstance().getInt(KEY_PLAYER_CORE, 1);
    }

    /** Chooses a kernel; save keeps it for later starts, otherwise it holds for this run only. */
    public void setPlayerCore(int core, boolean save) {
        if (save) {
            unsavedCore = 0;
            PrefsHelper.getInstance().putInt(KEY_PLAYER_CORE, core);
        } else {
            unsavedCore = core;
        }
    }
}
