package permission;

import android.app.Activity;
import android.provider.Settings;

/**
 * Checks the permissions the player needs.
 */
public class PermissionHelper {

    /** Whether the app may draw its floating window over other apps. */
    public static boolean canDrawOverlays(Activity activity) {
        return Settings.canDrawOverlays(activity);
    }
}
