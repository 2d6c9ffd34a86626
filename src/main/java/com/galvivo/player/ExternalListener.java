package com.galvivo.player;

import android.view.View;

/**
 * The player's control events. A click handler returning true has consumed the click, so the
 * default action is skipped; by default nothing is consumed.
 */
public interface ExternalListener {

    default void onTripleSpeedTouch(View view, boolean touched) {
    }

    default boolean onMuteToggled(View view, boolean muted) {
        return false;
    }

    /** type 1 is a seek the user made. */
    default boolean onProgressChanged(View seekBar, int type, float progress) {
        return false;
    }

    default boolean onCastClicked(View view) {
        return false;
    }

    default void onPositionPreview(int position) {
    }

    default void onEventRequested() {
    }

    default void onSpeedChanged(float speed) {
    }

    default boolean onScaleClicked(View view) {
        return false;
    }

    default boolean onStopClicked(View view) {
        return false;
    }

    default boolean onMenuClicked(View view) {
        return false;
    }

    default boolean onPlayClicked(View view) {
        return false;
    }

    default boolean onFullScreenClicked(View view) {
        return false;
    }

    default boolean onTouchFilter(View view, boolean touchEvent) {
        return false;
    }

    default boolean onDoubleClicked(View view) {
        return false;
    }

    default boolean onFloatClicked(View view) {
        return false;
    }

    /** type 0 ratio, 1 kernel, 3 speed, 4 mirror. */
    default void onSettingChanged(View view, int type, Object value) {
    }
}
