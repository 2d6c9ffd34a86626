/*
 * Adapts a CoreVideoPlayer to a ControllerView, a MenuView and a ScreenHost. The constructor
 * registers this adapter as the player's listener, and UI events arrive through the
 * ExternalListener callbacks. Player callbacks and a Timer task post numbered messages to a
 * PlayerHandler, which calls handleStatusMessage on the handler's thread to update the controller,
 * progress and daily play time. An optional external listener gets most UI events first; when it
 * returns true, the adapter skips its own default action. Two shared speed fields let a temporary
 * speed-up be undone, and changeScreenType remembers the screen type before a floating window so
 * restoreScreenType can return to it.
 */
package com.galvivo.player;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;

import com.galvivo.engineer.EngineLog;
import com.galvivo.plugin.provider.ICastProvider;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import app.log.Logger;

import events.SeekEvent;
import events.SpeedEvent;

import app.service.ServiceLocator;

import playback.PlaybackControl;

import permission.PermissionHelper;

import com.galvivo.engineer.DebugLog;

import floating.FloatPlayerHandler;

import app.drawable.AppContext;

import app.drawable.PrefsHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 播放器适配器类
 * 该类封装了视频播放器的核心功能，提供了播放控制、状态管理、视频切换等接口
 * 同时处理播放器的生命周期事件，如暂停、恢复、销毁等
 * 
 * 功能模块：
 * 1. 视频播放控制：支持播放、暂停、停止、继续播放等操作
 * 2. 状态管理：监听和更新播放器状态，包括进度、缓冲等
 * 3. 视频切换：支持URL切换
 * 4. 生命周期管理：处理Activity周期事件，如暂停、恢复、销毁
 * 5. 屏幕类型管理：支持全屏、半屏等多种显示模式
 */
