package com.galvivo.player;

/**
 * How the player is shown; getType() is the value saved as SCREEN_TYPE.
 */
public enum ScreenType {
    MIN_SCREEN_PORTRAIT(1),
    FULL_SCREEN_LANDSCAPE(2),
    FULL_SCREEN_PORTRAIT(3),
    FLOAT_SCREEN_LANDSCAPE(4),
    FLOAT_SCREEN_PORTRAIT(5);

    private final int type;

    ScreenType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
