/*
 * Builds every control in code on one FrameLayout: the cover, then overlays that start hidden
 * (spinner, bandwidth, free-time hint, error message, speed indicator), then a bottom bar that
 * also starts hidden. Clicks and gestures go to a single ExternalListener. The play/pause and mute
 * buttons change their own state only when the listener returns true, while the public setters let
 * the player push state in. A single tap toggles the bar unless the listener filters it out, a
 * long press starts the fast-speed touch, and lifting the finger ends it.
 */
package com.galvivo.player;

import android.content.Context;
import android.graphics.Color;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import app.format.TimeFormat;

/**
 * The player's controls over the picture: title, play/pause, mute, progress with times, speed
 * indicator, cast, scale, full screen, float and menu buttons, the loading spinner, the error
 * message and the cover. Taps, double taps and long presses on the picture and each control go
 * to the listener.
 */
public class ControllerView extends FrameLayout {

    /**
     * Package-private, so other classes in com.galvivo.player can reach these views directly.
     */
    final TextView titleView;
    final TextView playButton;
    final TextView muteButton;
    final SeekBar progressBar;
    final TextView timeView;
    final TextView speedView;
    final TextView castButton;
    final TextView scaleButton;
    final TextView fullScreenButton;
    final TextView floatButton;
    final TextView menuButton;
    final ProgressBar loadingView;
    final TextView errorView;
    final ImageView coverView;
    final TextView hintView;
    final TextView bandwidthView;
    final LinearLayout controls;

    private ExternalListener listener;
    /**
     * Which label the play button shows; a click calls onPlayClicked while this is true and
     * onStopClicked while it is false.
     */
    private boolean showingPlay = true;
    /**
     * Current mute state; a click asks the listener for the opposite value.
     */
    private boolean muted;
    /**
     * Starts at 1, portrait; it is only stored here, used for the full-screen label and returned
     * by getOrientation.
     */
    private int orientation = 1;

    public ControllerView(Context context) {
        super(context);
        coverView = new ImageView(context);
        coverView.setBackgroundColor(Color.BLACK);
        // Added first, so the cover lies under every overlay and under the bar.
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loadingView = overlay(new ProgressBar(context), Gravity.CENTER);
        bandwidthView = overlay(label(""), Gravity.CENTER);
        hintView = overlay(label(""), Gravity.TOP | Gravity.END);
        // The null handler leaves the error message without a click action until
        // setOnRetryClickListener gives it one.
        errorView = overlay(button("播放出错，点击重试", null), Gravity.CENTER);
        speedView = overlay(label(""), Gravity.TOP | Gravity.CENTER_HORIZONTAL);

        controls = new LinearLayout(context);
        controls.setOrientation(LinearLayout.VERTICAL);
        titleView = label("");
        controls.addView(titleView);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        playButton = button("播放", v -> {
            if (listener == null) return;
            // The label flips only when the called listener method returns true; the interface's
            // default methods return false, so with those the button keeps its label.
            if (showingPlay ? listener.onPlayClicked(v) : listener.onStopClicked(v)) {
                setPlayStatus(!showingPlay);
            }
        });
        muteButton = button("静音", v -> {
            // Asks for the opposite of the current state, and changes the label only when the
            // listener returns true.
            if (listener != null && listener.onMuteToggled(v, !muted)) setMuteEnable(!muted);
        });
        progressBar = new SeekBar(context);
        // 1000 steps, so the bar works in thousandths: setProgress(437) is 43.7%.
        progressBar.setMax(1000);
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user are reported, as type 1 with a fraction: progress 250
                // gives 0.25. Updates made by updateProgress have fromUser false and are not sent
                // back.
                if (fromUser && listener != null) listener.onProgressChanged(seekBar, 1, progress / 1000f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        timeView = label("");
        castButton = button("投屏", v -> {
            if (listener != null) listener.onCastClicked(v);
        });
        scaleButton = button("比例", v -> {
            if (listener != null) listener.onScaleClicked(v);
        });
        fullScreenButton = button("全屏", v -> {
            if (listener != null) listener.onFullScreenClicked(v);
        });
        floatButton = button("小窗", v -> {
            if (listener != null) listener.onFloatClicked(v);
        });
        menuButton = button("设置", v -> {
            if (listener != null) listener.onMenuClicked(v);
        });
        bar.addView(playButton);
        bar.addView(muteButton);
        // Zero width with weight 1 lets the seek bar take whatever width the buttons leave.
        bar.addView(progressBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        for (View view : new View[]{timeView, castButton, scaleButton, fullScreenButton, floatButton, menuButton}) {
            bar.addView(view);
        }
        controls.addView(bar);
        // Hidden at first; a single tap or onResume shows it.
        controls.setVisibility(GONE);
        addView(controls, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        GestureDetector gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down makes the touch listener consume the gesture, so the rest
                // of it reaches the detector and taps, double taps and long presses can be
                // recognised.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // With no listener every tap toggles the bar; with one, only when onTouchFilter
                // returns true, which its default does not.
                if (listener == null || listener.onTouchFilter(ControllerView.this, true)) {
                    setControllerVisibility(controls.getVisibility() != VISIBLE);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap does not toggle the bar, since the detector does not confirm a
                // single tap for it.
                if (listener != null) listener.onDoubleClicked(ControllerView.this);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // A long press reports the start of the fast-speed touch; the touch listener below
                // reports its end.
                if (listener != null) listener.onTripleSpeedTouch(ControllerView.this, true);
            }
        });
        setOnTouchListener((v, event) -> {
            int action = event.getActionMasked();
            // Lifting or cancelling reports the end only while the speed indicator is visible, so
            // ordinary taps do not send it.
            if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                    && speedView.getVisibility() == VISIBLE && listener != null) {
                listener.onTripleSpeedTouch(this, false);
            }
            // Every event, the final up included, still goes to the detector so taps and double
            // taps can complete.
            return gestures.onTouchEvent(event);
        });
    }

