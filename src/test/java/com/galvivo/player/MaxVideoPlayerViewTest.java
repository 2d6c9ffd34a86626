/*
 * Drives a MaxVideoPlayerView hosted in a portrait Robolectric activity, where every MediaPlayer
 * the view creates is a ShadowMediaPlayer with a ten-minute duration that the test can inspect and
 * control. setUp pulls out the view's PlayerAdapter, CoreVideoPlayer and ControllerView, and each
 * test calls adapter callbacks or controller buttons the way the UI would. It then advances the
 * paused main looper and checks the core's status, position, speed, kernel code, screen type and
 * layout, and the controller's views. Tests share the media-player list, the PrefsHelper store and
 * the ConfigRepository singleton, so tearDown stops the progress timer and clears injected
 * settings.
 */
package com.galvivo.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Matrix;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.widget.TextView;

import com.galvivo.module.player.player.MaxVideoPlayerView;
import com.galvivo.plugin.cast.CastProvider;
import com.galvivo.plugin.provider.ICastProvider;
import com.galvivo.views.BottomDialog;
import com.galvivo.views.PlayerSourceDialog;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.Wait;
import app.drawable.PrefsHelper;
import app.service.ServiceLocator;
import config.ConfigRepository;
import playback.PlayerSettings;

@RunWith(RobolectricTestRunner.class)
public class MaxVideoPlayerViewTest {

    /**
     * Both URLs get the same registered media info in setUp, so they differ only in the video size
     * that play() gives each one.
     */
    private static final String WIDE = "http://127.0.0.1/wide.mp4";
    private static final String TALL = "http://127.0.0.1/tall.mp4";

    /**
     * Filled by the create listener in setUp: one shadow per MediaPlayer the view builds, in
     * creation order, so a kernel switch or reload adds a new entry.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    private Activity activity;
    private MaxVideoPlayerView view;
    private PlayerAdapter adapter;
    private CoreVideoPlayer core;
    private ControllerView controller;

    @Before
    public void setUp() {
        Wait.alignClock();
        for (String url : new String[]{WIDE, TALL}) {
            // MediaInfo(600000, 0) gives each source a 600000 ms (10:00) duration and no
            // preparation delay, so preparing completes on the next looper pass.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(600000, 0));
        }
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // The activity is fully set up before the orientation request and the view are added, so
        // the test starts from a resumed, portrait host.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        view = new MaxVideoPlayerView(activity);
        activity.setContentView(view);
        adapter = view.getPlayerAdapter();
        core = view.getCorePlayer();
        controller = view.getController();
    }

    @After
    public void tearDown() {
        // Stops the adapter's progress timer and clears the injected "settings" so settings from
        // one test do not reach the next.
        adapter.stopProgressTimer();
        ReflectionHelpers.setField(ConfigRepository.getInstance(), "settings", null);
    }

    /**
     * Runs main-looper tasks that fall due within the given time, which is the only way posted
     * playback and timer work runs here.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * The newest shadow, which is the player the view is using now; a shadow replaced by a kernel
     * switch stays earlier in the list.
     */
    private ShadowMediaPlayer media() {
        return players.get(players.size() - 1);
    }

    /** Plays url until it runs, its video width x height. */
    private void play(String url, int width, int height) {
        view.playUrl(url);
        // Setting the shadow's videoWidth and videoHeight before the looper runs lets the view see
        // the size when it lays out after preparing.
        ReflectionHelpers.setField(media(), "videoWidth", width);
        ReflectionHelpers.setField(media(), "videoHeight", height);
        idle(400);
        // Status 3 is the value playback reaches once prepared; later tests that call play() rely
        // on this check before changing anything.
        assertEquals(3, core.getCurrentStatus());
    }

