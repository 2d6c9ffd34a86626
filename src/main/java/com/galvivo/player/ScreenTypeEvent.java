package com.galvivo.player;

/**
 * Posted when the player's size is set for a screen type.
 */
public class ScreenTypeEvent {

    private final int type;

    public ScreenTypeEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
