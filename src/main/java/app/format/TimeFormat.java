package app.format;

import java.util.Locale;

/**
 * Formats a play position.
 */
public class TimeFormat {

    /** Milliseconds as mm:ss, or HH:mm:ss from an hour on. */
    public static String formatTime(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        long hours = seconds / 3600;
        return hours > 0 ? String.format(Locale.US, "%02d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60)
                : String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
