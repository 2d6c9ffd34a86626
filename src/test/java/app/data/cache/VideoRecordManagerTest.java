/*
 * Robolectric tests for VideoRecordManager against a local BackendServer. Each test starts the
 * server on a free port, points ApiClient at it, signs the user out and registers for CommonEvent,
 * whose types collect in events; tearDown undoes all of this. The tests cover saving watch records
 * locally and syncing them when signed in, local paging and deletes, merging remote history into
 * the local table, remote deletes, chat-room calls and signing in.
 */
package app.data.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.base.model.proto.ChatRoomProto;
import com.galvivo.request.utils.ClickTracker;
import com.galvivo.request.utils.HistoryRequestHelper;
import com.galvivo.request.utils.RequestCallback;
import com.galvivo.user.UserProvider;
import com.galvivo.user.login.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import account.AccountManager;
import api.ApiCallback;
import api.ApiClient;
import api.ApiResponse;
import app.Wait;
import app.data.model.WatchHistory;
import app.drawable.AppContext;
import app.drawable.LoginLauncher;
import backend.BackendServer;
import event.CommonEvent;

@RunWith(RobolectricTestRunner.class)
public class VideoRecordManagerTest {

    /**
     * A fresh server per test, so history kept on the server does not leak between tests.
     */
    private BackendServer server;

    private final List<Integer> events = new ArrayList<>();

