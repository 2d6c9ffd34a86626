/*
 * Drives one android.media.MediaPlayer per kernel. createPlayKernel builds it and routes its
 * callbacks to the ListenerWrapper, onInit adds a TextureView whose surface it draws into, and
 * playUrl resets it and prepares the URL asynchronously. The prepared flag is set only by the
 * prepared callback and cleared by playUrl, errors and destroy. It gates most controls and
 * getters, so earlier calls do nothing or read 0. Rate and render mode wait in fields until
 * preparation. createPlayKernel must run first, and setPlayerListener must run before playUrl.
 */
package com.galvivo.player.kernel;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.galvivo.player.IMediaPlayer;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * A playback kernel. The video engines the kernels are named after cannot run here, so every
 * kernel plays through android.media.MediaPlayer and reports its status through ListenerWrapper.
 * A kernel shows its picture in a TextureView added to the container getContainerId() names.
 */
public abstract class BasePlayKernel implements IMediaPlayer {

    private MediaPlayer mediaPlayer;

    private ListenerWrapper listener;

    private Context context;

    private TextureView playerView;

    private Map<String, String> headers = new HashMap<>();

    /**
     * Gates the MediaPlayer calls that are invalid outside the prepared, started and paused
     * states.
     */
    private boolean prepared;

    private int bufferPercent;

    /**
     * Held so a rate set before preparation takes effect in the prepared callback.
     */
    private float rate = 1f;

    private int renderMode;

    /** The id of the layout in core_video_player that holds this kernel's picture. */
    protected abstract int getContainerId();

    public void createPlayKernel(Context context, int playKernelCode) {
        this.context = context;
        mediaPlayer = new MediaPlayer();
        // prepared is set first because applyRate, applyRenderMode and resume all do nothing while
        // it is false. The wrapper then sets status 2, and resume sets 3.
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            applyRate();
            applyRenderMode();
            listener.onPrepared(this);
            // The engines these kernels stand for start playing by themselves once prepared.
            resume();
        });
        mediaPlayer.setOnCompletionListener(mp -> listener.onCompletion(this));
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            prepared = false;
            listener.onError();
            // Returning true marks the error handled, so MediaPlayer does not go on to call the
            // completion listener.
            return true;
        });
        mediaPlayer.setOnInfoListener((mp, what, extra) -> {
            listener.onInfo(this, what, extra);
            return false;
        });
        mediaPlayer.setOnSeekCompleteListener(mp -> listener.onSeekComplete(this));
        mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> {
            bufferPercent = percent;
            listener.onBufferingUpdate(this, percent);
        });
    }

    /** Adds the picture view to this kernel's container in the player layout. */
    public void onInit(View root) {
        playerView = new TextureView(context);
        playerView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                mediaPlayer.setSurface(new Surface(surface));
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // true lets the TextureView release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
        // The fit scale depends on the view's size, so it is worked out again when that changes.
        playerView.addOnLayoutChangeListener((v, l, t, r, b, oldL, oldT, oldR, oldB) -> applyRenderMode());
        ViewGroup container = root.findViewById(getContainerId());
        // Clearing first keeps one picture view in the container if onInit runs again.
        container.removeAllViews();
        container.addView(playerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setPlayerListener(ListenerWrapper listener) {
        this.listener = listener;
    }

    public void setPlayerHeaders(HashMap<String, String> headers) {
        // The map is kept as given and sent with each later playUrl.
        this.headers = headers == null ? new HashMap<>() : headers;
    }

    /** Prepares the URL and plays it once prepared. */
    public void playUrl(String url) {
        prepared = false;
        bufferPercent = 0;
        // reset returns the player to idle, the only state where setDataSource is allowed, and
        // drops the previous source.
        mediaPlayer.reset();
        listener.updateCurrentStatus(1);
        try {
            mediaPlayer.setDataSource(context, Uri.parse(url), headers);
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            listener.onError();
        }
    }

    public void resume() {
        if (prepared) {
            mediaPlayer.start();
            listener.updateCurrentStatus(3);
        }
    }

    public void pause() {
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            listener.updateCurrentStatus(4);
        }
    }

    public void stop() {
        if (prepared) {
            mediaPlayer.pause();
            listener.updateCurrentStatus(0);
        }
    }

    public void destroy() {
        // Cleared first so the gated getters read 0 once the player is released.
        prepared = false;
        mediaPlayer.release();
    }

    public void seek(int positionMs) {
        if (prepared) {
            mediaPlayer.seekTo(positionMs);
        }
    }

    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    public int getDuration() {
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    public int getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    /** How much of the video is buffered, in milliseconds. */
    public int getBufferDuration() {
        // Example: a 120000 ms video buffered to 25 percent gives 30000. Before preparation
        // getDuration is 0, so this is 0.
        return getDuration() * bufferPercent / 100;
    }

    public int getVideoWidth() {
        return prepared ? mediaPlayer.getVideoWidth() : 0;
    }

    public int getVideoHeight() {
        return prepared ? mediaPlayer.getVideoHeight() : 0;
    }

    public View getPlayerView() {
        return playerView;
    }

    public void setRate(float rate) {
        this.rate = rate;
        applyRate();
    }

    private void applyRate() {
        if (prepared) {
            mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(rate));
        }
    }

    public void setMute(boolean mute) {
        // Not gated by prepared, so muting works before preparation once createPlayKernel has run.
        mediaPlayer.setVolume(mute ? 0f : 1f, mute ? 0f : 1f);
    }

    /** 0 fills the view, 1 fits the video inside it keeping its shape. */
    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
        applyRenderMode();
    }

    private void applyRenderMode() {
        int videoWidth = getVideoWidth();
        int videoHeight = getVideoHeight();
        // A null view, a view not yet laid out, mode 0 or an unknown video size all keep the
        // identity matrix, which leaves the video stretched over the whole view.
        int width = playerView == null ? 0 : playerView.getWidth();
        int height = playerView == null ? 0 : playerView.getHeight();
        Matrix matrix = new Matrix();
        if (renderMode == 1 && videoWidth > 0 && videoHeight > 0 && width > 0 && height > 0) {
            // The factors are relative to the stretched picture. Example: a 1920x1080 video in a
            // 1080x1920 view gives scale 0.5625, so x stays 1 and y becomes 607.5/1920 ≈ 0.316,
            // centred by the pivot.
            float scale = Math.min(width / (float) videoWidth, height / (float) videoHeight);
            matrix.setScale(videoWidth * scale / width, videoHeight * scale / height, width / 2f, height / 2f);
        }
        if (playerView != null) {
            playerView.setTransform(matrix);
        }
    }
}
