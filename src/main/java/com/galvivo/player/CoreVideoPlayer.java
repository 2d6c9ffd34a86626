/*
 * Hosts a swappable video playback engine inside an inflated layout and routes every play, pause,
 * seek, rate, mute and sizing call to it. The engine and its matching listener wrapper are created
 * by reflection in initPlayKernel, chosen by playKernelCode; togglePlayer and initPlayer destroy
 * the old pair and build a new one, then reapply stored headers, aspect and speed. URL state
 * (currentUrl, lastUrl), prepared, shouldResume and pendingSeekTo are shared between the public
 * calls and the wrapper's status callback, which applies a pending seek and auto-starts playback
 * once the status becomes 2. onInitView must run before any other call, since it creates the first
 * engine.
 */
package com.galvivo.player;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.galvivo.base.BaseLayout;
import com.galvivo.player.kernel.BasePlayKernel;
import com.galvivo.player.kernel.ListenerWrapper;
import com.galvivo.player.kernel.PlayerSupportManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import app.log.Logger;

import app.drawable.AppContext;

import logs.AppLog;

import display.ScreenUtils;

import statusbar.BarUtils;

import app.drawable.PrefsHelper;

import tasks.PlayerTaskManager;

import org.greenrobot.eventbus.EventBus;

/**
 * Relies on BaseLayout to inflate getLayoutId() and hand the root view to onInitView.
 */
public class CoreVideoPlayer extends BaseLayout {

    /**
     * Created as a pair in initPlayKernel and replaced together on every engine switch; the
     * wrapper receives the engine's callbacks and owns the status value.
     */
    private BasePlayKernel playKernel;
    private ListenerWrapper listenerWrapper;

    /**
     * Stored so togglePlayer and initPlayer can reapply speed and aspect to a freshly built
     * engine.
     */
    private float speed;
    private int mirrorMode;
    private int aspect;

    /**
     * Value 1 selects the tx layout and classes in initPlayKernel; any other value selects the gsy
     * ones. Codes 2 and 3 also cap the speed in setSpeed.
     */
    private int playKernelCode;
    /**
     * Kept so the headers can be pushed again into each new engine after a switch.
     */
    private HashMap<String, String> playerHeaders;

    /**
     * Root view from onInitView; initPlayKernel looks up both engine layouts in it, and onDestroy
     * casts it to RelativeLayout to clear its children.
     */
    private View playerContainer;

    /**
     * Static, so it is shared by every instance; each initPlayKernel replaces it and any onDestroy
     * clears it for all of them.
     */
    static WeakReference<Context> contextRef;

    // 标记是否需要在prepare后自动播放
    private boolean shouldResume = false;

    // 记录当前URL和上次URL
    private String currentUrl = "";

    /**
     * Unlike currentUrl, never cleared by stop, release or error, so togglePlayer can replay the
     * last source on the new engine.
     */
    private String lastUrl = "";

    // prepare状态
    private boolean prepared;

    public CoreVideoPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CoreVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoreVideoPlayer(Context context) {
        super(context);
    }

