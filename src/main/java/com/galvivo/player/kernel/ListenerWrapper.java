/*
 * Sits between a kernel and the player. Kernels call its package-private methods, which record a
 * status where one applies and forward to the matching public listener field, skipping any that is
 * null. updateCurrentStatus stores the code before it notifies the single status callback, so the
 * callback already sees that code through getCurrentStatus. Prepared and completion change the
 * status before their listener runs, while info, seek and buffering reports pass straight through.
 */
package com.galvivo.player.kernel;

import com.galvivo.player.IMediaPlayer;
import com.galvivo.player.PlayerListeners;

/**
 * Keeps a kernel's status (1 preparing, 2 prepared, 3 playing, 4 paused, 5 completed, -1 error,
 * 0 stopped) and hands its reports to the player's listeners.
 */
public class ListenerWrapper {

    public interface OnStatusChangeCallBack {
        void onCurrentStatusChanged(int currentStatus);
    }

    /**
     * Set directly by the player, with one listener per kind; a later assignment replaces the
     * earlier one.
     */
    public PlayerListeners.OnInfoListener OnInfoListener;
    public PlayerListeners.OnErrorListener OnErrorListener;
    public PlayerListeners.OnPreparedListener OnPreparedListener;
    public PlayerListeners.OnCompletionListener OnCompletionListener;
    public PlayerListeners.OnSeekCompleteListener OnSeekCompleteListener;
    public PlayerListeners.OnBufferingUpdateListener OnBufferingUpdateListener;

    private int currentStatus;

    private int playKernelCode;

    /**
     * Only one callback is held; setting another replaces it, and null stops status reports.
     */
    private OnStatusChangeCallBack statusChangeCallBack;

    public int getCurrentStatus() {
        return currentStatus;
    }

    public void updateCurrentStatus(int status) {
        currentStatus = status;
        if (statusChangeCallBack != null) {
            statusChangeCallBack.onCurrentStatusChanged(status);
        }
    }

    public void setPlayKernelCode(int playKernelCode) {
        this.playKernelCode = playKernelCode;
    }

    public void setOnStatusChangeCallBack(OnStatusChangeCallBack callBack) {
        statusChangeCallBack = callBack;
    }

    void onPrepared(IMediaPlayer mp) {
        updateCurrentStatus(2);
        // Status is 2 while this listener runs. BasePlayKernel calls resume right after, which
        // moves it to 3.
        if (OnPreparedListener != null) OnPreparedListener.onPrepared(mp);
    }

    void onCompletion(IMediaPlayer mp) {
        updateCurrentStatus(5);
        if (OnCompletionListener != null) OnCompletionListener.onCompletion(mp);
    }

    /** The error listener hears of it through the status callback. */
    void onError() {
        updateCurrentStatus(-1);
    }

    void onInfo(IMediaPlayer mp, int what, int extra) {
        if (OnInfoListener != null) OnInfoListener.onInfo(mp, what, extra);
    }

    void onSeekComplete(IMediaPlayer mp) {
        if (OnSeekCompleteListener != null) OnSeekCompleteListener.onSeekComplete(mp);
    }

    void onBufferingUpdate(IMediaPlayer mp, int percent) {
        if (OnBufferingUpdateListener != null) OnBufferingUpdateListener.onBufferingUpdate(mp, percent);
    }
}
