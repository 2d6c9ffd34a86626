/*
 * Builds the whole player in code. The constructor stacks, bottom to top, the core player, a black
 * cover with the logo, the controller, a time label, the settings menu and a hidden floating
 * container. It then wires them into one PlayerAdapter, which plays URLs and calls back here as
 * its ScreenHost. The screen type starts as the core player's. The adapter's float handler moves
 * the player into a floating container, and setScreenType with a non-float type brings it back
 * from floatContainer.
 */
package com.galvivo.module.player.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dasjkjfd.mgd.R;
import com.galvivo.player.ControllerView;
import com.galvivo.player.CoreVideoPlayer;
import com.galvivo.player.MenuView;
import com.galvivo.player.PlayerAdapter;
import com.galvivo.player.ScreenHost;
import com.galvivo.player.ScreenType;

import app.drawable.PrefsHelper;
import app.format.TimeFormat;
import playback.PlaybackControl;
import playback.PlayerSettings;

/**
 * The player as a page shows it: the core player, its controls, settings menu, cover layer, time
 * and floating window, joined by a PlayerAdapter. It is their screen host: it keeps the screen
 * type (saving the non-floating ones as SCREEN_TYPE, turning the page to landscape for full
 * landscape and to portrait for the others) and moves the player into the floating window and back.
 */
public class MaxVideoPlayerView extends FrameLayout implements ScreenHost {

    private final CoreVideoPlayer corePlayer;
    private final ControllerView controller;
    private final PlayerAdapter adapter;
    private final FrameLayout containerView;
    private final FrameLayout floatContainer;
    private final TextView timeView;
    private ScreenType screenType;

    public MaxVideoPlayerView(Context context) {
        super(context);
        corePlayer = new CoreVideoPlayer(context);
        // Added first, so it sits at the bottom and every later child draws over the picture.
        addView(corePlayer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        containerView = new FrameLayout(context);
        // This cover hides the picture behind black and the centred logo; it is returned as the
        // host's container view, and its logo goes to PlaybackControl.
        containerView.setBackgroundColor(Color.BLACK);
        ImageView indicator = new ImageView(context);
        indicator.setImageResource(R.mipmap.logo);
        containerView.addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(containerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controller = new ControllerView(context);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        timeView = new TextView(context);
        timeView.setTextColor(Color.WHITE);
        addView(timeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        MenuView menuView = new MenuView(context);
        addView(menuView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        floatContainer = new FrameLayout(context);
        floatContainer.setVisibility(GONE);
        addView(floatContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        // Taken from the core player, so host and player agree until setScreenType is first
        // called.
        screenType = corePlayer.getPlayerScreenType();

        // Passing this as the ScreenHost lets the adapter ask here for the time label, screen
        // type, activity and float container.
        adapter = new PlayerAdapter(context, this, corePlayer);
        adapter.setController(controller);
        // The error status has cleared the core player's URL, so the current one prepares again.
        controller.setOnRetryClickListener(v -> adapter.playUrl(adapter.currentUrl));
        adapter.setMenuView(menuView);
        adapter.setPlaybackControl(new PlaybackControl(indicator));
        // Takes the core player out of this view, puts it in the container the adapter passes and
        // shows that container; setScreenType moves it back only when that container is
        // floatContainer.
        adapter.setFloatPlayerHandler(container -> {
            removeView(corePlayer);
            container.addView(corePlayer);
            container.setVisibility(VISIBLE);
        });
    }

    public CoreVideoPlayer getCorePlayer() {
        return corePlayer;
    }

    public ControllerView getController() {
        return controller;
    }

    public PlayerAdapter getPlayerAdapter() {
        return adapter;
    }

    public boolean isPlaying() {
        return corePlayer.isPlaying();
    }

    public void playUrl(String url) {
        adapter.playUrl(url);
    }

    /** Starts the current video again on the kernel saved in the player settings. */
    public void restartPlayer() {
        // Saved before the player is stopped and reset; when it is null nothing was playing, so
        // the new kernel is only set up.
        String url = adapter.currentUrl;
        corePlayer.stopAndClearUrl();
        corePlayer.initPlayer(PlayerSettings.getInstance().getPlayerCore());
        // The adapter resets its own state for the new kernel before any replay.
        adapter.onPlayerReset();
        if (url != null) {
            adapter.playUrl(url);
        }
    }

    @Override
    public View getContainerView() {
        return containerView;
    }

    @Override
    public void updateTime(int duration, int position) {
        // Both values are milliseconds: 65000 and 3723000 show as 01:05/01:02:03.
        timeView.setText(TimeFormat.formatTime(position) + "/" + TimeFormat.formatTime(duration));
    }

    @Override
    public Activity getActivity() {
        // null when the context is not itself an Activity, for example a wrapper around one;
        // setScreenType then leaves the orientation alone.
        return getContext() instanceof Activity ? (Activity) getContext() : null;
    }

    @Override
    public ScreenType getScreenType() {
        return screenType;
    }

    @Override
    public void setScreenType(ScreenType screenType) {
        this.screenType = screenType;
        // The float types are only recorded: they are not saved, the orientation stays and the
        // player stays in its floating container.
        if (screenType == ScreenType.FLOAT_SCREEN_LANDSCAPE || screenType == ScreenType.FLOAT_SCREEN_PORTRAIT) {
            return;
        }
        // Saved as the ScreenType's int code, so "SCREEN_TYPE" holds the last non-float type.
        PrefsHelper.getInstance().putInt("SCREEN_TYPE", screenType.getType());
        if (getActivity() != null) {
            // Only FULL_SCREEN_LANDSCAPE asks for landscape; every other non-float type asks for
            // portrait.
            getActivity().setRequestedOrientation(screenType == ScreenType.FULL_SCREEN_LANDSCAPE
                    ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // A player in the floating window goes back in at index 0, so it fills this view again
        // underneath the cover, controller and menu.
        if (corePlayer.getParent() == floatContainer) {
            floatContainer.removeView(corePlayer);
            floatContainer.setVisibility(GONE);
            addView(corePlayer, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public ViewGroup getFloatContainer() {
        return floatContainer;
    }
}