    @Test
    public void playsByItselfAndCountsProgress() {
        view.playUrl(WIDE);
        // Right after playUrl the core reports status 1 with the loading view shown, before the
        // looper has run.
        assertEquals(1, core.getCurrentStatus());
        assertEquals(View.VISIBLE, controller.loadingView.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(core.isPrepared());
        idle(300);
        assertEquals(3, core.getCurrentStatus());
        assertEquals(View.GONE, controller.loadingView.getVisibility());
        assertEquals("暂停", controller.playButton.getText().toString());
        assertEquals(View.GONE, view.getContainerView().getVisibility());

        adapter.setPlaybackSpeed(3f);
        idle(2000);
        // At triple speed, two seconds of looper time is enough for the stored daily play-time
        // counter to reach 5; Wait.until polls until it does.
        Wait.until(() -> PrefsHelper.getInstance().getLong(PlayerAdapter.playTodayTimeKey, -1) == 5);
        TextView time = ReflectionHelpers.getField(view, "timeView");
        // The total shown after the slash comes from the 600000 ms duration: 600 s is 10:00.
        assertTrue(time.getText().toString().endsWith("/10:00"));
        assertTrue(controller.progressBar.getProgress() > 0);

        int created = players.size();
        // Playing the URL that is already playing creates no new MediaPlayer and leaves the status
        // at 3.
        view.playUrl(WIDE);
        assertEquals(created, players.size());
        assertEquals(3, core.getCurrentStatus());

        view.playUrl(TALL);
        // The seek is requested while TALL is still loading, and the check after the looper runs
        // shows the player still ends up at or past 30000 ms.
        core.safeSeekTo(30000);
        idle(300);
        assertTrue(core.getCurrentPosition() >= 30000);
    }

    @Test
    public void controlsDriveThePlayer() {
        play(WIDE, 1920, 1080);
        controller.playButton.performClick();
        // One click on the play button pauses (status 4); the second click, after the looper runs,
        // resumes.
        assertEquals(4, core.getCurrentStatus());
        idle(10);
        controller.playButton.performClick();
        idle(10);
        assertTrue(core.isPlaying());
        adapter.onDoubleClicked(controller);
        assertFalse(core.isPlaying());
        adapter.onDoubleClicked(controller);
        idle(10);
        assertTrue(core.isPlaying());

        // Half of the bar maps to half of the 600000 ms duration, so the position must reach at
        // least 300000.
        adapter.onProgressChanged(controller.progressBar, 1, 0.5f);
        idle(10);
        assertTrue(core.getCurrentPosition() >= 300000);
        adapter.onMuteToggled(controller.muteButton, true);
        assertEquals(0f, media().getLeftVolume(), 0);
        // After a player reset the mute button keeps its muted label, so the mute state outlives
        // the reset.
        adapter.onPlayerReset();
        idle(10);
        assertEquals("取消静音", controller.muteButton.getText().toString());

        adapter.startProgressTimer();
        // Holding the triple-speed touch sets speed 3 and shows the speed view; releasing it goes
        // back to 1.
        adapter.onTripleSpeedTouch(controller, true);
        assertEquals(3f, core.getSpeed(), 0);
        assertEquals(View.VISIBLE, controller.speedView.getVisibility());
        adapter.onTripleSpeedTouch(controller, false);
        assertEquals(1f, core.getSpeed(), 0);

        // The second argument picks the setting: 0 sets the aspect, 4 the mirror mode (2 turns the
        // view 180 degrees about Y), 3 the speed and 1 the play kernel.
        adapter.onSettingChanged(controller, 0, 4);
        assertEquals(4, core.getAspect());
        adapter.onSettingChanged(controller, 4, 2);
        assertEquals(180f, core.getPlayerView().getRotationY(), 0);
        adapter.onSettingChanged(controller, 3, 1.5f);
        assertEquals(1.5f, core.getSpeed(), 0);
        adapter.onMenuClicked(controller.menuButton);
        assertEquals(1.5f, core.getSpeed(), 0);
        // The menu is expected as the second-to-last child of the view and to be visible after the
        // menu click, with the speed unchanged.
        View menu = view.getChildAt(view.getChildCount() - 2);
        assertEquals(View.VISIBLE, menu.getVisibility());
        adapter.setExternalListener(new ExternalListener() {
            @Override
            public boolean onStopClicked(View v) {
                return true;
            }
        });
        // When the external listener handles the stop click by returning true, the adapter returns
        // false and playback keeps going.
        assertFalse(adapter.onStopClicked(controller.playButton));
        assertTrue(core.isPlaying());
        adapter.setExternalListener(null);
        adapter.onSettingChanged(controller, 1, 2);
        assertEquals(2, core.getPlayKernelCode());
        idle(400);
        adapter.startProgressTimer();
        adapter.onTripleSpeedTouch(controller, true);
        // After switching to kernel 2, the same triple-speed touch gives speed 2 instead of 3.
        assertEquals(2f, core.getSpeed(), 0);

    }

    @Test
    public void errorsAndCompletion() {
        List<Integer> statuses = new ArrayList<>();
        adapter.setStatusListener((status, extra) -> statuses.add(status));
        play(WIDE, 1920, 1080);
        // Idling past the 600000 ms duration lets the player finish, and the status listener must
        // have seen status 5.
        idle(601000);
        assertTrue(statuses.contains(5));

        play(TALL, 1080, 1920);
        // An error from the shadow player shows the error view, hides the controls and drops the
        // status to 0 or below.
        media().invokeErrorListener(1, 0);
        idle(10);
        assertEquals(View.VISIBLE, controller.errorView.getVisibility());
        assertEquals(View.GONE, controller.controls.getVisibility());
        assertTrue(core.getCurrentStatus() <= 0);
        // Clicking the error view reloads the source, which plays again within 400 ms and hides
        // the error view.
        controller.errorView.performClick();
        idle(400);
        assertEquals(3, core.getCurrentStatus());
        assertEquals(View.GONE, controller.errorView.getVisibility());
        // reportError shows the error view again even while the source plays.
        adapter.reportError();
        idle(10);
        assertEquals(View.VISIBLE, controller.errorView.getVisibility());
    }

    @Test
    public void screenTypesFollowVideoShapeAndOrientation() {
        assertEquals(ScreenType.MIN_SCREEN_PORTRAIT, core.getPlayerScreenType());
        play(WIDE, 1920, 1080);
        // With aspect mode 1 in portrait, the player height is 0.56 of the screen's shorter side.
        int shortSide = Math.min(display.ScreenUtils.getScreenWidth(), display.ScreenUtils.getScreenHeight());
        core.toggleAspectRatio(1);
        assertEquals((int) (shortSide * 0.56f), core.getPlayerView().getLayoutParams().height);
        // Laying the texture out at 470x320 shows how the 1920x1080 picture is fitted: full width,
        // so 470 * 1080 / 1920 = 264.375 px high, and 264.375 / 320 is about 0.826, the Y scale.
        core.getPlayerView().layout(0, 0, 470, 320);
        float[] fit = new float[9];
        ((TextureView) core.getPlayerView()).getTransform(null).getValues(fit);
        assertEquals(1f, fit[Matrix.MSCALE_X], 0.001f);
        assertEquals(0.826f, fit[Matrix.MSCALE_Y], 0.001f);

        // For a wide video the scale button switches to landscape full screen, asks for landscape
        // orientation and saves the type under "SCREEN_TYPE"; a second click goes back to
        // portrait.
        adapter.onScaleClicked(controller.scaleButton);
        assertEquals(ScreenType.FULL_SCREEN_LANDSCAPE, view.getScreenType());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(ScreenType.FULL_SCREEN_LANDSCAPE.getType(), PrefsHelper.getInstance().getInt("SCREEN_TYPE", 0));
        adapter.onScaleClicked(controller.scaleButton);
        assertEquals(ScreenType.MIN_SCREEN_PORTRAIT, view.getScreenType());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        adapter.onScaleClicked(controller.scaleButton);
        // The third scale click enters full screen again and the full-screen button leaves it, so
        // the core, the saved type and the orientation are all back to portrait.
        adapter.onFullScreenClicked(controller.fullScreenButton);
        assertEquals(ScreenType.MIN_SCREEN_PORTRAIT, core.getPlayerScreenType());
        assertEquals(ScreenType.MIN_SCREEN_PORTRAIT.getType(), PrefsHelper.getInstance().getInt("SCREEN_TYPE", 0));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());

        core.toggleAspectRatio(4);
        // Aspect mode 4 sets the width to 16/9 of the height.
        assertEquals(core.getPlayerView().getLayoutParams().height * 16 / 9, core.getPlayerView().getLayoutParams().width);
        // Mirror mode 3 turns the view 180 degrees about X, and mode 1 turns it back to 0.
        core.toggleMirrorMode(3);
        assertEquals(180f, core.getPlayerView().getRotationX(), 0);
        core.toggleMirrorMode(1);
        assertEquals(0f, core.getPlayerView().getRotationX(), 0);

        // The float button needs the overlay permission; with it the core moves into the float
        // container, and restoreScreenType puts it back in the main view.
        ShadowSettings.setCanDrawOverlays(true);
        adapter.onFloatClicked(controller.floatButton);
        assertEquals(ScreenType.FLOAT_SCREEN_LANDSCAPE, core.getPlayerScreenType());
        assertSame(view.getFloatContainer(), core.getParent());
        adapter.restoreScreenType();
        assertEquals(ScreenType.MIN_SCREEN_PORTRAIT, view.getScreenType());
        assertSame(view, core.getParent());

        play(TALL, 1080, 1920);
        // For a tall video the same scale click gives portrait full screen, and that type is what
        // gets saved.
        adapter.onScaleClicked(controller.scaleButton);
        assertEquals(ScreenType.FULL_SCREEN_PORTRAIT, core.getPlayerScreenType());
        assertEquals(ScreenType.FULL_SCREEN_PORTRAIT.getType(), PrefsHelper.getInstance().getInt("SCREEN_TYPE", 0));
    }