    @Override
    protected void onInitView(View view) {
        // The engine code comes from PlayerSupportManager, and the screen type is restored from
        // the "SCREEN_TYPE" preference. Only FULL_SCREEN_LANDSCAPE is restored; any other saved
        // value falls back to MIN_SCREEN_PORTRAIT.
        playerContainer = view;
        this.playKernelCode = PlayerSupportManager.getInstance().getSupportPlayerKernelCode();
        int type = PrefsHelper.getInstance().getInt("SCREEN_TYPE", ScreenType.MIN_SCREEN_PORTRAIT.getType());
        Logger.i("CoreVideoPlayer", "initView ScreenType type=" + type);
        if (type == ScreenType.FULL_SCREEN_LANDSCAPE.getType()) {
            mScreenType = ScreenType.FULL_SCREEN_LANDSCAPE;
        } else {
            mScreenType = ScreenType.MIN_SCREEN_PORTRAIT;
        }
        Logger.i("CoreVideoPlayer", "initView ScreenType=" + mScreenType);
        initPlayKernel(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.core_video_player;
    }

    /////////////////////外部接口/////////////////////////////////

    public int getAspect() {
        return aspect;
    }

    public float getBufferPercentage() {
        // 100f makes the whole expression float math, e.g. buffer 30000 over duration 120000 gives
        // 25.0; a zero duration yields Infinity or NaN instead of throwing.
        return 100f * playKernel.getBufferDuration() / playKernel.getDuration();
    }

    public int getCurrentPosition() {
        return playKernel.getCurrentPosition();
    }

    public int getCurrentStatus() {
        // Status is read from the listener wrapper, which tracks it from engine callbacks and from
        // the updateCurrentStatus calls here.
        return listenerWrapper.getCurrentStatus();
    }

    public int getDuration() {
        return playKernel.getDuration();
    }

    public int getMirrorMode() {
        return mirrorMode;
    }

    public int getPlayKernelCode() {
        return playKernelCode;
    }

    public ScreenType getPlayerScreenType() {
        return mScreenType;
    }

    public View getPlayerView() {
        return playKernel.getPlayerView();
    }

    public float getSpeed() {
        return speed;
    }

    public int getVideoHeight() {
        return playKernel.getVideoHeight();
    }

    public int getVideoWidth() {
        return playKernel.getVideoWidth();
    }

    public void togglePlayer(final int playerCode) {
        AppLog.d("CoreVideoPlayer", "togglePlayer order playerCode=" + playerCode);
        // Compares the requested code with the stored one, but the stored one is the value mapped
        // by PlayerSupportManager, so a request that maps to the current engine still rebuilds it.
        if (playerCode == playKernelCode) {
            AppLog.d("CoreVideoPlayer", "togglePlayer 重复切换了");
            return;
        }
        // The old kernel is stopped and released before being replaced. currentUrl is cleared, so
        // the replay below counts as a new URL: the new kernel prepares and starts by itself.
        safeStop(true);
        // Destroyed only after stop, so the old engine is halted before its resources are
        // released.
        if (playKernel != null) playKernel.destroy();
        playKernelCode = PlayerSupportManager.getInstance().getPlayerKernelCode(playerCode);
        AppLog.d("CoreVideoPlayer", "togglePlayer really playerCode=" + playKernelCode);
        initPlayKernel(playerContainer);
        // Headers go to the new engine before replay so the first request carries them.
        if (playerHeaders != null) {
            setPlayerHeaders(playerHeaders);
        }
        if (lastUrl != null && !lastUrl.isEmpty()) {
            // pendingSeekTo may be -1 here; playUrlInternal seeks only for positive values, and
            // the status 2 callback applies any pending seek again after prepare.
            playUrlInternal(lastUrl, pendingSeekTo, true);
        }
        // Applied after the replay so the new engine's player view is resized and the speed is
        // capped again for the new engine code.
        toggleAspectRatio(aspect);
        setSpeed(speed);
    }

    public void applyRate() {
        // Pushes the stored speed unchanged; it is already capped only if it was last set through
        // setSpeed.
        playKernel.setRate(speed);
    }

    public void toggleAspectRatio(int aspectRatio) {
        aspect = aspectRatio;
        AppLog.d("CoreVideoPlayer", "toggleAspectRatio aspect=" + aspectRatio);
        AppLog.d("CoreVideoPlayer", "toggleAspectRatio getStatusBarHeight=" + BarUtils.getStatusBarHeight(AppContext.getContext()));
        // Before the first measurement both sizes are 0; in landscape full screen a post runs
        // applyInitialSize after layout, which measures and calls this method again. The current
        // call still continues with the zero sizes.
        if (initWidth <= 0 || initHeight <= 0) {
            if (mScreenType == ScreenType.FULL_SCREEN_LANDSCAPE) {
                post(() -> {
                    applyInitialSize();
                });
            }
        }
        int screenLongLine = ScreenUtils.getScreenWidth();
        int screenShortLine = ScreenUtils.getScreenHeight();
        // Normalizes so screenLongLine is the longer side in either orientation, e.g. 1080x2400
        // gives long 2400 and short 1080.
        if (screenLongLine < screenShortLine) {
            screenLongLine = ScreenUtils.getScreenHeight();
            screenShortLine = ScreenUtils.getScreenWidth();
        }
        int viewHeight;
        int viewWidth;

        // sync with the saved screen type
        if (mScreenType == ScreenType.MIN_SCREEN_PORTRAIT) {
            int type = PrefsHelper.getInstance().getInt("SCREEN_TYPE", ScreenType.MIN_SCREEN_PORTRAIT.getType());
            if (type == ScreenType.FULL_SCREEN_LANDSCAPE.getType()) {
                mScreenType = ScreenType.FULL_SCREEN_LANDSCAPE;
            }
        }

        AppLog.d("CoreVideoPlayer", "toggleAspectRatio 11mScreenType=" + mScreenType);

        if (mScreenType == ScreenType.FULL_SCREEN_LANDSCAPE) {
            Log.e("CoreVideoPlayer", "toggleAspectRatio FULL_SCREEN_LANDSCAPE screenLongLine=" + screenLongLine + " screenShortLine=" + screenShortLine);
            Log.e("CoreVideoPlayer", "toggleAspectRatio FULL_SCREEN_LANDSCAPE initWidth=" + initWidth + " initHeight=" + initHeight);
            // The measured size wins when it is larger than the reported screen size, e.g.
            // initHeight 2400 against screenLongLine 2340 gives a width of 2400.
            viewWidth = Math.max(initHeight, screenLongLine);
            viewHeight = Math.max(initWidth, screenShortLine);
        } else if (mScreenType == ScreenType.FULL_SCREEN_PORTRAIT) {
            Log.e("CoreVideoPlayer", "toggleAspectRatio FULL_SCREEN_PORTRAIT screenLongLine=" + screenLongLine + " screenShortLine=" + screenShortLine);
            viewHeight = screenLongLine;
            viewWidth = screenShortLine;
        } else if (mScreenType == ScreenType.FLOAT_SCREEN_LANDSCAPE) {
            viewWidth = (int) getContext().getResources().getDimension(R.dimen.float_player_width);
            viewHeight = (int) getContext().getResources().getDimension(R.dimen.float_player_height);
            Log.e("CoreVideoPlayer", "toggleAspectRatio FLOAT_SCREEN_LANDSCAPE viewWidth=" + viewWidth + " viewHeight=" + viewHeight);
        } else if (mScreenType == ScreenType.FLOAT_SCREEN_PORTRAIT) {
            // The same two dimensions as the landscape float case, swapped so the window is taller
            // than wide.
            viewWidth = (int) getContext().getResources().getDimension(R.dimen.float_player_height);
            viewHeight = (int) getContext().getResources().getDimension(R.dimen.float_player_width);
            Log.e("CoreVideoPlayer", "toggleAspectRatio FLOAT_SCREEN_PORTRAIT viewWidth=" + viewWidth + " viewHeight=" + viewHeight);
        } else {
            // Covers MIN_SCREEN_PORTRAIT and any other type: full short side with a 0.56 height
            // ratio, e.g. 1080 gives (int) 604.8 = 604.
            viewWidth = screenShortLine;
            viewHeight = (int) (viewWidth * 0.56f);
            Log.e("CoreVideoPlayer", "toggleAspectRatio else viewWidth=" + viewWidth + " viewHeight=" + viewHeight);
        }

        AppLog.d("CoreVideoPlayer", "toggleAspectRatio mScreenType=" + mScreenType);
        AppLog.d("CoreVideoPlayer", "toggleAspectRatio viewWidth=" + viewWidth);
        AppLog.d("CoreVideoPlayer", "toggleAspectRatio viewHeight=" + viewHeight);

        View v = getPlayerView();

        // The engine's player view layout params are changed in place and committed by
        // setLayoutParams below.
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        // Codes 2 to 6 use render mode 0 with an explicit size; any other code fills the computed
        // size with render mode 1.
        if ((3 == aspectRatio) || (2 == aspectRatio) ||
                (4 == aspectRatio) || (5 == aspectRatio) || (6 == aspectRatio)) {
            playKernel.setRenderMode(0);
            // The scale is reset first, so leaving code 2 removes its 1.2 vertical stretch.
            v.setScaleY(1f);
            // Codes 4, 5 and 6 keep one side and derive the other. Full portrait fixes the width,
            // e.g. 1080 gives heights 1920, 1440 and 1080; other types fix the height, e.g. 1080
            // gives widths 1920, 1440 and 1080. Multiplying before dividing keeps the integer
            // result exact.
            if ((3 != aspectRatio) && (2 != aspectRatio)) {
                if (mScreenType == ScreenType.FULL_SCREEN_PORTRAIT) {
                    lp.width = viewWidth;
                    // 按比例设置高度
                    if (4 == aspectRatio) {
                        lp.height = viewWidth * 16 / 9;
                    } else if (5 == aspectRatio) {
                        lp.height = viewWidth * 4 / 3;
                    } else if (6 == aspectRatio) {
                        lp.height = viewWidth;
                    }
                } else {
                    lp.height = viewHeight;
                    // 按比例设置宽度
                    if (4 == aspectRatio) {
                        lp.width = viewHeight * 16 / 9;
                    } else if (5 == aspectRatio) {
                        lp.width = viewHeight * 4 / 3;
                    } else if (6 == aspectRatio) {
                        lp.width = viewHeight;
                    }
                }
            } else {
                // Codes 2 and 3 fill the computed box; code 2 also stretches the view vertically
                // by 1.2.
                lp.height = viewHeight;
                lp.width = viewWidth;
                if (2 == aspectRatio) {
                    v.setScaleY(1.2f);
                }
            }
        } else {
            v.setScaleY(1f);
            lp.height = viewHeight;
            lp.width = viewWidth;
            playKernel.setRenderMode(1);
        }

        // Float windows always use the fixed float dimensions, overriding any ratio sizing above.
        if (mScreenType == ScreenType.FLOAT_SCREEN_LANDSCAPE ||
                mScreenType == ScreenType.FLOAT_SCREEN_PORTRAIT) {
            lp.height = viewHeight;
            lp.width = viewWidth;
        }
        v.setLayoutParams(lp);
        // Posted on every call, including the repeat call from applyInitialSize, so subscribers
        // may receive the same type twice.
        EventBus.getDefault().post(new ScreenTypeEvent(mScreenType.getType()));
        AppLog.d("CoreVideoPlayer", "toggleAspectRatio lp.width=" + lp.width);
        AppLog.d("CoreVideoPlayer", "toggleAspectRatio lp.height=" + lp.height);
    }

    /**
     * Measured view size, 0 until applyInitialSize runs; package-visible.
     */
    int initWidth = 0;
    int initHeight = 0;

    private void applyInitialSize() {
        // For example, a 2400x1080 view ends with initWidth 1080 and initHeight 2400.
        initWidth = getWidth();
        initHeight = getHeight();
        // Swaps the sides when wider than tall, so initHeight holds the longer side and pairs with
        // the screen's long side.
        if (initWidth > initHeight) {
            initWidth = initHeight;
            initHeight = getWidth();
        }
        // Re-runs the sizing now that real measurements exist; the FULL_SCREEN_LANDSCAPE branch
        // then uses them.
        toggleAspectRatio(aspect);
    }

    /**
     * Mode 1 clears both flips, 2 rotates around Y and 3 rotates around X. Modes 2 and 3 leave the
     * other axis untouched, so 2 then 3 ends with both at 180. Any other mode is stored, but the
     * view is not changed.
     */
    public void toggleMirrorMode(int mode) {
        AppLog.d("CoreVideoPlayer", "toggleMirrorMode mirrorMode=" + mode);
        mirrorMode = mode;
        View view = getPlayerView();
        if (mode == 1) {
            view.setRotationX(0);
            view.setRotationY(0);
        } else if (mode == 2) {
            view.setRotationY(180);
        } else if (mode == 3) {
            view.setRotationX(180);
        }
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        // For engine codes 2 and 3 the speed is capped and the capped value is stored, e.g. 3.0
        // becomes 2.0. It is reapplied on the next engine switch.
        if ((playKernelCode == 3 || playKernelCode == 2) && speed > 2) {
            this.speed = 2f;
        }
        playKernel.setRate(this.speed);
    }

    public void setPlaybackRate(float playbackRate) {
        // Bypasses the stored speed and the cap, so this rate is not restored after an engine
        // switch.
        playKernel.setRate(playbackRate);
    }

    /**
     * Like togglePlayer but stops with isStop false, so currentUrl is kept and nothing is
     * replayed; a later safePlay of that same URL returns early. It also re-reads the saved screen
     * type before resizing.
     */
    public void initPlayer(int playerCode) {
        AppLog.d("CoreVideoPlayer", "initPlayer order playerCode=" + playerCode);
        if (playerCode == playKernelCode) {
            AppLog.d("CoreVideoPlayer", "initPlayer 重复切换了");
            return;
        }
        safeStop(false);
        if (playKernel != null) playKernel.destroy();
        playKernelCode = PlayerSupportManager.getInstance().getPlayerKernelCode(playerCode);
        AppLog.d("CoreVideoPlayer", "initPlayer really playerCode=" + playKernelCode);
        initPlayKernel(playerContainer);
        if (playerHeaders != null) {
            setPlayerHeaders(playerHeaders);
        }
        int type = PrefsHelper.getInstance().getInt("SCREEN_TYPE", ScreenType.MIN_SCREEN_PORTRAIT.getType());
        Logger.i("CoreVideoPlayer", "initPlayer type=" + type);
        if (type == ScreenType.FULL_SCREEN_LANDSCAPE.getType()) {
            mScreenType = ScreenType.FULL_SCREEN_LANDSCAPE;
        }
        Logger.i("CoreVideoPlayer", "initPlayer ScreenType=" + mScreenType);
        toggleAspectRatio(aspect);
        setSpeed(speed);
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean isPlaying() {
        return playKernel != null && playKernel.isPlaying();
    }

    public boolean isVertical() {
        // Uses the engine's video dimensions; a square or not-yet-known size (both 0) counts as
        // not vertical.
        return getVideoHeight() > getVideoWidth();
    }

    public void safePause() {
        AppLog.d("CoreVideoPlayer", "safePause");
        // Goes through onPause, so status 4 is written even if the engine's pause throws.
        onPause();
    }

    // 重置SeekTo
    public void resetSeekTo() {
        AppLog.d("CoreVideoPlayer", "resetSeekTo");
        // -1 is the "no pending seek" value checked by the status 2 callback.
        pendingSeekTo = -1;
    }

    public boolean shouldResume() {
        return shouldResume;
    }

    /**
     * isStop true nulls currentUrl, so the next play of the same URL counts as new and
     * re-prepares; false keeps it, so the same URL is treated as already playing.
     */
    public void safeStop(boolean isStop) {
        AppLog.d("CoreVideoPlayer", "safeStop");
        PlayerTaskManager.getInstance().clearTasks();
        if (playKernel != null) {
            playKernel.stop();
        }
        if (isStop) {
            currentUrl = null;
        }
    }

    /**
     * Resumes and sets shouldResume. For engine codes 4 and 2, when the status is already 4 and a
     * URL is known, it also schedules a check 1000 ms later that force-replays currentUrl from the
     * current position if the status is still 4. If anything throws, a forced replay is scheduled
     * after 500 ms instead. Both runnables read currentUrl when they run, not when they are
     * scheduled.
     */
    public void safeStart() {
        AppLog.d("CoreVideoPlayer", "safeStart currentStatus=" + getCurrentStatus() + " isResumePlay=" + shouldResume());
        try {
            PlayerTaskManager.getInstance().resetTasks();
            // 检查当前是否在暂停状态，如果是则尝试恢复播放
            if ((getPlayKernelCode() == 4 || getPlayKernelCode() == 2) && getCurrentStatus() == 4) {
                // 如果播放器处于暂停状态，尝试重新开始播放
                if (currentUrl != null && !currentUrl.isEmpty()) {
                    AppLog.w("CoreVideoPlayer", "Player stuck in paused state, attempting to recover");
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getCurrentStatus() == 4) { // 仍然处于暂停状态
                                int currentPosition = getCurrentPosition();
                                AppLog.w("CoreVideoPlayer", "Force restart playback from position: " + currentPosition);
                                playUrlInternal(currentUrl, currentPosition, true);
                            }
                        }
                    }, 1000); // 1秒后检查
                }
            }