    private TextView label(String text) {
        TextView label = new TextView(getContext());
        label.setText(text);
        label.setTextColor(Color.WHITE);
        return label;
    }

    private TextView button(String text, OnClickListener onClick) {
        TextView button = label(text);
        // Padding is in raw pixels, not dp.
        button.setPadding(12, 12, 12, 12);
        button.setOnClickListener(onClick);
        return button;
    }

    /** Adds a view over the picture, hidden until shown. */
    private <V extends View> V overlay(V view, int gravity) {
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    /** What a tap on the error message does: play the video again. */
    public void setOnRetryClickListener(OnClickListener retry) {
        errorView.setOnClickListener(retry);
    }

    public void setOnControllerEventListener(ExternalListener listener) {
        this.listener = listener;
    }

    /** true shows the play button (paused or stopped), false the pause button (playing). */
    public void setPlayStatus(boolean showPlay) {
        showingPlay = showPlay;
        playButton.setText(showPlay ? "播放" : "暂停");
    }

    public void setMuteEnable(boolean muted) {
        this.muted = muted;
        muteButton.setText(muted ? "取消静音" : "静音");
    }

    public void setLoadingVisibility(boolean visible) {
        loadingView.setVisibility(visible ? VISIBLE : GONE);
        // The bandwidth label shows and hides together with the spinner.
        bandwidthView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setErrorState(boolean error, int code) {
        // code does not change what is shown; only the message's visibility changes.
        errorView.setVisibility(error ? VISIBLE : GONE);
    }

    public void setPlayerCoverVisibility(boolean visible) {
        coverView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setControllerVisibility(boolean visible) {
        controls.setVisibility(visible ? VISIBLE : GONE);
    }

    /** progress and buffer are fractions of duration (ms). */
    public void updateProgress(float progress, float buffer, int duration) {
        // Fractions become thousandths for the 1000-step bar: 0.5 sets 500, and the buffer sets
        // the secondary track.
        progressBar.setProgress((int) (progress * 1000));
        progressBar.setSecondaryProgress((int) (buffer * 1000));
        // Elapsed time is progress times duration: 0.25 of 240000 ms shows 01:00/04:00.
        timeView.setText(TimeFormat.formatTime((long) (progress * duration)) + "/" + TimeFormat.formatTime(duration));
    }

    public void setSpeedIndicator(boolean visible, float speed) {
        speedView.setVisibility(visible ? VISIBLE : GONE);
        // The text is set even when hiding; 2.0f shows as "2.0X 快进中".
        speedView.setText(speed + "X 快进中");
    }

    public void resetSpeedIndicator() {
        speedView.setText("");
    }

    /** An ActivityInfo screen orientation: 0 landscape, 1 portrait. */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
        // 0 shows the exit-full-screen label, and any other value shows the full-screen label.
        fullScreenButton.setText(orientation == 0 ? "退出全屏" : "全屏");
    }

    public int getOrientation() {
        return orientation;
    }

    public void setCastVisibility(boolean visible) {
        castButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setCastEnable(boolean enable) {
        castButton.setEnabled(enable);
    }

    /** Shows how long the video may be watched free; none for 0 or less. */
    public void setFreeTime(long freeTimeSeconds) {
        // Seconds become milliseconds for formatTime, so 90 shows 01:30; for 0 or less the text is
        // still set but the hint is hidden.
        hintView.setText("可试看" + TimeFormat.formatTime(freeTimeSeconds * 1000));
        hintView.setVisibility(freeTimeSeconds > 0 ? VISIBLE : GONE);
    }

    public void setVideoName(String name) {
        titleView.setText(name);
    }

    /** The download speed shown while loading, in KB/s. */
    public void setNetworkBandwidth(int bandwidth) {
        bandwidthView.setText(bandwidth + "KB/s");
    }

    public void onPause() {
        // Only the label goes back to play; the listener is not told.
        setPlayStatus(true);
    }

    public void onResume() {
        setControllerVisibility(true);
    }

    public void onDestroy() {
        // After this, clicks and gestures no longer reach a listener; a single tap still toggles
        // the bar, as when no listener was ever set.
        listener = null;
    }
}