    @Test
    public void kernelsSwitchKeepingStateAndSourceDialog() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Referer", "http://127.0.0.1/");
        // The headers are set before playing so the check after the kernel switch can show they
        // were carried to the new kernel.
        adapter.setPlayerHeaders(headers);
        play(WIDE, 1920, 1080);
        adapter.setPlaybackSpeed(1.5f);
        ShadowMediaPlayer old = media();
        // Switching to kernel 3 releases the old MediaPlayer at once (END state), marks the core
        // not prepared and flags it to resume.
        core.togglePlayer(3);
        assertEquals(ShadowMediaPlayer.State.END, old.getState());
        assertFalse(core.isPrepared());
        assertTrue(core.shouldResume());
        idle(400);
        assertEquals(3, core.getPlayKernelCode());
        assertEquals(3, core.getCurrentStatus());
        assertEquals("暂停", controller.playButton.getText().toString());
        int position = core.getCurrentPosition();
        idle(1500);
        // Within 1500 ms more of looper time the position moves forward, so the new kernel plays
        // instead of waiting paused.
        assertTrue(core.getCurrentPosition() > position);
        assertEquals(1.5f, core.getSpeed(), 0);
        assertEquals(headers, ReflectionHelpers.getField(core, "playerHeaders"));
        assertEquals(View.GONE, controller.loadingView.getVisibility());

