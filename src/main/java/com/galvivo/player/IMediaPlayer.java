package com.galvivo.player;

/**
 * A media player that reports to PlayerListeners.
 */
public interface IMediaPlayer {
}
