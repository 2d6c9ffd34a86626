package com.galvivo.player;

/**
 * What is playing and where.
 */
public interface PlayerInfo {

    CoreVideoPlayer getCorePlayer();

    int getCurrentPlayDuration();

    int getCurrentPlayPosition();
}