    @Subscribe
    public void onEvent(CommonEvent event) {
        // Events can be posted from a worker thread while the test thread reads the list, so
        // access is locked.
        synchronized (events) {
            events.add(event.getType());
        }
    }

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is then put into the base URL.
        server = BackendServer.start(0);
        ApiClient.setBaseUrl("http://127.0.0.1:" + server.getPort() + "/");
        // Every test starts signed out; only tests that call signIn sync to the server.
        UserProvider.getInstance().setUser(null);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
        // Clears the base URL set in setUp once the server is gone.
        ApiClient.setBaseUrl(null);
    }

    /** Signs in through the sign-in stand-in screen, as LoginLauncher opens it. */
    static void signIn(String name) {
        LoginLauncher.launch(AppContext.getContext());
        // Robolectric records started activities instead of running them, so the intent
        // LoginLauncher sent is taken from the application's queue.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // Expects the content's first child to be a layout holding the name field at index 0 and
        // the sign-in button at index 1.
        ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) layout.getChildAt(0)).setText(name);
        layout.getChildAt(1).performClick();
        // The screen finishes itself once the sign-in is accepted.
        assertTrue(activity.isFinishing());
    }

    private void saveAndWait(int dramaId, String path) {
        // The save runs on another thread and announces itself with an event, so the count is
        // taken first and then awaited to grow.
        int before = events.size();
        // 12.9 and 100.7 are stored as 12 and 100, as the checks below show.
        VideoRecordManager.saveRecordAsync(StoresTest.drama(dramaId, "c.png"), path, 12.9f, 100.7f);
        Wait.until(() -> events.size() > before);
    }

    private static WatchHistory record(int dramaId, long time, String url) {
        WatchHistory history = new WatchHistory();
        history.setDramaId(dramaId);
        // A time of 0 stores a row with no update time.
        history.setUpdateTime(time == 0 ? null : new Date(time));
        history.setVideoUrl(url);
        // currTime is dramaId × 10, so drama 2 holds 20 and drama 99 holds 990, both checked
        // later.
        history.setCurrTime(dramaId * 10);
        history.save();
        return history;
    }

    @Test
    public void saveReplacesRecordAndSyncsWhenSignedIn() throws InterruptedException {
        signIn("amy");
        saveAndWait(7, "p/1");
        saveAndWait(7, "p/2");
        // The first event seen after the saves has type 6.
        assertEquals(Integer.valueOf(6), events.get(0));
        WatchHistory saved = VideoRecordManager.getRecord(7);
        assertEquals(12, saved.getCurrTime());
        assertEquals(100, saved.getTotalTime());
        assertEquals("p/2", saved.getVideoUrl());
        assertEquals(2, saved.getVideoPart());
        assertEquals(1, saved.getVideoSession());
        // The video id is the episode's source and path joined by "|".
        assertEquals("src|p/2", saved.getVideoId());
        assertTrue(saved.getVideos().contains("\"id\":7"));
        // Seeking to the same path returns the saved position, 12.
        assertEquals(12, VideoRecordManager.getRecordSeekTo(7, "p/2"));

        // The second save for drama 7 replaces the server's row, leaving one row that holds p/2.
        Wait.until(() -> server.historyOf("amy").size() == 1 && "p/2".equals(server.historyOf("amy").get(0).get("videoUrl")));
        // updateTime reaches the server as text in "yyyy-MM-dd HH:mm:ss" form.
        assertTrue(((String) server.historyOf("amy").get(0).get("updateTime")).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        int before = events.size();
        // Path "none" and no cover leave the video id null locally and send null cover, URL and id
        // to the server.
        VideoRecordManager.saveRecordAsync(StoresTest.drama(8, null), "none", 1, 2);
        Wait.until(() -> events.size() > before && server.historyOf("amy").size() == 2);
        assertNull(VideoRecordManager.getRecord(8).getVideoId());
        Map<String, Object> absent = server.historyOf("amy").get(1);
        assertNull(absent.get("videoCover"));
        assertNull(absent.get("videoUrl"));
        assertNull(absent.get("videoId"));

        // Signed out, a save still lands locally and still raises an event.
        UserProvider.getInstance().setUser(null);
        saveAndWait(9, "none");
        // Gives any stray sync time to arrive; the server still holds two rows, so signed-out
        // saves stay local.
        Thread.sleep(300);
        assertEquals(2, server.historyOf("amy").size());
    }

    @Test
    public void localReadsAndDeletes() {
        record(1, 1000, "u1");
        record(2, 3000, "u2");
        record(3, 0, "u3");
        AtomicReference<List<WatchHistory>> latest = new AtomicReference<>();
        VideoRecordManager.getLatestRecord(latest::set);
        Wait.until(() -> latest.get() != null);
        assertEquals(1, latest.get().size());
        // Only one record comes back: drama 2, whose time of 3000 is the latest.
        assertEquals(2, latest.get().get(0).getDramaId());

        AtomicReference<List<WatchHistory>> page = new AtomicReference<>();
        // With three rows and page size 2, page 1 holds one row, drama 3, so the row with no
        // update time comes last.
        VideoRecordManager.getRecordList(1, 2, page::set);
        Wait.until(() -> page.get() != null);
        assertEquals(1, page.get().size());
        assertEquals(3, page.get().get(0).getDramaId());
        // A path other than the saved one seeks to 0.
        assertEquals(0, VideoRecordManager.getRecordSeekTo(1, "other"));

        AtomicReference<Boolean> deleted = new AtomicReference<>();
        VideoRecordManager.deleteRecords(new ArrayList<>(Arrays.asList(1, 3)), deleted::set);
        Wait.until(() -> deleted.get() != null);
        assertTrue(deleted.get());
        assertNull(VideoRecordManager.getRecord(1));
        // Drama 2's row is untouched and still holds 20.
        assertEquals(20, VideoRecordManager.getRecord(2).getCurrTime());

        AtomicReference<List<WatchHistory>> none = new AtomicReference<>();
        VideoRecordManager.deleteRecords(new ArrayList<>(Arrays.asList(2)), ok -> { });
        // The callback is ignored here, so the wait is on the row itself disappearing.
        Wait.until(() -> VideoRecordManager.getRecord(2) == null);
        VideoRecordManager.getLatestRecord(none::set);
        Wait.until(() -> none.get() != null);
        // With every row deleted, the latest-record query returns an empty list, not null.
        assertTrue(none.get().isEmpty());
    }

    private void syncRemote(int dramaId, int currTime) {
        AtomicReference<Boolean> done = new AtomicReference<>();
        // Writes a history row for amy straight to the server: video id "s|v" + id, URL "v" + id,
        // the given position, and part 3 among the numbers.
        HistoryRequestHelper.getInstance().syncHistory("amy", currTime, "2026-01-02 03:04:05", "s|v" + dramaId, dramaId,
                "v" + dramaId, "剧" + dramaId, 2, 1, 3, "c", new RequestCallback<ApiResponse<Object>>() {
                    @Override
                    public void onSuccess(ApiResponse<Object> response) {
                        done.set(true);
                    }
                });
        // Waits for the server's answer so the row exists before the test reads it.
        Wait.until(() -> done.get() != null);
    }

    @Test
    public void remoteHistoryMergesIntoLocalTable() {
        // Local row for drama 5 with old values, to be overwritten by the server's copy.
        record(5, 1000, "old");
        syncRemote(5, 55);
        syncRemote(6, 66);
        AtomicReference<Object> answer = new AtomicReference<>();
        AtomicReference<Looper> thread = new AtomicReference<>();
        VideoRecordManager.requestRemoteHistory("amy", new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                thread.set(Looper.myLooper());
                answer.set(response);
            }
        });
        Wait.until(() -> answer.get() != null);
        // The callback runs on the main thread.
        assertEquals(Looper.getMainLooper(), thread.get());
        WatchHistory updated = VideoRecordManager.getRecord(5);
        assertEquals(55, updated.getCurrTime());
        assertEquals("v5", updated.getVideoUrl());
        // The source comes from the part of the video id before "|", which is "s" in "s|v5".
        assertEquals("s", updated.getSourceCn());
        assertEquals(3, updated.getVideoPart());
        // Drama 6 had no local row, so the merge inserted one.
        assertEquals(66, VideoRecordManager.getRecord(6).getCurrTime());

        // An empty user name gets an answer with code 400, delivered to onSuccess, not onError.
        VideoRecordManager.requestRemoteHistory("", new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                answer.set(response);
            }
        });
        Wait.until(() -> answer.get() instanceof ApiResponse && ((ApiResponse<?>) answer.get()).getCode() == 400);

        // With the server stopped, the request fails through onError with the exception.
        server.stop();
        VideoRecordManager.requestRemoteHistory("amy", new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
            }

            @Override
            public void onError(Throwable e) {
                answer.set(e);
            }
        });
        Wait.until(() -> answer.get() instanceof Throwable);
    }

    @Test
    public void remoteDeleteRemovesLocalRowsOnlyWhenServerAgrees() throws InterruptedException {
        syncRemote(7, 1);
        // Drama 7 exists both on the server and locally; drama 99 exists only locally.
        record(7, 1000, "a");
        record(99, 1000, "b");
        AtomicReference<Boolean> result = new AtomicReference<>();
        AtomicReference<Looper> thread = new AtomicReference<>();
        VideoRecordManager.deleteRemoteRecords("amy", new ArrayList<>(Arrays.asList(7)), ok -> {
            thread.set(Looper.myLooper());
            result.set(ok);
        });
        Wait.until(() -> result.get() != null);
        assertTrue(result.get());
        assertEquals(Looper.getMainLooper(), thread.get());
        // Once the server agrees, the local row is removed and the server's list is empty.
        assertNull(VideoRecordManager.getRecord(7));
        assertTrue(server.historyOf("amy").isEmpty());

        result.set(null);
        // The server does not know 98 or 99, so the result is false and local drama 99 is kept
        // with position 990.
        VideoRecordManager.deleteRemoteRecords("amy", new ArrayList<>(Arrays.asList(99, 98)), result::set);
        Wait.until(() -> result.get() != null);
        assertFalse(result.get());
        assertEquals(990, VideoRecordManager.getRecord(99).getCurrTime());

        result.set(null);
        // An empty user name or an empty id list never calls back; the sleep and the looper idle
        // confirm that no answer arrives.
        VideoRecordManager.deleteRemoteRecords("", new ArrayList<>(Arrays.asList(99)), result::set);
        VideoRecordManager.deleteRemoteRecords("amy", new ArrayList<>(), result::set);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(result.get());

        // With the server stopped, a remote delete reports false.
        server.stop();
        VideoRecordManager.deleteRemoteRecords("amy", new ArrayList<>(Arrays.asList(99)), result::set);
        Wait.until(() -> result.get() != null);
        assertFalse(result.get());
    }

    @Test
    public void chatRoomsComeBackFromTheServer() {
        AtomicReference<String[]> ids = new AtomicReference<>();
        // The chat room is created with video id 42 and comes back as drama id "42" and chat id
        // "1".
        VideoRecordManager.requestChatRoom(AppContext.getContext(), "u1", null, 42L, "title", "1", "2",
                (ok, dramaId, chatId) -> ids.set(new String[]{dramaId, chatId}));
        Wait.until(() -> ids.get() != null);
        assertEquals("42", ids.get()[0]);
        assertEquals("1", ids.get()[1]);

        AtomicReference<ChatRoomProto.ChatRoomVO> room = new AtomicReference<>();
        // Fetching chat id 1 returns the room just created, with its video id, title and an empty
        // user icon.
        VideoRecordManager.fetchChatRoom(AppContext.getContext(), 1L, (ok, chatRoom) -> room.set(chatRoom));
        Wait.until(() -> room.get() != null);
        assertEquals(42L, room.get().getVideoId());
        assertEquals("title", room.get().getVideoTitle());
        assertEquals("", room.get().getUserIcon());

        signIn("amy");
        AtomicReference<Boolean> status = new AtomicReference<>();
        // Drama 7 reports true while signed in and the server is up.
        VideoRecordManager.queryRemoteStatus("7", status::set);
        Wait.until(() -> status.get() != null);
        assertTrue(status.get());
        server.stop();
        status.set(null);
        // With the server stopped, the status falls back to false.
        VideoRecordManager.queryRemoteStatus("42", status::set);
        Wait.until(() -> status.get() != null);
        assertFalse(status.get());
    }

    @Test
    public void tabClickReachesServer() {
        ClickTracker.Companion.reportTabClick("首页");
        // The server counts exactly one click for the tab.
        Wait.until(() -> server.tabClicks("首页") == 1);
    }

    @Test
    public void signInScreenSignsUserIn() {
        // Before sign-in, both the user provider and the account manager show no user.
        assertFalse(UserProvider.getInstance().isLogin());
        assertNull(AccountManager.getInstance().currentUser.getId());
        signIn("amy");
        assertTrue(UserProvider.getInstance().isLogin());
        assertEquals("amy", UserProvider.getInstance().getUsername());
        // After sign-in, the account manager's id is the provider user's numeric id as text.
        assertEquals(String.valueOf(UserProvider.getInstance().getUser().getUser().getId()),
                AccountManager.getInstance().currentUser.getId());
    }
}
