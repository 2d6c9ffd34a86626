package com.galvivo.player;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * The view that holds the player and sizes it for a screen type.
 */
public interface ScreenHost {

    /** The layer over the player shown until it plays. */
    View getContainerView();

    void updateTime(int duration, int position);

    Activity getActivity();

    ScreenType getScreenType();

    void setScreenType(ScreenType screenType);

    ViewGroup getFloatContainer();
}
