/*
 * Shows a remotely configured tip dialog at most a configured number of times per calendar day,
 * keeping the count and the last show time in PrefsHelper. The static field current holds the
 * dialog that showIfNeeded created, so dismissCurrent and isTipShowing can reach it. dismiss
 * clears that field. The class reuses TipDialog's views and button callback but supplies its own
 * layout and a scrolling message view.
 */
package com.galvivo.views;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.util.Linkify;
import android.view.View;

import androidx.annotation.NonNull;

import app.drawable.PrefsHelper;

import com.galvivo.base.R;
import com.galvivo.net.resp.DialogConfig;

import config.ConfigRepository;

import navigation.LinkOpener;

public class DailyTipDialog extends TipDialog {

    /**
     * Holds at most one dialog, because showIfNeeded dismisses the previous one before it creates
     * another.
     */
    private static DailyTipDialog current;

    public DailyTipDialog(@NonNull Context context) {
        super(context);
    }

    public static void showIfNeeded(Activity activity) {

        // Adding a dialog window to a finishing or destroyed activity can fail, so nothing is
        // attempted then.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;

        DialogConfig config = ConfigRepository.getInstance().getConfig("config.main.dialog", DialogConfig.class, null);

        // A missing config or a daily limit of 0 turns the dialog off entirely.
        if (config == null || config.getDailyLimit() == 0) return;

        // This runs before the limit check, so an earlier dialog is closed even when today's quota
        // is already used up.
        dismissCurrent();

        // Daily reset: if the last show was not today, or never happened (timestamp 0), the count
        // goes back to 0. For example, with a limit of 2 and two shows yesterday, today's first
        // call resets the count and allows two more shows.
        if (!DateUtils.isToday(PrefsHelper.getInstance().getLong("tips_day_show_timestamp_mark", 0L))) {
            PrefsHelper.getInstance().putInt("tips_dialog_day_show_time", 0);
        }

        if (PrefsHelper.getInstance().getInt("tips_dialog_day_show_time", 0) >= config.getDailyLimit()) {
            return;
        }

        DailyTipDialog dialog = new DailyTipDialog(activity);
        current = dialog;
        // The auto-link mask is applied when text is set, so it must be set before setMessage for
        // links in the content to become clickable.
        dialog.getViews().messageView.setAutoLinkMask(Linkify.ALL);

        if (!TextUtils.isEmpty(config.getTitle())) {
            current.setTitleText(config.getTitle());
        }

        if (!TextUtils.isEmpty(config.getContent())) {
            current.setMessage(Html.fromHtml(config.getContent(), Html.FROM_HTML_MODE_LEGACY));
        }

        if (!TextUtils.isEmpty(config.getConfirmText())) {
            current.setConfirmText(Html.fromHtml(config.getConfirmText()));
        }

        // Only force == 0 makes the dialog dismissible. Any other value blocks outside touches and
        // the back key and hides the cancel button.
        current.setCanceledOnTouchOutside(config.getForce() == 0);
        current.setCancelVisible(config.getForce() == 0);
        current.setCancelable(config.getForce() == 0);

        // The listener captures the local dialog rather than current. Confirm with a link opens
        // the link and leaves the dialog open. Confirm without a link, or cancel, dismisses it.
        current.setOnButtonClickListener(confirm -> {
            if (confirm) {
                if (!TextUtils.isEmpty(config.getLinkUrl())) {
                    LinkOpener.open(activity, config.getLinkUrl());
                } else {
                    dialog.dismiss();
                }
            } else {
                dialog.dismiss();
            }
        });

        current.show();

        // Both values are written only after show(). Every show refreshes the day mark and adds
        // one to today's count.
        PrefsHelper.getInstance().putLong("tips_day_show_timestamp_mark", System.currentTimeMillis());
        PrefsHelper.getInstance().putInt("tips_dialog_day_show_time", PrefsHelper.getInstance().getInt("tips_dialog_day_show_time", 0) + 1);
    }

    /**
     * The field is cleared before dismiss runs, so dismiss's own current == this check finds
     * nothing left to clear.
     */
    public static void dismissCurrent() {
        DailyTipDialog dialog = current;
        current = null;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public static int getMaxShowTimes() {
        DialogConfig config = ConfigRepository.getInstance().getConfig("config.main.dialog", DialogConfig.class, null);
        // Returns 0 when there is no config or the limit is 0; otherwise returns the config's
        // daily limit.
        if (config == null || config.getDailyLimit() == 0) return 0;
        return config.getDailyLimit();
    }

    public static boolean isTipShowing() {
        return current != null && current.isShowing();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_daily_tip;
    }

    @Override
    protected void initViews() {
        super.initViews();
        views.messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    /**
     * An empty cancel text hides the cancel button instead of showing a blank one.
     */
    @Override
    public TipDialog setCancelText(CharSequence text) {
        TipDialog dialog = super.setCancelText(text);
        views.cancelButton.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return dialog;
    }

    public void setCancelVisible(boolean visible) {
        views.cancelButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The static reference is cleared only when it points to this dialog, so dismissing an older
     * instance never drops a newer one.
     */
    @Override
    public void dismiss() {
        if (current == this) {
            current = null;
        }

        // Nothing happens unless the dialog is showing and its decor view is still attached to a
        // window.
        boolean canDismiss = isShowing() && getWindow() != null && getWindow().getDecorView().isAttachedToWindow();
        if (!canDismiss) return;

        try {
            super.dismiss();
        } catch (IllegalArgumentException e) {
            if (getWindow().getDecorView().isAttachedToWindow()) {
                throw e;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
