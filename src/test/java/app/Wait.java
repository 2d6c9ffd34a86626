package app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Idles the main looper until a condition holds, for work that ends there from another thread. */
public final class Wait {

    /**
     * Robolectric's framework clock (read by DateUtils) starts near 0 while app code reads the real
     * time; this moves the framework clock to the real time so "today" agrees.
     */
    public static void alignClock() {
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(
                System.currentTimeMillis() - android.os.SystemClock.uptimeMillis()));
    }

    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