        // Limits the kernels offered to 1 and 4 and saves 4 as the preferred kernel, so the source
        // dialog shows two rows with the second one selected.
        ReflectionHelpers.setField(ConfigRepository.getInstance(), "settings",
                JsonParser.parseString("{\"config.player.kernels\":[1,4]}").getAsJsonObject());
        PlayerSettings.getInstance().setPlayerCore(4, true);
        PlayerSourceDialog dialog = new PlayerSourceDialog(activity);
        dialog.setPlayerView(view);
        dialog.show();
        android.view.ViewGroup list = dialog.findViewById(com.dasjkjfd.mgd.R.id.layout_content);
        assertEquals(2, list.getChildCount());
        assertTrue(list.getChildAt(1).isSelected());
        // Clicking a row switches the core to that kernel and saves it as the preferred kernel.
        list.getChildAt(0).performClick();
        assertEquals(1, core.getPlayKernelCode());
        assertEquals(1, PlayerSettings.getInstance().getPlayerCore());

        // Even after a host pause, choosing kernel 4 from a new dialog ends with the core playing
        // within 2000 ms.
        adapter.onHostPause();
        PlayerSourceDialog again = new PlayerSourceDialog(activity);
        again.setPlayerView(view);
        again.show();
        ((android.view.ViewGroup) again.findViewById(com.dasjkjfd.mgd.R.id.layout_content)).getChildAt(1).performClick();
        assertEquals(4, PlayerSettings.getInstance().getPlayerCore());
        assertEquals(4, core.getPlayKernelCode());
        idle(2000);
        assertTrue(core.isPlaying());
    }

    @Test
    public void hostLifecycleCastAndFreeTime() {
        play(WIDE, 1920, 1080);
        // Pausing the host pauses playback (status 4) and the play button shows its play label;
        // resuming the host plays again within 600 ms.
        adapter.onHostPause();
        assertEquals(4, core.getCurrentStatus());
        assertEquals("播放", controller.playButton.getText().toString());
        adapter.onHostResume();
        idle(600);
        assertTrue(core.isPlaying());

        adapter.videoName = "剧";
        CastProvider cast = (CastProvider) ServiceLocator.getInstance().getService(ICastProvider.class);
        // With no cast URL set, the cast click sends nothing to the provider.
        adapter.onCastClicked(controller.castButton);
        assertNull(cast.getLastCast());
        adapter.setCastUrl(WIDE);
        idle(5000);
        adapter.onCastClicked(controller.castButton);
        // The recorded cast is "name|url|position"; after 5000 ms of playback the position part
        // must be at least 5000.
        assertTrue(cast.getLastCast().startsWith("剧|" + WIDE + "|"));
        assertTrue(Integer.parseInt(cast.getLastCast().split("\\|")[2]) >= 5000);

        List<Integer> previews = new ArrayList<>();
        adapter.setExternalListener(new ExternalListener() {
            @Override
            public void onPositionPreview(int position) {
                previews.add(position);
            }
        });
        // A free time of 1 with the progress timer running makes the adapter report a preview
        // position to the external listener, and that position is above 1000.
        adapter.setFreeTime(1);
        adapter.startProgressTimer();
        Wait.until(() -> !previews.isEmpty());
        assertTrue(previews.get(0) > 1000);

        // Destroying the host stops playback.
        adapter.onHostDestroy();
        assertFalse(core.isPlaying());
    }
}
