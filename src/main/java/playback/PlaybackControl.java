/*
 * Drives a turning indicator with one ObjectAnimator built in the constructor. start begins it
 * after a delay, update and resume keep it turning, pause holds the current angle, and destroy
 * cancels it.
 */
package playback;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The playing indicator: a view that turns while the video plays.
 */
public class PlaybackControl {

    private final ObjectAnimator rotation;

    public PlaybackControl(View indicator) {
        // One full turn every 3000 ms, repeated without end; the linear interpolator keeps the
        // speed even, so one loop runs into the next without slowing.
        rotation = ObjectAnimator.ofFloat(indicator, View.ROTATION, 0f, 360f).setDuration(3000);
        rotation.setRepeatCount(ValueAnimator.INFINITE);
        rotation.setInterpolator(new LinearInterpolator());
    }

    public void start(long startDelay) {
        rotation.setStartDelay(startDelay);
        rotation.start();
    }

    /** The video plays on at position: the indicator turns. */
    public void update(int position) {
        // The position is not used; any update just makes sure the indicator is turning.
        resume();
    }

    public void pause() {
        rotation.pause();
    }

    public void resume() {
        // resume does nothing on an animator that was never started, so it is started first.
        if (!rotation.isStarted()) {
            rotation.start();
        }
        rotation.resume();
    }

    public boolean isTurning() {
        return rotation.isStarted() && !rotation.isPaused();
    }

    public void destroy() {
        rotation.cancel();
    }
}