public class PlayerAdapter implements ExternalListener, PlayerListeners.OnInfoListener,
        PlayerListeners.OnErrorListener, PlayerListeners.OnPreparedListener,
        PlayerListeners.OnCompletionListener, PlayerListeners.OnBufferingUpdateListener,
        PlayerListeners.OnSeekCompleteListener, PlayerInfo {
    // 上下文对象，用于Android系统交互
    private Context context;
    // 外部监听器，用于转发播放器事件（ExternalListener接口实例）
    public ExternalListener externalListener;
    // 播放器控制器视图，负责UI控制（包含播放/暂停按钮、进度条等UI元素）
    public ControllerView controllerView;
    // 播放器状态监听器（StatusListener接口实例，用于监听播放状态变化）
    private StatusListener statusListener;
    // 核心视频播放器实例
    public CoreVideoPlayer player;
    // 播放控制
    public PlaybackControl playbackControl;
    // 播放器宿主接口（ScreenHost类型，用于屏幕相关操作的接口）
    private ScreenHost screenHost;
    // 菜单视图（MenuView类型，负责菜单UI）
    private MenuView menuView;
    // 浮动播放器处理器（FloatPlayerHandler类型，用于处理画中画模式）
    private FloatPlayerHandler floatPlayerHandler;
    // 视频播放进度（0-1范围，表示当前播放到视频总长度的百分比）
    private float progress = 0.0f;
    // 视频缓冲进度（0-1范围，表示当前缓冲到视频总长度的百分比）
    private float bufferPercent = 0.0f;
    // 进度计算定时器（Timer类型，用于定期更新播放进度）
    private Timer timer;
    // 播放进度更新任务（TimerTask类型，定时执行的进度更新操作）
    private TimerTask progressTask;
    // 消息处理器（PlayerHandler类型，用于在主线程处理播放器相关消息）
    private PlayerHandler handler;
    // 上次处理时的播放状态
    private int lastStatus = 0;
    // 视频播放URI（Uri类型，用于投屏功能的视频地址）
    public Uri castUri;
    // 当前播放的视频URL
	public String currentUrl;
    // 投屏视频URL
    private String originalUrl = null;
    // 试看时间
    private long freeTimeSeconds = -1;

    /**
     * Preference key for the play-time total of the current day; updatePlayTodayTime adds 5 to it
     * on every fifth progress tick while the player reports status 3.
     */
    public static String playTodayTimeKey = "sp_play_today_time";
    /**
     * Preference key for the wall-clock time in milliseconds of the last daily-time write;
     * DateUtils.isToday on this value decides whether the total continues or starts again from
     * zero.
     */
    public static String playTimeMarkKey = "sp_play_time_mark";

    /**
     * Counts ticks seen by updatePlayTodayTime; only ticks 5, 10, 15 and so on may write, each
     * adding 5 to the daily total.
     */
    private long tickCount = 0;
    /**
     * Last mute state chosen by the user; it is applied to the controller again when a reset
     * message (what 3) is handled.
     */
    private boolean muteEnabled = false;
    /**
     * Gates the long-press speed-up in onTripleSpeedTouch; when false, the touch is ignored.
     */
    private boolean gestureEnabled = true;

    /**
     * Title passed to the controller by setVideoName and to the cast service by startCast.
     */
    public String videoName;
    /**
     * Speed to return to after a temporary speed-up; setPlaybackSpeed and restoreNormalSpeed write
     * it, and setPlaySpeed leaves it alone.
     */
    private float normalSpeed;
    /**
     * Speed in effect now; it also sets the progress tick period of 1000 / playbackSpeed
     * milliseconds.
     */
    private float playbackSpeed;
    /**
     * 构造函数，初始化播放器适配器
     * 
     * @param context Android上下文对象，用于访问系统资源和服务
     * @param host    屏幕宿主接口，用于屏幕相关操作（如切换全屏/半屏）
     * @param player  核心视频播放器实例，负责实际的视频播放功能
     */
    public PlayerAdapter(Context context, ScreenHost host, CoreVideoPlayer player) {
        // The handler is created with Handler's no-argument constructor, so its messages run on
        // the Looper of the thread that builds this adapter.
        this.context = context;                      // 保存Android上下文引用
        this.player = player;                        // 保存播放器引用
        this.screenHost = host;                      // 保存屏幕宿主引用
        this.handler = new PlayerHandler(this);      // 创建用于处理播放器消息的Handler（指定当前适配器为参数）
        // No timer exists yet, so this only sets both speed fields to 1.0 and posts a SpeedEvent;
        // no progress task is rescheduled.
        this.setPlaybackSpeed(1.0f); // 播放速度
        // 设置播放器事件监听器，将播放器事件转发到当前类进行处理
        this.player.setOnInfoListener(this);         // 设置信息监听器（处理播放信息事件）
        // onInfo changes the controller directly. The other callbacks change the UI by posting
        // messages to the handler, and onCompletion also calls the status listener directly.
        this.player.setOnErrorListener(this);        // 设置错误监听器（处理播放错误）
        this.player.setOnPreparedListener(this);     // 设置准备监听器（处理播放准备就绪事件）
        this.player.setOnCompletionListener(this);   // 设置完成监听器（处理播放完成事件）
        this.player.setOnSeekCompleteListener(this); // 设置跳转完成监听器（处理进度跳转完成事件）
        this.player.setOnBufferingUpdateListener(this); // 设置缓冲更新监听器（处理缓冲进度更新）
    }

    /**
     * 处理状态变化消息
     * 根据不同的状态码更新UI和内部状态
     * @param msg 消息对象，包含状态信息和相关数据
     */
    private void handleStatusMessage(Message msg) {
        String TAG = "PlayerAdapter";
        // Message 3 is sent only by onPlayerReset; it applies the remembered mute state before the
        // status refresh below.
        if (msg.what == 3) {
            if (this.controllerView != null)
                this.controllerView.setMuteEnable(this.muteEnabled);
        }
        // The refresh runs every time for reset (3) and event (2) messages. For timer ticks (1) it
        // runs only when the player status differs from the one recorded after the previous
        // message.
        if (msg.what == 3 || msg.what == 2  || this.lastStatus != this.player.getCurrentStatus()) {
            if (this.controllerView != null) {
                int status = this.player.getCurrentStatus();
                if (msg.what == 2) {
                    // A message 2 whose obj is Boolean true replaces the player status with arg1.
                    // onError sends arg1 = -1 this way, so the error branch runs whatever the
                    // player itself reports.
                    if (msg.obj instanceof Boolean && (boolean) msg.obj) status = msg.arg1;
                }
                DebugLog.d(TAG, "MSG_STATUS_CHANGED status=" + status);
                // Statuses 0, 4 and 5 show the play button, 1 shows loading, 2 and 3 show the
                // playing UI, and -1 shows the error state; any other value leaves the controller
                // unchanged.
                switch (status) {
                    case 0:
                    case 4:
                    case 5:
                        this.controllerView.setPlayStatus(true);
                        break;
                    case 1:
                        this.controllerView.setPlayStatus(false);
                        this.controllerView.setLoadingVisibility(true);
                        this.controllerView.setErrorState(false, -1);
                        break;
                    // The timer is started only when no task exists, so repeated messages do not
                    // reschedule it. The host container that playUrl made visible is hidden again.
                    case 2:
                    case 3:
                        // 确保开始进度计时
                        if (progressTask == null) startProgressTimer();
                        this.screenHost.getContainerView().setVisibility(View.GONE);
                        this.controllerView.setPlayStatus(false);
                        this.controllerView.setLoadingVisibility(false);
                        this.controllerView.setErrorState(false, -1);
                        this.controllerView.setPlayerCoverVisibility(false);
                        this.controllerView.setControllerVisibility(true);
                        break;
                    case -1: // 播放错误
                        // The player is stopped and its URL cleared, and the timer is stopped so
                        // no more ticks arrive; the controller is then hidden behind the error
                        // state.
                        this.getCorePlayer().stopAndClearUrl();
                        stopProgressTimer(); // 停止进度计时器
                        this.controllerView.setPlayStatus(false);
                        this.controllerView.setLoadingVisibility(false);
                        this.controllerView.setErrorState(true, -1);
                        this.controllerView.setControllerVisibility(false);
                        break;
                }
            }
            // The status listener is notified each time this block runs, even with no controller.
            // It gets the player's own status, not an arg1 override, together with msg.obj.
            if (this.statusListener != null) {
                this.statusListener.onStatusChanged(this.player.getCurrentStatus(), msg.obj);
            }
        }
        // 更新进度条
        if (msg.what == 1 && this.player.isPlaying()) {
            // Ticks are used only while playing and with a positive duration, which also avoids
            // dividing by zero. Example: position 30000 of duration 120000 gives progress 0.25,
            // and a buffer percentage of 80 gives 0.8.
            int duration = this.player.getDuration();
            if (duration > 0) {
                this.progress = (float) this.player.getCurrentPosition() / duration;
                if (this.screenHost != null) {
                    this.screenHost.updateTime(duration, this.player.getCurrentPosition());
                }
                this.bufferPercent = this.player.getBufferPercentage() / 100f;
                // 调用ControllerView更新进度条和时间
                if (this.controllerView != null) {
                    this.controllerView.updateProgress(this.progress, this.bufferPercent, duration);
                    // Forwards the current speed to the external listener on every tick, not only
                    // when it changes.
                    onSpeedChanged(this.playbackSpeed);
                }
                if (this.playbackControl != null) {
                    // 检查播放器状态
                    if (this.player.isPlaying()) {
                        this.playbackControl.update(this.player.getCurrentPosition());
                    } else {
                        this.playbackControl.pause();
                    }
                }
                // freeTimeSeconds is multiplied by 1000 before the comparison. With 60, any
                // position above 60000 fires onPositionPreview on every tick; -1 or 0 turns the
                // check off.
                if(freeTimeSeconds > 0 && this.player.getCurrentPosition() > freeTimeSeconds * 1000){
                    onPositionPreview(this.player.getCurrentPosition());
                }
                // Daily play-time bookkeeping runs once per handled tick while playing with a
                // known duration.
                updatePlayTodayTime();
            }
        }
        // Recorded after every message, so the next timer tick refreshes the UI only on a real
        // status change.
        this.lastStatus = this.player.getCurrentStatus();
    }

    /**
     * 绑定控制器监听器
     * 设置当前适配器作为控制器事件的监听者
     * 
     * @param controllerView 控制器视图，负责显示播放控制UI的组件
     */
    private void bindControllerListener(ControllerView controllerView) {
        controllerView.setOnControllerEventListener(this);
    }

    /**
     * 绑定菜单视图监听器
     * 设置当前适配器作为菜单事件的监听者
     * 
     * @param menuView 菜单视图，负责显示选择菜单的UI组件
     */
    private void bindMenuListener(MenuView menuView) {
        menuView.setMenuListener(this);
    }

    /**
     * 设置播放控制
     * 
     * @param playbackControl 播放控制
     */
    public void setPlaybackControl(PlaybackControl playbackControl) {
        // Optional; every use in this class checks it for null first.
        this.playbackControl = playbackControl;
    }

    /**
     * 设置外部控制器视图
     * 
     * @param controller 控制器视图，负责显示播放控制的UI
     */
    public void setController(ControllerView controller) {
        // The controller must be set before any click handler runs, because restoreNormalSpeed,
        // called at the start of most handlers, uses it directly.
        this.controllerView = controller;
        this.bindControllerListener(controller); // 绑定控制器事件监听器
    }

    /**
     * 设置菜单视图
     * 
     * @param menuView 菜单视图，负责显示菜单的UI组件
     */
    public void setMenuView(MenuView menuView) {
        // Optional; onMenuClicked checks it for null before showing it.
        this.menuView = menuView;
        this.bindMenuListener(menuView); // 绑定菜单事件监听器
    }

    /**
     * 记录日志信息
     * 
     * @param message 日志消息内容
     */
    private void onEventRequestedLog(String message) {
        Logger.w("PlayerAdapter", message);
    }

    @Override
    public void onTripleSpeedTouch(View view, boolean touched) {
        // Only a touch with gestureEnabled true has any effect.
        if(!this.gestureEnabled) return;
        float eventSpeed;
        // On touch, the speed goes up through setPlaySpeed, which keeps normalSpeed so that
        // release can restore it. The controller is hidden while the indicator shows the raised
        // speed.
        if(touched){
            EngineLog.d("PlayerAdapter", "开始三倍速=" + this.normalSpeed);
            eventSpeed = 3.0f;
            // 部分播放内核最高使用两倍速
            if(this.player.getPlayKernelCode() == 3 || 2 == this.player.getPlayKernelCode()) {
                eventSpeed = 2.0f;
            }
            this.setPlaySpeed(eventSpeed);
            this.player.setPlaybackRate(eventSpeed);
            this.controllerView.setSpeedIndicator(true, eventSpeed);
            this.controllerView.setControllerVisibility(false);
        }else{
            EngineLog.d("PlayerAdapter", "取消三倍速=" + this.normalSpeed);
            // On release, both speed fields return to normalSpeed and the player applies its rate
            // again; setPlaybackSpeed also reschedules a running progress task for the restored
            // period.
            this.setPlaybackSpeed(this.normalSpeed);
            this.player.applyRate();
            this.controllerView.setSpeedIndicator(false, this.normalSpeed);
            this.controllerView.resetSpeedIndicator();
        }
    }

    /**
     * The click handlers share one return rule: false when the external listener took the event
     * and the default was skipped, true when the adapter handled it.
     */
    @Override
    public boolean onMuteToggled(View view, boolean muted) {
        // Every interaction first ends any temporary speed-up.
        this.restoreNormalSpeed();
        // 记录静音状态
        this.muteEnabled = muted;
        // 优先让外部回调处理，如果返回true则不再执行默认静音逻辑
        if(this.externalListener != null && this.externalListener.onMuteToggled(view, muted) == true) return false;
        // muteEnabled is recorded even when the external listener takes the event; the player is
        // muted only on the default path.
        this.player.setMute(muted);
        return true;
    }

    /**
     * 进度条拖动事件处理
     * 处理用户拖动进度条的行为，支持预览和实际跳转
     * 
     * @param seekBar  进度条视图对象
     * @param position 进度变化类型，为1时执行跳转
     * @param progress 当前进度值(0-1的浮点数)，已转换为视频时长百分比
     * @return 是否消费了事件，true表示已处理
     */
    @Override
    public boolean onProgressChanged(View seekBar, int position, float progress) {
        // The external listener hears the change first, but its return value is ignored and a
        // listener that is itself a PlayerAdapter is skipped, so the default handling always
        // follows.
        if (this.externalListener != null && !(this.externalListener instanceof PlayerAdapter)) {
            EngineLog.d("PlayerAdapter", "onViewProgressChanged----" + this.externalListener.toString());
            this.externalListener.onProgressChanged(seekBar, position, progress);
        }
        // 将进度百分比转换为实际播放位置
        int sec = (int)(this.player.getDuration() * progress);
        
        // 记录调试日志
        DebugLog.d("PlayerAdapter", "onViewProgressChanged progress=" + progress);
        // The target is duration * progress, truncated to int; with a duration of 120000 and
        // progress 0.5, the seek goes to 60000.
        DebugLog.d("PlayerAdapter", "onViewProgressChanged sec=" + sec);
        
        // Only change type 1 seeks; other types just log and return true. After a seek, the
        // playback control pauses and a SeekEvent is posted on the default EventBus.
        if (position == 1) {
            // 执行跳转操作
            this.player.safeSeekTo(sec);
            if(this.playbackControl != null) this.playbackControl.pause();
            EventBus.getDefault().post(new SeekEvent());

        }
        
        return true;
    }

    /**
     * 投屏按钮点击事件处理
     * 处理投屏组件点击，启动投屏功能
     * 
     * @param view 点击的按钮视图对象
     * @return 是否消费了事件，true表示已处理
     */
    @Override
    public boolean onCastClicked(View view) {
        // Not forced, so the external listener can still take over the cast inside startCast.
        this.restoreNormalSpeed();
        // 调用启动投屏方法，不是强制投屏
        return startCast(view.getContext(), view, false);
    }

    @Override
    public void onPositionPreview(int position) {
        // Passed on unchanged; handleStatusMessage calls this on each tick while the position is
        // past the trial limit.
        if(this.externalListener != null) this.externalListener.onPositionPreview(position);
    }

    /**
     * 播放器跳转完成回调
     * 当播放器完成跳转操作后调用，可以在这里处理跳转后的UI更新
     * 
     * @param iMediaPlayer 媒体播放器实例
     */
    @Override
    public void onSeekComplete(IMediaPlayer iMediaPlayer) {
        // Sent to the handler as message 2, so the status refresh runs on the handler's thread.
        DebugLog.d("PlayerAdapter", "onSeekComplete");
        // 更新UI状态
        this.handler.sendEmptyMessage(2);
    }

    /**
     * 播放器错误回调
     * 当播放过程中出现错误时调用，可以在这里处理错误情况
     * 
     * @param iMediaPlayer 媒体播放器实例
     * @param what 错误类型码，表示错误的种类
     * @param extra 额外信息，可能包含更详细的错误详情
     * @return 是否已处理错误，true表示错误已处理，不需要继续传播
     */
    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        // With no controller, nothing is posted. Otherwise message 2 with obj true and arg1 -1
        // forces the error branch of handleStatusMessage. False is returned either way.
        if (controllerView == null) return false;
        DebugLog.d("PlayerAdapter","onError what="+what);
        Message msg = new Message();
        msg.what = 2;
        msg.arg1 = -1;
        msg.obj = true;
        this.handler.sendMessage(msg);
        return false;
    }

    @Override
    public void onEventRequested() {
        // Posts an EventRequest on the default EventBus; nothing else in this class reacts to it.
        EventBus.getDefault().post(new EventRequest());
    }

    @Override
    public void onSpeedChanged(float speed) {
        // Called on every progress tick with the current playbackSpeed.
        if(this.externalListener != null) this.externalListener.onSpeedChanged(speed);
    }

    @Override
    public boolean onScaleClicked(View view) {
        this.onEventRequestedLog("onViewScaleClicked");
        this.restoreNormalSpeed();
        if (this.externalListener != null && this.externalListener.onScaleClicked(view) == true) return false;
        // The default scale action is a manual screen switch: changeScreenType chooses full screen
        // or half screen from the video's shape and the Activity's requested orientation.
        changeScreenType(false, false);
        return true;
    }

    @Override
    public boolean onStopClicked(View view) {
        Logger.i("PlayerAdapter", "onViewStopClicked");
        this.restoreNormalSpeed();
        if (this.externalListener != null && this.externalListener.onStopClicked(view) == true) return false;
        // The default stop pauses the player instead of releasing it, pauses the playback control
        // and cancels the timer, so no ticks arrive until playback resumes.
        this.player.safePause();
        if(this.playbackControl != null) this.playbackControl.pause();
        stopProgressTimer();
        return true;
    }

    @Override
    public boolean onMenuClicked(View view) {
        this.restoreNormalSpeed();
        if (this.externalListener != null && this.externalListener.onMenuClicked(view) == true) return false;
        // The menu is shown only if a MenuView was set; the event counts as handled either way.
        if (menuView != null) {
            menuView.setMenuVisibility(true);
        }
        return true;
    }

    /**
     * 播放完成回调
     * 当视频播放结束时调用，可以在这里处理播放完成后的操作
     * 
     * @param iMediaPlayer 媒体播放器实例
     */
    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        // Skipped with no controller. The status listener gets 5 directly, then message 2 runs the
        // regular refresh, which notifies it again with the player's own status.
        if (controllerView == null) return;
        DebugLog.d("PlayerAdapter", "onCompletion");
        if (this.statusListener != null) {
            this.statusListener.onStatusChanged(5, null);
        }
        this.handler.sendEmptyMessage(2);
    }

    /**
     * 播放器准备就绪回调
     * 当播放器完成初始化并准备好播放时调用
     *
     * @param iMediaPlayer 媒体播放器实例
     */
    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        // The refresh and the auto-start run 200 ms later on the handler's thread; playback is
        // started only if the status is then 2 and the player says it should resume.
        DebugLog.d("PlayerAdapter", "onPrepared - player status: " + this.player.getCurrentStatus());

        // 使用Handler延迟一小段时间确保视频已准备就绪
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 更新UI状态
                PlayerAdapter.this.handler.sendEmptyMessage(2);

                // 确保视频已开始播放
                if (player.getCurrentStatus() == 2 && player.shouldResume()) {
                    DebugLog.w("PlayerAdapter", "Video prepared but not playing, triggering auto-play");
                    // 主动触发播放
                    player.safeStart();
                }
            }
        }, 200);
    }

    @Override
    public boolean onPlayClicked(View view) {
        // This path always restarts the progress timer, cancelling any existing task, and then
        // starts the player.
        Logger.i("PlayerAdapter", "onViewPlayClicked");
        this.restoreNormalSpeed();
        // 通知外部监听器播放按钮被点击，如果返回true则不再执行默认播放逻辑
        if ((this.externalListener != null && this.externalListener.onPlayClicked(view) == true)) return false;
        // 隐藏播放器容器
        this.screenHost.getContainerView().setVisibility(View.GONE);
        // These are the same controller changes that statuses 2 and 3 make in handleStatusMessage,
        // applied at once instead of waiting for a status message.
        this.controllerView.setPlayStatus(false);
        this.controllerView.setLoadingVisibility(false);
        this.controllerView.setErrorState(false, -1);
        this.controllerView.setPlayerCoverVisibility(false);
        this.controllerView.setControllerVisibility(true);
        // 启动进度计时器
        startProgressTimer();
        // 开始播放
        this.player.safeStart();
        // 动画转圈
        if(this.playbackControl != null) this.playbackControl.resume();
        return true;
    }

    @Override
    public CoreVideoPlayer getCorePlayer() {
       return this.player;
    }

    @Override
    public boolean onFullScreenClicked(View view) {
        this.restoreNormalSpeed();
        // 如果外部监听器已处理全屏事件，则不再执行默认逻辑
        if ((this.externalListener != null && this.externalListener.onFullScreenClicked(view) == true)) return false;
        // 获取当前Activity引用
        Activity activity;
        // The Activity comes from the context when possible, otherwise from the host; with
        // neither, the event is reported as not handled.
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            // 尝试通过宿主获取Activity
            activity = this.screenHost.getActivity();
        }
        if (activity == null) return false;
        // 根据当前屏幕方向决定切换模式
        if (this.screenHost.getScreenType() == ScreenType.FULL_SCREEN_LANDSCAPE
                || this.screenHost.getScreenType() == ScreenType.FULL_SCREEN_PORTRAIT) {
            // 如果处于全屏，切换为半屏竖屏
            PrefsHelper.getInstance().putInt("SCREEN_TYPE", ScreenType.MIN_SCREEN_PORTRAIT.getType());
            // 设置控制器为竖屏显示
            this.controllerView.setOrientation(1);
            // 设置Activity为竖屏方向
            activity.setRequestedOrientation(this.controllerView.getOrientation());
            // 设置播放器为紧凑模式
            this.player.setOrientation(this.controllerView.getOrientation());
            // Host and player both switch to MIN_SCREEN_PORTRAIT, and that type is stored under
            // SCREEN_TYPE in preferences. The controller orientation is set to 1, then read back
            // and applied to the Activity and the player.
            this.screenHost.setScreenType(ScreenType.MIN_SCREEN_PORTRAIT);
            this.player.setPlayerScreenType(ScreenType.MIN_SCREEN_PORTRAIT);
        } else if (view != null) {
            // 其他情况直接退出Activity
            activity.onBackPressed();
        }
        // A null view outside full screen does nothing, yet the event is still reported as
        // handled.
        return true;
    }

    /**
     * 触摸事件过滤器
     * 用于处理全局触摸事件
     * @param view 触发事件的视图对象
     * @param touchEvent 触摸事件标志
     * @return 是否消费事件，true表示事件已处理并消费
     */
    @Override
    public boolean onTouchFilter(View view, boolean touchEvent) {
        this.restoreNormalSpeed();
        // Returns false when the external listener took the touch and true otherwise; each
        // filtered touch also ends a temporary speed-up.
        return !(this.externalListener != null && this.externalListener.onTouchFilter(view, touchEvent) == true);
    }

    @Override
    public boolean onDoubleClicked(View view) {
        Logger.i("PlayerAdapter", "onViewDoubleClicked");
        this.restoreNormalSpeed();
        // 调用外部监听器，如果外部监听器处理了双击事件，则不再继续处理
        if (this.externalListener != null && this.externalListener.onDoubleClicked(view) == true) return false;
        // 如果播放器未播放，则开始播放模式
        if (!this.player.isPlaying()) {
            // 隐藏播放器容器
            this.screenHost.getContainerView().setVisibility(View.GONE);
            // A double click toggles playback. When not playing, it shows the playing UI, starts
            // the timer and resumes through onHostResume; when playing, it pauses through
            // onHostPause.
            this.controllerView.setPlayStatus(false);
            this.controllerView.setLoadingVisibility(false);
            this.controllerView.setErrorState(false, -1);
            this.controllerView.setPlayerCoverVisibility(false);
            this.controllerView.setControllerVisibility(true);
            // 启动进度计时器
            startProgressTimer();
            // 恢复播放
            this.onHostResume();
            // 动画转圈
            if(this.playbackControl != null) this.playbackControl.resume();
        } else {
            // 如果播放器已在播放，则执行暂停操作
            this.onHostPause();
            // 动画停止
            if(this.playbackControl != null) this.playbackControl.pause();
        }
        return true;  // 处理了事件
    }

    /**
     * 更新播放时长与本日播放时长
     */
    public void updatePlayTodayTime(){
        // Every call counts as a tick, but only every fifth tick with status 3 writes; ticks with
        // any other status still move the counter forward.
        this.tickCount = this.tickCount + 1;
        if(this.tickCount % 5 != 0) return ;
        int playStatus = this.player.getCurrentStatus();
        if(playStatus != 3) return ;
        // If the stored mark is today, the total grows by 5 and the mark is refreshed. Otherwise
        // the total is reset to 0 and the mark set to now, so the first write of a new day adds
        // nothing. A missing mark reads as 0, which is not today.
        long todayMark = PrefsHelper.getInstance().getLong(playTimeMarkKey, 0);
        boolean isToday =  DateUtils.isToday(todayMark);
        if(isToday){
            long currentTime = PrefsHelper.getInstance().getLong(playTodayTimeKey, 0);
            currentTime = currentTime + 5;
            PrefsHelper.getInstance().putLong(playTodayTimeKey, currentTime);
            PrefsHelper.getInstance().putLong(playTimeMarkKey, System.currentTimeMillis());
        }else{
            PrefsHelper.getInstance().putLong(playTodayTimeKey, 0);
            PrefsHelper.getInstance().putLong(playTimeMarkKey, System.currentTimeMillis());
        }

    }


    /**
     * 点击浮窗
     */
    @Override
    public boolean onFloatClicked(View view) {
        this.restoreNormalSpeed();
        // The overlay permission is checked only when a current Activity is known; without the
        // permission, the event is not handled and no floating window opens.
        Activity currentActivity = AppContext.currentActivity;
        if (currentActivity != null) {
            if (!PermissionHelper.canDrawOverlays(currentActivity)) {
                return false;
            }
        }

        if (this.externalListener != null && this.externalListener.onFloatClicked(view) == true) return false;
        // Reached only when the external listener did not take the event; with no
        // FloatPlayerHandler this throws. changeScreenType runs before showFloat, so
        // lastScreenType already holds the type from before the float.
        if (floatPlayerHandler == null) {
            throw new RuntimeException("Not found float player handler ,Please implements FloatPlayerHandler");
        }
        // 设置当前为浮窗模式
        changeScreenType(false, true);
        // 显示浮窗
        floatPlayerHandler.showFloat(this.screenHost.getFloatContainer());
        return true;
    }

    /**
     * 设置更改
     */
    @Override
    public void onSettingChanged(View view, int type, Object value) {
        /***** 切换比例 *****/
        if (type == 0) {
            // value must be an Integer for types 0, 1 and 4 and a Float for type 3, or the cast
            // throws ClassCastException; any other type does nothing.
            int toggleRatio = (int) value;
            this.player.toggleAspectRatio(toggleRatio);
        }
        /***** 切换播放器 *****/
        if (type == 1) {
            int playerType = (int) value;
            this.player.togglePlayer(playerType);
        }
        // 倍速播放
        if (type == 3) {
            float toggleSpeed = (float) value;
            DebugLog.d("PlayerAdapter", "calcVideoProgress  toggleSpeed=" + 22);
            // A speed picked in settings becomes the new normal speed, so later restoreNormalSpeed
            // calls keep it; a running progress task is rescheduled for the new period.
            this.setPlaybackSpeed(toggleSpeed);
            this.player.setSpeed(toggleSpeed);
        }
        // 视频镜像
        if (type == 4) {
            int mirrorMode = (int) value;
            this.player.toggleMirrorMode(mirrorMode);
        }
    }

    public void restoreNormalSpeed(){
        // A normalSpeed of zero or less falls back to the current playbackSpeed. Because the
        // controller is used directly, this needs a controller to be set.
        if(this.normalSpeed <= 0) this.normalSpeed = this.playbackSpeed;
        this.setPlaybackSpeed(this.normalSpeed);
        this.player.applyRate();
        this.controllerView.setSpeedIndicator(false, this.normalSpeed);
        this.controllerView.resetSpeedIndicator();
    }

    /**
     * 启动进度计时器
     * 用于定期更新播放进度和UI状态
     */
    public void startProgressTimer() {
        Logger.i("PlayerAdapter", "开始计算进度");
        
        // 如果计时器不存在，创建新计时器
        if (timer == null) {
            // The Timer is reused while it exists. stopProgressTimer cancels it and sets it to
            // null, because a cancelled Timer cannot schedule again, so a new one is made here.
            timer = new Timer();
        }
        
        // 取消现有任务
        if (progressTask != null) {
            // The old task is cancelled first so that at most one progress task sits on the timer;
            // a speed change replaces the schedule instead of adding a second one.
            progressTask.cancel();
            progressTask = null;
        }
        // playbackSpeed is applied to the player again, and it also sets the tick period: 1000 /
        // speed ms. So 2.0 ticks every 500 ms and 0.5 every 2000 ms, with the first tick at once.
        player.setSpeed(playbackSpeed);
        // 创建进度更新任务
        progressTask = new TimerTask() {
            @Override
            public void run() {
                // The task runs on the Timer's own thread, so it only posts message 1; all UI work
                // happens later in handleStatusMessage.
                if (handler != null) {
                    // 发送进度更新消息到Handler
                    handler.sendEmptyMessage(1);
                }
            }
        };

        // 计算动态延迟时间
        long period = (long) (1000f / playbackSpeed);

        // 启动定时任务，周期调整为 1000 / speed
        timer.schedule(progressTask, 0, period);
    }
    
    /**
     * 停止进度计时器
     * 在暂停或停止播放时调用，释放定时任务资源
     */
    public void stopProgressTimer() {
        Logger.i("PlayerAdapter", "取消计算进度");
        // 取消计时器任务
        if (timer != null) {
            // Both the Timer and the task are cancelled and set to null. setPlaySpeed and
            // setPlaybackSpeed check these fields to decide whether to reschedule.
            timer.cancel();
            timer = null;
        }
        
        // 取消进度更新任务
        if (progressTask != null) {
            progressTask.cancel();
            progressTask = null;
        }
    }

    /**
     * The screen type from before the last switch into a floating type. Only a float switch in
     * changeScreenType sets it, and the restore path reads it; it is null until the first float.
     */
    private ScreenType lastScreenType = null;

    /**
     * 切换屏幕类型（全屏/半屏/浮动）
     * 根据视频方向和播放模式调整屏幕显示类型
     *
     * @param updateLastScreenType 是否恢复进入浮窗前的屏幕类型
     * @param isFloatMode 是否为浮动模式
     */
    public void changeScreenType(boolean updateLastScreenType, boolean isFloatMode) {
        // 获取Activity引用，用于调整屏幕方向
        Activity activity;
        // Same Activity lookup as onFullScreenClicked; with no Activity this method only logs.
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            activity = this.screenHost.getActivity();
        }
        this.onEventRequestedLog("lastScreenBeforeFloat: " + lastScreenType);
        // Read from the player before any change, so entering a float remembers the type that was
        // active.
        ScreenType oldScreenType = this.player.getPlayerScreenType();
        if (activity != null) {
            this.onEventRequestedLog("当前播放视频宽度：" + this.player.getVideoWidth());
            this.onEventRequestedLog("当前播放视频高度：" + this.player.getVideoHeight());
            // 1.自动切换恢复上次模式,然后设置状态
            if (updateLastScreenType) {
                // The restore path brings back only the three non-float types. A null or float
                // lastScreenType leaves the host's type unchanged, though the player is still
                // synced to it below.
                if (lastScreenType == ScreenType.MIN_SCREEN_PORTRAIT) {
                    this.screenHost.setScreenType(ScreenType.MIN_SCREEN_PORTRAIT);
                    controllerView.setOrientation(1);
                } else if (lastScreenType == ScreenType.FULL_SCREEN_LANDSCAPE) {
                    this.screenHost.setScreenType(ScreenType.FULL_SCREEN_LANDSCAPE);
                    controllerView.setOrientation(0);
                } else if (lastScreenType == ScreenType.FULL_SCREEN_PORTRAIT) {
                    this.screenHost.setScreenType(ScreenType.FULL_SCREEN_PORTRAIT);
                    controllerView.setOrientation(1);
                }
                
            } else {
                // 2.手动点击切换

                if (this.player.isVertical()) {
                    // Portrait-shaped videos go to float portrait or full-screen portrait, and the
                    // controller orientation is left as it is.
                    this.onEventRequestedLog("当前播放视频为竖屏比例");
                    if (isFloatMode) {
                        this.onEventRequestedLog("浮窗模式，即将切换为浮窗竖屏");
                        lastScreenType = oldScreenType;
                        this.screenHost.setScreenType(ScreenType.FLOAT_SCREEN_PORTRAIT);
                    } else {
                        this.onEventRequestedLog("全屏模式，即将切换为全屏竖屏");
                        this.screenHost.setScreenType(ScreenType.FULL_SCREEN_PORTRAIT);
                    }
                } else {
                    this.onEventRequestedLog("当前播放视频为横屏");
                    if (isFloatMode) {
                        this.onEventRequestedLog("浮窗模式，即将切换为浮窗横屏");
                        lastScreenType = oldScreenType;
                        this.screenHost.setScreenType(ScreenType.FLOAT_SCREEN_LANDSCAPE);
                    } else {
                        // A landscape video outside float mode switches on the Activity's
                        // requested orientation: 1 (portrait) goes to full-screen landscape with
                        // controller orientation 0, and any other value goes back to half-screen
                        // portrait.
                        if(activity.getRequestedOrientation() == 1) {
                            this.onEventRequestedLog("Activity为竖向，即将切换为全屏横屏");
                            this.screenHost.setScreenType(ScreenType.FULL_SCREEN_LANDSCAPE);
                            controllerView.setOrientation(0);
                        } else {
                            this.onEventRequestedLog("Activity为横向，即将切换为半屏竖屏");
                            this.screenHost.setScreenType(ScreenType.MIN_SCREEN_PORTRAIT);
                            controllerView.setOrientation(1);
                        }
                    }
                }
            }
            // 更新播放器屏幕类型
            this.player.setPlayerScreenType(this.screenHost.getScreenType());
            
            // Whichever branch ran, the player ends up with the host's screen type.
            this.onEventRequestedLog("currentScreenType：" + this.screenHost.getScreenType());
        }
    }

    /**
     * 处理宿主Activity暂停事件
     * 暂停播放并停止更新进度
     */
    public void onHostPause() {
        String TAG = "PlayerAdapter";
        // The timer is stopped, then the player, controller and playback control are paused, and
        // message 2 refreshes the UI from the paused status.
        DebugLog.w(TAG, "PlayerAdapter onPause - current status: " + player.getCurrentStatus());

        // 停止进度计时器，减少资源消耗
        stopProgressTimer();
        this.player.onPause();
        if (this.controllerView != null) this.controllerView.onPause();
        if (this.playbackControl != null) this.playbackControl.pause();

        handler.sendEmptyMessage(2);
    }

    /**
     * 获取核心播放器实例
     * 
     * @return 播放器实例
     */
    public CoreVideoPlayer getPlayer() {
        return this.player;
    }

    /**
     * 获取浮动播放器处理器
     * 
     * @return 浮动播放器处理器实例
     */
    public FloatPlayerHandler getFloatPlayerHandler() {
        return this.floatPlayerHandler;
    }

    /**
     * 获取试看时间
     * 
     * @return 试看时间数值
     */
    public long getFreeTime() {
        return this.freeTimeSeconds;
    }

    /**
     * 获取状态监听器
     * 
     * @return 状态监听器实例
     */
    public StatusListener getStatusListener() {
        return this.statusListener;
    }

    /**
     * 触发错误报告
     * 主动触发播放错误处理流程
     */
    public void reportError() {
        // Goes through onError with a null player, so it has an effect only when a controller is
        // set; the error UI then appears through message 2.
        this.onError(null, -1, 0);
    }

    /**
     * 处理配置变更
     * 更新控制器的方向状态
     * 
     * @param newConfig 新的配置对象，包含设备配置信息
     */
    public void onConfigurationChanged(Configuration newConfig) {
        // 确保上下文是Activity类型
        if (context instanceof Activity) {
            // 更新控制器方向以匹配当前设备方向
            if (controllerView != null) {
                // Uses the Activity's requested orientation, not newConfig; a context that is not
                // an Activity leaves the controller unchanged.
                controllerView.setOrientation(((Activity) context).getRequestedOrientation());
            }
        }
    }

    /**
     * 处理宿主Activity销毁事件
     * 清理播放器资源和各组件的销毁
     */
    public void onHostDestroy() {
        onEventRequestedLog("onDestroy：");
        // The player is destroyed first, then the controller and the playback control, and the
        // timer is stopped last.
        this.player.onDestroy();
        if (this.controllerView != null) this.controllerView.onDestroy();
        if (this.playbackControl != null) this.playbackControl.destroy();
        stopProgressTimer();
    }

    /**
     * 恢复播放状态
     * 启动进度计时器并恢复播放
     */
    public void restorePlayback() {
        // Unlike onHostResume, this restarts the timer every time before the player resumes, and
        // it schedules no delayed checks.
        startProgressTimer();
        this.player.safeResume();
        if (this.playbackControl != null) this.playbackControl.resume();
    }

    /**
     * 播放新URL或恢复特定URL
     *
     * @param url 要播放的视频URL
     */
    public void playUrl(String url) {
		String TAG = "PlayerAdapter";
        DebugLog.w(TAG, "play new URL: " + url + " (current: " + currentUrl + ")");

        // 检查URL是否与当前URL不同
        boolean isNewUrl = (currentUrl == null || !currentUrl.equals(url));

        // 如果是切换到新URL，需要先停止当前播放
        if (isNewUrl) {
            // A first or different URL resets the UI to loading and clears the player's resume
            // flag, so an earlier paused state is not resumed. The same URL skips this and the
            // delayed check, but is still passed to safePlay.
            DebugLog.w(TAG, "Switching to new URL, resetting player state");
            stopProgressTimer();
            this.player.setResumePlay(false); // 防止之前的播放状态影响
            // 确保UI状态正确
            if (this.controllerView != null) {
                this.controllerView.setPlayStatus(true);
                this.controllerView.setLoadingVisibility(true);
                this.controllerView.setErrorState(false, -1);
                this.controllerView.setControllerVisibility(false);
            }
        }

        // 保存新URL
        this.currentUrl = url;

        // 设置播放器容器可见
        this.screenHost.getContainerView().setVisibility(View.VISIBLE);

        // 设置数据源并播放
        this.player.safePlay(url);

        // 开始播放控制
        try {
            if (this.playbackControl != null) {
                // The playback control starts from 0 on every call, the same URL included; any
                // exception it throws is only printed, so playback setup carries on.
                this.playbackControl.start(0L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 延迟一定时间后再次检查播放状态，确保视频真正开始播放
        if (isNewUrl) {
            // 1500 ms after a URL switch, a player still at status 2 or 4 gets its resume flag set
            // again and is started.
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int status = player.getCurrentStatus();
                    DebugLog.w(TAG, "Delayed status check after URL switch: " + status);

                    // 如果播放器已准备好但没有播放，手动触发播放
                    if (status == 2 ||
                        status == 4) {
                        DebugLog.e(TAG, "Player prepared but not playing, starting playback");
                        player.setResumePlay(true);
                        player.safeStart();
                    }
                }
            }, 1500);
        }
    }

    /**
     * 设置播放器Headers
     * 
     * @param headers HTTP请求头
     */
    public void setPlayerHeaders(HashMap<String, String> headers) {
        this.player.setPlayerHeaders(headers);
    }

    /**
     * 设置宿主Activity恢复事件
     * 恢复播放状态的方法
     */
    public void onHostResume() {
		String TAG = "PlayerAdapter";
        // The resume flag is set before player.onResume. The check 500 ms later starts playback
        // only if the status is 4 and the player still says it should resume.
        DebugLog.w(TAG, "PlayerAdapter onResume - current status: " + player.getCurrentStatus());

        // 设置播放器恢复播放标志
        this.player.setResumePlay(true);

        // 尝试恢复播放器
        try {
            // 先尝试从onPause暂停的状态恢复
            player.onResume();

            // 更新各组件状态
            if (this.controllerView != null) this.controllerView.onResume();
            if (this.playbackControl != null) this.playbackControl.resume();

            // 确保进度计时器已启动
            if (player.isPlaying()) {
                // The timer starts here only if the player already reports playing; otherwise the
                // status 2 or 3 branch of handleStatusMessage or a play action starts it later.
                startProgressTimer();
            }

            // 延迟执行状态检查，确保UI状态与播放器状态一致
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 检查播放状态是否需要恢复
                    if (player.getCurrentStatus() == 4 && player.shouldResume()) {
                        DebugLog.e(TAG, "Player seems stuck in paused state, attempting to restart");
                        player.safeStart();
                    }
                }
            }, 500);

        } catch (Exception e) {
            // If any step in the try throws, a retry 1000 ms later starts playback unless the
            // status is then 3. Message 2 is posted after either path.
            DebugLog.d(TAG, "Error in onResume: " + e.getMessage());

            // 如果恢复失败，尝试重新开始播放
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (player.getCurrentStatus() != 3) {
                        player.safeStart();
                    }
                }
            }, 1000);
        }

        // 更新UI状态
        handler.sendEmptyMessage(2);
    }

    /**
     * 恢复屏幕类型
     * 将屏幕恢复到进入浮窗前的屏幕类型
     */
    public void restoreScreenType() {
        // The restore path of changeScreenType, returning to the lastScreenType recorded when the
        // floating window opened.
        changeScreenType(true, false);
    }

    /**
     * 设置是否显示投屏按钮
     * 
     * @param visible 是否可见
     */
    public void setCastVisible(boolean visible) {
        this.controllerView.setCastVisibility(visible);
    }
    
    /**
     * 设置浮动播放器处理器
     * 
     * @param floatPlayerHandler 浮动播放器处理器实例
     */
    public void setFloatPlayerHandler(FloatPlayerHandler floatPlayerHandler) {
        this.floatPlayerHandler = floatPlayerHandler;
    }

    /**
     * 设置视频试看时长
     * 限制免费试看的时长
     */
    public void setFreeTime(long freeTimeSeconds) {
        this.freeTimeSeconds = freeTimeSeconds;
        // Stored for the per-tick trial check in handleStatusMessage and passed to the controller,
        // which must already be set.
        this.controllerView.setFreeTime(freeTimeSeconds);
    }
    
    /**
     * 设置倍速（不改变正常倍速）
     * 
     */
    public void setPlaySpeed(float speed){
        // Temporary speed: normalSpeed is not touched, so restoreNormalSpeed can undo it. The
        // progress task is rescheduled only if one is running; otherwise the new period applies at
        // the next start.
        EventBus.getDefault().post(new SpeedEvent(speed));
        this.playbackSpeed = speed;
        if(timer != null && progressTask != null) this.startProgressTimer();
    }
    
    /**
     * 设置视频状态监听器
     * 
     * @param statusListener 状态监听器实例
     */
    public void setStatusListener(StatusListener statusListener) {
        this.statusListener = statusListener;
    }
    
    /**
     * 设置投屏URL
     * 
     * @param url 投屏视频URL
     */
    public void setCastUrl(String url) {
        // startCast uses this only when castUri is null.
        this.originalUrl = url;
    }
    
    /**
     * 设置外部监听器
     * 设置额外的控制器事件监听器
     * 
     * @param listener 外部监听器实例
     */
    public void setExternalListener(ExternalListener listener) {
        // This listener is offered most UI events before the default action; returning true from a
        // handler skips that action.
        this.externalListener = listener;
    }

    /**
     * Sets both speed fields, making speed the new baseline; posts a SpeedEvent and reschedules a
     * running progress task for the period 1000 / speed.
     */
    public void setPlaybackSpeed(float speed){
        EventBus.getDefault().post(new SpeedEvent(speed));
        this.playbackSpeed = speed;
        this.normalSpeed = this.playbackSpeed;
        if(timer != null && progressTask != null) this.startProgressTimer();
    }
    
    /**
     * 设置是否启用手势控制
     * 
     * @param enabled 是否启用手势操作（长按倍速等）
     */
    public void setGestureEnabled(boolean enabled) {
        this.gestureEnabled = enabled;
    }

    /**
     * 播放器消息处理器
     * 内部静态类，处理播放器相关的消息
     * 使用弱引用避免内存泄漏
     */
    public static class PlayerHandler extends Handler {
        // 弱引用适配器，避免内存泄漏，可能为空
        private WeakReference<PlayerAdapter> adapter;

        /**
         * 构造函数，创建消息处理器
         *
         * @param adapter 关联的播放器适配器，使用弱引用存储
         */
        public PlayerHandler(PlayerAdapter adapter) {
            // 创建弱引用适配器，避免循环引用导致的内存泄漏
            this.adapter = new WeakReference<>(adapter);
        }

        /**
         * 处理接收到的消息
         * 将消息转发给适配器进行处理
         * 
         * @param msg 接收到的消息对象，包含消息类型和数据
         */
        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the adapter has been collected are dropped, because the
            // weak reference does not keep the adapter alive for queued or delayed messages.
            super.handleMessage(msg);
            // 检查适配器引用是否有效（防止适配器已被回收的情况）
            if (adapter != null && adapter.get() != null) {
                // 将消息转发给适配器处理
                adapter.get().handleStatusMessage(msg);
            }
        }
    }

    /**
     * 开启投屏
     */
    public boolean startCast(Context ctx,View v, boolean force){
        // With force false, the external listener can take the cast and the method returns false;
        // with force true, the listener is skipped.
        if(!force) {
            // 外部监听器对投屏的额外处理逻辑
            if (this.externalListener != null && this.externalListener.onCastClicked(v) == true) return false;
        }
        // 默认：通过服务定位器获取投屏服务
        ICastProvider castService = (ICastProvider) ServiceLocator.getInstance().getService(ICastProvider.class);
        // A missing cast service still counts as handled.
        if(castService == null) return true;
        // One cast is launched: castUri when set, else originalUrl from setCastUrl if any.
        if(castUri != null) castService.startActivity(ctx, castUri.toString(), this.videoName, this.player.getCurrentPosition());
        else if(this.originalUrl != null) castService.startActivity(ctx, this.originalUrl, this.videoName, this.player.getCurrentPosition());
        // Returns true even when neither castUri nor originalUrl is set and nothing was launched.
        return true;
    }

    /**
     * 设置视频名称
     */
    public void setVideoName(String videoName){
        this.videoName = videoName;
        // Needs a controller; the name is also kept for startCast.
        this.controllerView.setVideoName(videoName);
    }

    /**
     * 重置播放器状态
     * 发送初始化消息触发播放器重置流程
     */
    public void onPlayerReset() {
        // Setting lastStatus to 0 and sending message 3 forces a full UI refresh and applies the
        // mute state again, whatever the earlier status was. The controller orientation then
        // follows the Activity's requested orientation.
        lastStatus = 0;
        Message msg = Message.obtain();
        msg.what = 3;

        handler.sendMessage(msg);
        if (context instanceof Activity)
            controllerView.setOrientation(((Activity) context).getRequestedOrientation());
    }

    @Override
    public int getCurrentPlayDuration() {
        return player.getDuration();
    }

    @Override
    public int getCurrentPlayPosition() {
        return player.getCurrentPosition();
    }

    public void setCastEnabled(boolean enable) {
        controllerView.setCastEnable(enable);
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        String TAG = "PlayerAdapter";
        DebugLog.d(TAG, "onBufferingUpdate percent=" + percent);
        // The percent argument is only logged. Message 2 runs a full status refresh, and the
        // buffer fraction shown is read from the player on the next tick.
        handler.sendEmptyMessage(2);
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        String TAG = "PlayerAdapter";
        // 701 and 702 show and hide the loading indicator, 703 passes extra to the controller as
        // bandwidth, and any other code is only logged. False is returned in every case, including
        // when there is no controller.
        if (controllerView == null)
            return false;
        DebugLog.d(TAG, "onInf " + what);
        switch (what) {
            case 701:
                controllerView.setLoadingVisibility(true);
                DebugLog.d(TAG, "MEDIA_INFO_BUFFERING_START");
                break;
            case 702:
                controllerView.setLoadingVisibility(false);
                DebugLog.d(TAG, "MEDIA_INFO_BUFFERING_END");
                break;
            case 703:
                DebugLog.d(TAG, "MEDIA_INFO_NETWORK_BANDWIDTH: " + extra);
                controllerView.setNetworkBandwidth(extra);
                break;
        }
        return false;
    }

    /**
     * 状态监听器接口
     * 定义播放器状态变化的回调方法
     */
    public interface StatusListener {
        /**
         * 状态变化回调方法
         * 当播放器状态发生变化时调用
         * 
         * @param status 当前播放器状态码
         * @param extra 额外信息，根据状态不同可能包含不同的数据
         */
        void onStatusChanged(int status, Object extra);
    }
}
