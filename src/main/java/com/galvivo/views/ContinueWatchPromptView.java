/*
 * Card that offers to resume a previously watched video, showing its cover, its name, and progress
 * as a percentage or a time. bind fills the views from a WatchHistory and starts a ten-second
 * main-thread countdown on the close label; the countdown calls onDismiss when it runs out.
 * unbind, and detaching from the window, cancel the countdown and drop the listener and history.
 * Taps on the action or close label are forwarded to whatever listener was last bound.
 */
package com.galvivo.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dasjkjfd.mgd.R;

import app.data.model.WatchHistory;

import image.ImageLoader;

import app.format.TimeFormat;

public class ContinueWatchPromptView extends FrameLayout {

    public interface OnContinueListener {
        void onAction(WatchHistory history);
        void onDismiss();
    }

    /**
     * Bound to the main looper so the countdown ticks run on the UI thread and can update
     * closeText directly.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnContinueListener listener;
    private WatchHistory watchHistory;
    private Runnable countdownTask;
    private int countdown;

    private ImageView coverImage;
    private TextView titleText;
    private TextView subtitleText;
    private TextView actionText;
    private TextView closeText;

    public ContinueWatchPromptView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ContinueWatchPromptView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ContinueWatchPromptView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Uses the percentage form only when the total length is known: for example, currTime 1800
     * with totalTime 3600 gives 50%, and 3599 of 3600 gives 99. Values are capped at 99, so the
     * text never shows 100%. With no total, or a negative position, it shows the formatted
     * position instead. For video type 2 with a part number above 0, it prefixes the episode
     * number.
     */
    private String buildSubtitle(WatchHistory history) {
        String baseText;
        long duration = history.getTotalTime();
        long position = history.getCurrTime();
        if (duration <= 0 || position < 0) {
            baseText = "上次观看至 " + TimeFormat.formatTime(position);
        } else {
            long percent = Math.min(99L, Math.max(0L, (position * 100L) / duration));
            baseText = "上次观看至 " + percent + "%";
        }
        if (history.getVideoType() == 2 && history.getVideoPart() > 0) {
            return "第" + history.getVideoPart() + "集  " + baseText;
        }
        return baseText;
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.continue_watch_prompt_view, this, true);
        coverImage = findViewById(R.id.iv_continue_cover);
        titleText = findViewById(R.id.tv_continue_title);
        subtitleText = findViewById(R.id.tv_continue_subtitle);
        actionText = findViewById(R.id.tv_continue_action);
        closeText = findViewById(R.id.tv_continue_close);
    }

    public void bind(WatchHistory history, OnContinueListener listener) {
        // Cancelling first means rebinding never leaves two countdowns posting at once.
        cancelCountdown();
        this.watchHistory = history;
        this.listener = listener;
        // With a null history the new listener is still stored, but the views keep their old
        // content and no countdown starts.
        if (history == null) return;

        titleText.setText(TextUtils.isEmpty(history.getVideoName()) ? "继续观看" : history.getVideoName());
        subtitleText.setText(buildSubtitle(history));
        ImageLoader.loadRoundImage(coverImage, history.getVideoCover(),
                (int) getResources().getDimension(R.dimen.movie_image_radius_s),
                R.drawable.default_cover_bg);

        // The listeners are set on every bind; because the click handlers read the listener field
        // at tap time, they always reach the latest bound listener.
        actionText.setOnClickListener(this::onActionClick);
        closeText.setOnClickListener(this::onCloseClick);

        startCountdown();
    }

    public void unbind() {
        cancelCountdown();
        listener = null;
        watchHistory = null;
    }

    private void onActionClick(View v) {
        if (listener != null) {
            listener.onAction(watchHistory);
        }
    }

    private void onCloseClick(View v) {
        if (listener != null) {
            listener.onDismiss();
        }
    }

    /**
     * Shows "10s X" right away, then ticks once a second showing 9 down to 1; on the tenth tick
     * the count reaches 0, onDismiss fires, and the task stops reposting itself.
     */
    private void startCountdown() {
        countdown = 10;
        updateCloseText();
        countdownTask = new Runnable() {
            @Override
            public void run() {
                countdown--;
                if (countdown <= 0) {
                    if (listener != null) {
                        listener.onDismiss();
                    }
                    return;
                }
                updateCloseText();
                handler.postDelayed(this, 1000);
            }
        };
        handler.postDelayed(countdownTask, 1000);
    }

    private void updateCloseText() {
        closeText.setText(countdown + "s X");
    }

    /**
     * removeCallbacks drops any tick that has not run yet, so after this no further onDismiss can
     * come from the old countdown.
     */
    private void cancelCountdown() {
        if (countdownTask != null) {
            handler.removeCallbacks(countdownTask);
        }
        countdownTask = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unbinding here stops pending ticks from calling into a listener after the view has left
        // the window.
        unbind();
        super.onDetachedFromWindow();
    }
}