            // Runs even when the delayed recovery is scheduled; that check replays only if the
            // resume did not move the status away from 4.
            playKernel.resume();
            setResumePlay(true);
        } catch (Exception e) {
            AppLog.d("CoreVideoPlayer", "Error in safeStart: " + e.getMessage());
            // 如果出现异常，尝试重新开始播放
            if (currentUrl != null && !currentUrl.isEmpty()) {
                AppLog.w("CoreVideoPlayer", "safeStart failed, attempting to replay");
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playUrlInternal(currentUrl, getCurrentPosition(), true);
                    }
                }, 500);
            }
        }
    }

    public void safeResume() {
        AppLog.d("CoreVideoPlayer", "safeResume");
        // Unlike safeStart, does not touch shouldResume or the task manager.
        playKernel.resume();
    }

    /**
     * Written by safeSeekTo and consumed by the status 2 callback, so a seek made before prepare
     * is applied again once the source is ready.
     */
    private int pendingSeekTo = -1;

    public void safeSeekTo(int sec) {
        AppLog.d("CoreVideoPlayer", "safeSeekTo sec=" + sec);
        // A requested 0 becomes 1, so a pending seek is never 0 and the positive-only checks
        // elsewhere still honour it.
        if (sec == 0) sec = 1;
        // 记录跳转位置，prepare完成后再次使用
        pendingSeekTo = sec;
        playKernel.seek(sec);
    }

    /**
     * 播放给定url的视频
     * 只有URL不同时才触发prepare
     */
    public void safePlay(String url) {
        AppLog.d("CoreVideoPlayer", "safePlay");
        playUrlInternal(url, 0, false);
    }

    /**
     * 播放给定url的视频
     * 除非强制播放，只有URL不同时才触发prepare
     */
    private void playUrlInternal(String url, int seekTo, boolean force) {
        AppLog.d("CoreVideoPlayer", "safePlay:" + url + " seekTo=" + seekTo + " isForce=" + force);
        // 检查URL是否发生变化
        boolean urlChanged = (currentUrl == null || !currentUrl.equals(url));

        if (!force) {
            // 如果URL相同且不需要强制播放，可能不需要重新prepare
            if (!urlChanged) {
                AppLog.d("CoreVideoPlayer", "safePlay:" + url + " 该链接正在播放中");
                return;
            }
        }

        PlayerTaskManager.getInstance().resetTasks();

        // 记录新的URL
        if (urlChanged) {
            AppLog.i("CoreVideoPlayer", "Playing new URL, resetting states");
            // On a new URL the prepared flag, resume flag and status 1 are reset before the engine
            // is given the source.
            prepared = false;  // 重置prepared状态
            shouldResume = false;
            listenerWrapper.updateCurrentStatus(1);
        }

        currentUrl = url;
        lastUrl = url;
        playKernel.playUrl(url);
        // Only positive positions seek, so 0 and -1 both start from the beginning.
        if (seekTo > 0) {
            playKernel.seek(seekTo);
        }
        // 新URL播放时，prepare完成后需要自动开始播放
        if (urlChanged) {
            // Set only after playUrl returns; the status 2 callback reads it to auto-start. If the
            // engine reported status 2 during playUrl, the flag would still be false at that
            // moment.
            shouldResume = true;
            AppLog.i("CoreVideoPlayer", "Set shouldResume=true for new URL");
        }
    }

    /**
     * 停止播放并清空当前url
     */
    public void safeRelease() {
        AppLog.d("CoreVideoPlayer", "safeRelease");
        PlayerTaskManager.getInstance().clearTasks();
        // Unlike safeStop, calls stop without a null check on the engine.
        playKernel.stop();
        currentUrl = null;
    }

    /**
     * Order: clear tasks, stop and drop the URL, destroy the engine, empty the container, then
     * drop the shared static context reference. The instance is not usable afterwards.
     */
    public void onDestroy() {
        AppLog.d("CoreVideoPlayer", "onDestroy");
        PlayerTaskManager.getInstance().clearTasks();
        safeRelease();
        playKernel.destroy();
        ((RelativeLayout) playerContainer).removeAllViews();
        if (contextRef != null) {
            contextRef.clear();
            contextRef = null;
        }
    }

    public void onPause() {
        AppLog.d("CoreVideoPlayer", "onPause currentStatus=" + getCurrentStatus());
        try {
            playKernel.pause();
            // Status 4 is written even when pause throws, so getCurrentStatus and the safeStart
            // recovery check both see 4.
            listenerWrapper.updateCurrentStatus(4);
        } catch (Exception e) {
            AppLog.d("CoreVideoPlayer", "Error in onPause: " + e.getMessage());
            // 即使pause失败，也更新状态为暂停
            listenerWrapper.updateCurrentStatus(4);
        }
    }

    /**
     * With shouldResume set it resumes; for engine codes 2 and 4 a posted check writes status 3 if
     * the engine is playing. An exception clears the flag. Without the flag it only arms it, so
     * after a fresh engine (flag false) the first call arms and a second call resumes.
     */
    public void onResume() {
        AppLog.d("CoreVideoPlayer", "onResume mShouldResume=" + shouldResume + " currentStatus=" + getCurrentStatus());
        if (shouldResume) {
            try {
                playKernel.resume();
                // 如果是恢复播放，更新状态为播放中
                if (getPlayKernelCode() == 2 || getPlayKernelCode() == 4) {
                    // 延迟检查播放状态
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (playKernel.isPlaying()) {
                                listenerWrapper.updateCurrentStatus(3);
                            }
                        }
                    });
                }
            } catch (Exception e) {
                AppLog.d("CoreVideoPlayer", "Error in onResume: " + e.getMessage());
                shouldResume = false;
            }
        } else {
            shouldResume = true;
        }
    }

    /**
     * 由外部调用，停止并清空url
     */
    public void stopAndClearUrl() {
        // Same as safeStop(true): tasks cleared, engine stopped, currentUrl nulled, lastUrl kept.
        safeStop(true);
    }

    /**
     * @param isMute true表示静音
     */
    public void setMute(boolean isMute) {
        playKernel.setMute(isMute);
    }

    /**
     * Each setter stores the listener in a field and also writes it into the current wrapper;
     * initPlayKernel copies the fields into every new wrapper, so listeners survive engine
     * switches.
     */
    public void setOnBufferingUpdateListener(PlayerListeners.OnBufferingUpdateListener listener) {
        this.onBufferingUpdateListener = listener;
        if (listenerWrapper != null) {
            listenerWrapper.OnBufferingUpdateListener = listener;
        }
    }

    public void setOnCompletionListener(PlayerListeners.OnCompletionListener listener) {
        this.onCompletionListener = listener;
        if (listenerWrapper != null) {
            listenerWrapper.OnCompletionListener = listener;
        }
    }

    public void setOnErrorListener(PlayerListeners.OnErrorListener listener) {
        this.onErrorListener = listener;
        if (listenerWrapper != null) {
            listenerWrapper.OnErrorListener = listener;
        }
    }

    public void setOnInfoListener(PlayerListeners.OnInfoListener listener) {
        this.onInfoListener = listener;
        if (listenerWrapper != null) {
            listenerWrapper.OnInfoListener = listener;
        }
    }

    public void setOnPreparedListener(PlayerListeners.OnPreparedListener listener) {
        this.onPreparedListener = listener;
        if (listenerWrapper != null) {
            listenerWrapper.OnPreparedListener = listener;
        }
    }

    public void setOnSeekCompleteListener(PlayerListeners.OnSeekCompleteListener listener) {
        this.onSeekCompleteListener = listener;
        if (listenerWrapper != null) {
            listenerWrapper.OnSeekCompleteListener = listener;
        }
    }

    public void setOrientation(int orientation) {
        // Stores the value, then recomputes the player view size.
        this.orientation = orientation;
        toggleAspectRatio(aspect);
    }

    public void setPlayerHeaders(HashMap<String, String> playerHeaders) {
        this.playerHeaders = playerHeaders;
        // Kept in playerHeaders so togglePlayer and initPlayer can reapply them to a new engine.
        playKernel.setPlayerHeaders(playerHeaders);
    }

    private int orientation = 1;
    /**
     * Overwritten in onInitView from the saved preference.
     */
    private ScreenType mScreenType = ScreenType.MIN_SCREEN_PORTRAIT;

    public void setPlayerScreenType(ScreenType screenType) {
        AppLog.d("CoreVideoPlayer", "setPlayerScreenType screenType=" + screenType);
        // A MIN_SCREEN_PORTRAIT set here can still be replaced by FULL_SCREEN_LANDSCAPE inside
        // toggleAspectRatio when the preference says so.
        mScreenType = screenType;
        toggleAspectRatio(aspect);
    }

    public void setResumePlay(boolean isResumePlay) {
        // Read by onResume and by the status 2 auto-start check.
        this.shouldResume = isResumePlay;
    }

    /**
     * Public fields; assigning them directly, rather than through the setters, reaches the wrapper
     * only at the next initPlayKernel.
     */
    public PlayerListeners.OnCompletionListener onCompletionListener;
    public PlayerListeners.OnInfoListener onInfoListener;
    public PlayerListeners.OnErrorListener onErrorListener;
    public PlayerListeners.OnPreparedListener onPreparedListener;
    public PlayerListeners.OnBufferingUpdateListener onBufferingUpdateListener;
    public PlayerListeners.OnSeekCompleteListener onSeekCompleteListener;

    /**
     * Shows the layout for the chosen engine and hides the other, then creates the engine and
     * wrapper by class name through their no-arg constructors. Reflection failures are only
     * printed, leaving playKernel and listenerWrapper as they were before.
     */
    private void initPlayKernel(View view) {
        String playKernelClassName;
        String playKernelListenerClassName;
        if (1 == playKernelCode) {
            //腾讯
            view.findViewById(R.id.gsy_player_layout).setVisibility(GONE);
            view.findViewById(R.id.tx_player_layout).setVisibility(VISIBLE);
            playKernelClassName = "com.galvivo.player.kernel.tx.TXPlayKernel";
            playKernelListenerClassName = "com.galvivo.player.kernel.tx.TXListenerWrapper";
        } else {
            view.findViewById(R.id.tx_player_layout).setVisibility(GONE);
            view.findViewById(R.id.gsy_player_layout).setVisibility(VISIBLE);
            playKernelClassName = "com.galvivo.player.kernel.gsy.GSYPlayKernel";
            playKernelListenerClassName = "com.galvivo.player.kernel.gsy.GSYListenerWrapper";
        }
        //反射加载播放器内核
        try {
            Log.w("CoreVideoPlayer", "initPlayKernel playKernelClassName=" + playKernelClassName);
            // The class names are resolved at run time, so renaming or removing those classes
            // fails here rather than at compile time.
            playKernel = (BasePlayKernel) Class.forName(playKernelClassName).newInstance();
            listenerWrapper = (ListenerWrapper) Class.forName(playKernelListenerClassName).newInstance();
            listenerWrapper.setPlayKernelCode(playKernelCode);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        // The previous shared reference is dropped before a new one wraps this view's context for
        // createPlayKernel.
        if (contextRef != null) {
            contextRef.clear();
            contextRef = null;
        }
        contextRef = new WeakReference<>(getContext());
        playKernel.createPlayKernel(contextRef.get(), playKernelCode);
        playKernel.onInit(view);
        // Reset so a new engine does not auto-start from the previous engine's flag;
        // togglePlayer's replay sets it again for the new URL.
        shouldResume = false;

        listenerWrapper.setOnStatusChangeCallBack(new ListenerWrapper.OnStatusChangeCallBack() {
            @Override
            public void onCurrentStatusChanged(int currentStatus) {
                // On status -1 currentUrl becomes "", so the next safePlay of the same URL counts
                // as changed and prepares again; the error listener is called with a null player
                // and -1, 0.
                if (currentStatus == -1) {
                    currentUrl = "";
                    if (listenerWrapper != null && listenerWrapper.OnErrorListener != null) {
                        listenerWrapper.OnErrorListener.onError(null, -1, 0);
                    }
                } else if (currentStatus == 2) {
                    // Any pending seek is applied first, then cleared. The reset must follow the
                    // call, because safeSeekTo writes pendingSeekTo again.
                    prepared = true;
                    // 跳转到指定位置
                    if (pendingSeekTo != -1) {
                        safeSeekTo(pendingSeekTo);
                        pendingSeekTo = -1;
                    }
                    // 检查是否需要自动开始播放
                    if (shouldResume) {
                        AppLog.i("CoreVideoPlayer", "Video prepared and shouldResume=true, auto starting playback");
                        // 延迟一小段时间确保播放器完全准备好
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getCurrentStatus() == 2 && shouldResume) {
                                    playKernel.resume();
                                    AppLog.i("CoreVideoPlayer", "Auto-started playback after preparation");
                                }
                            }
                        }, 100);
                    }
                }
            }
        });

        // Copies the listeners registered through the setters into the new wrapper.
        listenerWrapper.OnInfoListener = onInfoListener;
        listenerWrapper.OnErrorListener = onErrorListener;
        listenerWrapper.OnPreparedListener = onPreparedListener;
        listenerWrapper.OnCompletionListener = onCompletionListener;
        listenerWrapper.OnSeekCompleteListener = onSeekCompleteListener;
        listenerWrapper.OnBufferingUpdateListener = onBufferingUpdateListener;

        // Attached last, after the status callback and listeners are in place, so no early engine
        // event finds them unset.
        playKernel.setPlayerListener(listenerWrapper);
    }
}
