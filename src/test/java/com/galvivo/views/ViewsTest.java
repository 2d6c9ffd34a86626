/*
 * Builds the app's small views and dialogs in a plain Robolectric activity with a paused main
 * looper and checks how each one reacts to clicks, touches, config and sign-in state. Config comes
 * from JSON written into the ConfigRepository singleton's "settings" field, and sign-in state from
 * the UserProvider singleton. Screens opened from these views are read back from the started
 * intents. tearDown clears the injected settings, and setUp signs the user out, so each test
 * starts with no config and no user.
 */
package com.galvivo.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dasjkjfd.mgd.R;
import com.galvivo.module.personal.ActivityMember;
import com.galvivo.plugin.provider.IDanmuManagerProvider;
import com.galvivo.user.UserProvider;
import com.galvivo.user.login.LoginActivity;
import com.galvivo.views.widgets.SwitchImageView;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.ImageServer;
import app.Wait;
import app.data.cache.SearchHistoryStore;
import app.data.model.WatchHistory;
import app.drawable.AppContext;
import app.drawable.PrefsHelper;
import app.service.ServiceLocator;
import api.ApiClient;
import backend.BackendServer;
import config.ConfigRepository;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ViewsTest {

    private Activity activity;

    /**
     * Collects the DanmuEditEvent objects delivered to onEvent while this test is registered on
     * the default EventBus.
     */
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onEvent(app.event.DanmuEditEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
        // Signs out first, because later tests rely on the logged-out path (opening LoginActivity)
        // until signIn is called.
        UserProvider.getInstance().setUser(null);
    }

    @After
    public void tearDown() {
        ReflectionHelpers.setField(ConfigRepository.getInstance(), "settings", null);
    }

    /**
     * Replaces the whole settings object, so any key not in the JSON is absent instead of merged
     * with earlier values.
     */
    private static void settings(String json) {
        ReflectionHelpers.setField(ConfigRepository.getInstance(), "settings", JsonParser.parseString(json).getAsJsonObject());
    }

    /**
     * Takes the next intent started from the application, or else from the activity, and gives
     * "class url", with "null" when there is no URL extra; each call uses the intent up, so the
     * same start is never read twice.
     */
    private String nextActivity() {
        Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent == null ? null : intent.getComponent().getClassName() + " " + intent.getStringExtra(ActivitySimpleWeb.EXTRA_URL);
    }

    private void signIn() {
        // A user with only an id and username is enough to count as signed in for the views tested
        // here.
        UserProvider.getInstance().setUser(new com.google.gson.Gson().fromJson("{\"user\":{\"id\":1,\"username\":\"amy\"}}",
                com.galvivo.user.net.UserResp.class));
    }

    @Test
    public void tipDialogButtonsReachListenerWithoutDismissing() {
        List<Boolean> clicks = new ArrayList<>();
        TipDialog dialog = new TipDialog(activity).setTitleText("标题").setMessage("内容").setCancelText("否")
                .setConfirmText("是").setOnButtonClickListener(clicks::add);
        dialog.show();
        assertEquals("标题", dialog.getViews().titleView.getText().toString());
        assertEquals("内容", dialog.getViews().messageView.getText().toString());
        assertEquals("否", dialog.getViews().cancelButton.getText().toString());
        // Both buttons pass false or true to the listener in click order, and neither one closes
        // the dialog.
        dialog.getViews().cancelButton.performClick();
        dialog.getViews().confirmButton.performClick();
        assertEquals(List.of(false, true), clicks);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void dailyTipShowsUpToTheDailyLimit() {
        Wait.alignClock();
        DailyTipDialog.showIfNeeded(activity);
        assertTrue(DailyTipDialog.isTipShowing());
        // With no config loaded the tip may show twice a day: the first two calls show it, and the
        // third returns without showing.
        assertEquals(2, DailyTipDialog.getMaxShowTimes());
        DailyTipDialog shown = (DailyTipDialog) ShadowDialog.getLatestDialog();
        assertEquals("公告", shown.getViews().titleView.getText().toString());
        assertEquals("知道了", shown.getViews().confirmButton.getText().toString());
        assertEquals(View.VISIBLE, shown.getViews().cancelButton.getVisibility());
        shown.getViews().confirmButton.performClick();
        assertFalse(DailyTipDialog.isTipShowing());
        DailyTipDialog.showIfNeeded(activity);
        assertTrue(DailyTipDialog.isTipShowing());
        DailyTipDialog.showIfNeeded(activity);
        assertFalse(DailyTipDialog.isTipShowing());

        // Moving the stored show mark back two days starts a new day's count, so the forced config
        // below can show the tip again.
        PrefsHelper.getInstance().putLong("tips_day_show_timestamp_mark", System.currentTimeMillis() - 2 * 86400000L);
        settings("{\"config.main.dialog\":{\"title\":\"T\",\"force\":1,\"dailyLimit\":1,\"linkUrl\":\"http://a/b\"}}");
        DailyTipDialog.showIfNeeded(activity);
        DailyTipDialog forced = (DailyTipDialog) ShadowDialog.getLatestDialog();
        assertEquals(1, DailyTipDialog.getMaxShowTimes());
        // force=1 hides the cancel button, blocks the back press, and keeps the dialog open after
        // confirm while it opens linkUrl in ActivitySimpleWeb.
        assertEquals(View.GONE, forced.getViews().cancelButton.getVisibility());
        forced.onBackPressed();
        assertTrue(forced.isShowing());
        forced.getViews().confirmButton.performClick();
        assertTrue(forced.isShowing());
        assertEquals(ActivitySimpleWeb.class.getName() + " http://a/b", nextActivity());
        shadowOf(Looper.getMainLooper()).idle();
        // The forced dialog closes only through dismissCurrent.
        DailyTipDialog.dismissCurrent();
        assertFalse(forced.isShowing());

        PrefsHelper.getInstance().putLong("tips_day_show_timestamp_mark", 0);
        // An empty config and a dailyLimit of 0 both give a limit of 0, so the tip never shows.
        for (String json : new String[]{"{}", "{\"config.main.dialog\":{\"dailyLimit\":0}}"}) {
            settings(json);
            DailyTipDialog.showIfNeeded(activity);
            assertFalse(DailyTipDialog.isTipShowing());
            assertEquals(0, DailyTipDialog.getMaxShowTimes());
        }
    }

    @Test
    public void favoriteDialogSavesHttpLinksOnly() {
        FavoriteAddDialog dialog = new FavoriteAddDialog(activity);
        dialog.show();
        // An empty field and a non-http link each give a toast and keep the dialog open; a valid
        // link is trimmed, saved to the search history and closes the dialog.
        dialog.views.submitButton.performClick();
        assertEquals("不能为空！", ShadowToast.getTextOfLatestToast());
        dialog.views.urlInput.setText("ftp://a");
        dialog.views.submitButton.performClick();
        assertEquals("链接必须以http或https开头！", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        dialog.views.urlInput.setText(" https://a.b/c ");
        dialog.views.submitButton.performClick();
        assertFalse(dialog.isShowing());
        assertEquals("https://a.b/c", SearchHistoryStore.query("https://a.b/c").getKeyword());
    }

    @Test
    public void privacyLinksAreColouredAndOpenTheWebPage() {
        DefaultPrivacyAgreementView view = new DefaultPrivacyAgreementView(activity);
        view.setAgreementUrl("http://x/协议");
        view.setPrivacyUrl("http://x/p");
        Spanned text = (Spanned) ((TextView) view.findViewById(R.id.tv_agreement)).getText();
        String plain = text.toString();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        // The two clickable spans start at the first and last '[' in the text, and each link has
        // its own colour span.
        assertEquals(plain.indexOf('['), text.getSpanStart(links[0]));
        assertEquals(plain.lastIndexOf('['), text.getSpanStart(links[1]));
        assertEquals(2, text.getSpans(0, text.length(), ForegroundColorSpan.class).length);
        links[0].onClick(view);
        // Non-ASCII path characters are percent-encoded as UTF-8 and a name query parameter is
        // added before the web page opens.
        assertEquals(ActivitySimpleWeb.class.getName() + " http://x/%E5%8D%8F%E8%AE%AE?name=影视", nextActivity());
        links[1].onClick(view);
        assertEquals(ActivitySimpleWeb.class.getName() + " http://x/p?name=影视", nextActivity());
    }

    @Test
    public void vipTipOpensMemberOrSignIn() {
        VipTipLayout tip = new VipTipLayout(activity);
        assertEquals("开通会员，免广告畅享高清", ((TextView) tip.findViewById(R.id.tv_msg)).getText().toString());
        // A click while signed out opens LoginActivity; once signed in, the same click opens
        // ActivityMember.
        tip.performClick();
        assertEquals(LoginActivity.class.getName() + " null", nextActivity());
        signIn();
        tip.performClick();
        assertEquals(ActivityMember.class.getName() + " null", nextActivity());
    }

    /** A finger's tap on the centre of the view, through the window's touch dispatch. */
    private static void tapCentre(View view) {
        // Dispatching DOWN then UP at the window coordinates of the centre sends the tap through
        // the same path as a real finger, including any touch listeners, which performClick would
        // bypass.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void danmuViewFollowsProviderAndSettings() {
        IDanmuManagerProvider manager = ServiceLocator.getInstance().getService(IDanmuManagerProvider.class);
        // The switch starts checked because the provider's switch is on when the view is built.
        manager.setSwitch(true);
        DanmuCommentView view = new DanmuCommentView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.danmu_align_start, "true").addAttribute(R.attr.danmu_hint, "说点什么").build());
        SwitchImageView switchView = view.findViewById(R.id.switch_image_view);
        TextView edit = view.findViewById(R.id.tv_edit);
        assertTrue(switchView.isChecked());
        assertEquals("说点什么", edit.getText().toString());
        // The danmu_align_start attribute pins the switch to the parent's left edge, which is what
        // the disabled view below lacks.
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) switchView.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_LEFT]);
        assertEquals(AppContext.getColor(R.color.color_ececec), ((GradientDrawable) switchView.getBackground()).getColor().getDefaultColor());
        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(view);
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the switch turns the provider's switch off and opens no screen.
        tapCentre(switchView);
        assertFalse(manager.getSwitch());
        assertNull(nextActivity());

        // The edit field opens login while signed out; once signed in, it posts exactly one
        // DanmuEditEvent.
        edit.performClick();
        assertEquals(LoginActivity.class.getName() + " null", nextActivity());
        signIn();
        EventBus.getDefault().register(this);
        edit.performClick();
        EventBus.getDefault().unregister(this);
        assertEquals(1, events.size());
        switchView.setBackground(null);
        // refreshSkin puts the rounded background back after it was removed.
        view.refreshSkin();
        assertTrue(switchView.getBackground() instanceof GradientDrawable);

        // With danmu turned off in config, a new view hides the edit field and turns the
        // provider's switch off even though it was just set on.
        settings("{\"config.comment\":{\"enableDanmu\":false}}");
        manager.setSwitch(true);
        DanmuCommentView disabled = new DanmuCommentView(activity);
        SwitchImageView disabledSwitch = disabled.findViewById(R.id.switch_image_view);
        assertEquals(View.GONE, disabled.findViewById(R.id.tv_edit).getVisibility());
        assertFalse(manager.getSwitch());
        assertEquals(0, ((RelativeLayout.LayoutParams) disabledSwitch.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_LEFT]);
        // Clicking the disabled switch keeps it unchecked and shows the disable_comment toast.
        disabledSwitch.performClick();
        assertFalse(disabledSwitch.isChecked());
        assertEquals(AppContext.getString(R.string.disable_comment), ShadowToast.getTextOfLatestToast());

        // With no danmu provider registered the switch has no image and refreshSkin still
        // completes; the provider is put back so later tests can use it.
        ServiceLocator.getInstance().register(IDanmuManagerProvider.class, null);
        DanmuCommentView bare = new DanmuCommentView(activity);
        assertNull(((SwitchImageView) bare.findViewById(R.id.switch_image_view)).getDrawable());
        bare.refreshSkin();
        ServiceLocator.getInstance().register(IDanmuManagerProvider.class, manager);
    }

    @Test
    public void continuePromptBindsCountsDownAndStops() {
        ContinueWatchPromptView view = new ContinueWatchPromptView(activity);
        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(view);
        WatchHistory history = new WatchHistory();
        history.setVideoType(2);
        history.setVideoPart(3);
        history.setTotalTime(6000);
        // 5990 of 6000 is 99.83 percent, which the subtitle shows as 99%, so the percentage is cut
        // down and not rounded up; video type 2 adds the part number.
        history.setCurrTime(5990);
        List<String> calls = new ArrayList<>();
        ContinueWatchPromptView.OnContinueListener listener = new ContinueWatchPromptView.OnContinueListener() {
            @Override
            public void onAction(WatchHistory h) {
                calls.add("action");
            }

            @Override
            public void onDismiss() {
                calls.add("dismiss");
            }
        };
        view.bind(history, listener);
        assertEquals("继续观看", ((TextView) view.findViewById(R.id.tv_continue_title)).getText().toString());
        assertEquals("第3集  上次观看至 99%", ((TextView) view.findViewById(R.id.tv_continue_subtitle)).getText().toString());
        assertEquals("10s X", ((TextView) view.findViewById(R.id.tv_continue_close)).getText().toString());
        view.findViewById(R.id.tv_continue_action).performClick();
        // The action and close clicks each reach the listener once, and the countdown keeps
        // running after them.
        view.findViewById(R.id.tv_continue_close).performClick();
        // After 9.5 s of the 10 s countdown the close label reads 1s; one more second ends it and
        // calls onDismiss again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9500));
        assertEquals("1s X", ((TextView) view.findViewById(R.id.tv_continue_close)).getText().toString());
        assertEquals(List.of("action", "dismiss"), calls);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(List.of("action", "dismiss", "dismiss"), calls);

        history.setVideoName("剧");
        history.setVideoType(1);
        // With type 1 and no total time, the title is the video name and the subtitle shows the
        // time itself: 65000 ms is 01:05.
        history.setTotalTime(0);
        history.setCurrTime(65000);
        view.bind(history, listener);
        assertEquals("剧", ((TextView) view.findViewById(R.id.tv_continue_title)).getText().toString());
        assertEquals("上次观看至 01:05", ((TextView) view.findViewById(R.id.tv_continue_subtitle)).getText().toString());
        view.unbind();
        view.bind(history, listener);
        ((FrameLayout) activity.findViewById(android.R.id.content)).removeView(view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(3, calls.size());
    }

    @Test
    public void tabFollowsSelectionReportsClicksAndLoadsIcon() throws Exception {
        // A local backend on a free port and an image server let the tab report clicks and load
        // its icon without the network; finally restores the base URL and stops both.
        BackendServer backend = BackendServer.start(0);
        ImageServer images = new ImageServer();
        ApiClient.setBaseUrl("http://127.0.0.1:" + backend.getPort() + "/");
        try {
            TabButtonLayout tab = new TabButtonLayout(activity, R.layout.tab_button_layout);
            TextView title = tab.findViewById(R.id.tab_title);
            android.widget.ImageView icon = tab.findViewById(R.id.tab_icon);
            int titleColour = title.getCurrentTextColor();
            android.graphics.drawable.Drawable iconLook = icon.getDrawable().getCurrent();
            tab.setNameChecked("首页中");
            tab.setNameUnchecked("首页");
            tab.update();
            assertEquals("首页", title.getText().toString());
            // A selection listener that returns true blocks the selection; one that returns false
            // lets the tab select, changing its text, text colour and icon state.
            tab.setOnTabSelectedListener(t -> true);
            tab.performClick();
            assertFalse(tab.isSelected());
            tab.setOnTabSelectedListener(t -> false);
            tab.performClick();
            assertTrue(tab.isSelected());
            assertEquals("首页中", title.getText().toString());
            assertTrue(titleColour != title.getCurrentTextColor());
            assertTrue(iconLook != icon.getDrawable().getCurrent());
            // Both clicks are reported to the backend under the unchecked name, including the one
            // that did not select the tab.
            Wait.until(() -> backend.tabClicks("首页") == 2);

            // The icon is loaded in the background, so the check polls until a bitmap is set and
            // the image server has served the path.
            tab.setNetDrawable(images.url("/icon.png"));
            Wait.until(() -> ((android.widget.ImageView) tab.findViewById(R.id.tab_icon)).getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) ((android.widget.ImageView) tab.findViewById(R.id.tab_icon)).getDrawable()).getBitmap() != null
                    && images.hits.containsKey("/icon.png"));
        } finally {
            ApiClient.setBaseUrl(null);
            backend.stop();
            images.stop();
        }
    }

    @Test
    public void chatRoomInputInflatesItsLayout() {
        // The input view inflates its layout as exactly one child.
        assertEquals(1, new ChatRoomInputView(activity).getChildCount());
    }
}
