/*
 * Bar under a video that holds the danmu on/off switch and a tap-to-write input label. onInitView
 * fetches the danmu provider from ServiceLocator; without one the whole view is hidden and its
 * other methods return early. The switch writes its state to the provider and slides the input
 * label in or out. When CommentConfig disables danmu, the input is hidden, the provider switch is
 * forced off, and toggling only shows a toast. Tapping the input requires login and then posts a
 * DanmuEditEvent on EventBus. Layout direction and hint come from XML attributes read in
 * parseAttributes; onInitView relies on those fields being set first.
 */
package com.galvivo.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dasjkjfd.mgd.R;
import com.galvivo.base.BaseLayout;
import com.galvivo.plugin.provider.IDanmuManagerProvider;
import com.galvivo.request.net.data.CommentConfig;
import com.galvivo.user.UserProvider;
import com.galvivo.views.widgets.SwitchImageView;

import app.event.DanmuEditEvent;

import app.tint.DrawableTint;

import app.skin.SkinManager;

import app.anim.AnimUtils;

import app.service.ServiceLocator;

import app.drawable.AppContext;
import app.drawable.DrawableUtilsKt;
import app.drawable.LoginLauncher;

import org.greenrobot.eventbus.EventBus;

public class DanmuCommentView extends BaseLayout implements View.OnClickListener {
    private DanmuViews views;
    private IDanmuManagerProvider danmuManager;
    /**
     * When true, the switch sits at the left and the input slides in from the left; otherwise both
     * are mirrored to the right.
     */
    private boolean alignStart;
    private String hint;
    /**
     * Set once in onInitView from CommentConfig and consulted by the switch handler, syncSwitch
     * and the click handler.
     */
    private boolean commentDisabled;

    static class DanmuViews {
        SwitchImageView switchView;
        TextView editText;
        View contentLayout;

        DanmuViews(View view) {
            switchView = view.findViewById(R.id.switch_image_view);
            editText = view.findViewById(R.id.tv_edit);
            contentLayout = view.findViewById(R.id.layout_content);
        }
    }

    public DanmuCommentView(Context context) {
        super(context);
    }

    public DanmuCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmuCommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.danmu_comment_view;
    }

    @Override
    protected void parseAttributes(AttributeSet attrs) {
        super.parseAttributes(attrs);
        if (attrs != null) {
            // Attributes are read by raw index (0 for the hint, 1 for the alignment), so the order
            // of the attributes inside the styleable decides which value lands in which field.
            TypedArray array = getContext().obtainStyledAttributes(attrs, com.galvivo.bird.R.styleable.DanmuCommentView);
            alignStart = array.getBoolean(1, false);
            hint = array.getString(0);
            // The TypedArray must be recycled after use; no reads may follow this call.
            array.recycle();
        }
    }

    @Override
    protected void onInitView(View view) {
        danmuManager = ServiceLocator.getInstance().getService(IDanmuManagerProvider.class);
        // Without a danmu provider, the view is hidden and views stays null. refreshSkin and
        // syncSwitch both return early in that state.
        setVisibility(danmuManager == null ? GONE : VISIBLE);
        if (danmuManager == null) return;
        views = new DanmuViews(view);

        if (!TextUtils.isEmpty(hint)) {
            views.editText.setText(hint);
        }
        Drawable drawable = views.editText.getBackground();
        if (drawable != null) {
            drawable = DrawableTint.tint(drawable, SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_detail_danmu_input_bg_color));
            views.editText.setBackground(drawable);
        }

        views.editText.setOnClickListener(this);
        views.switchView.setOnSwitcherListener(checked -> onSwitchChanged(checked));

        views.switchView.setDrawableChecked(SkinManager.getInstance().getDrawable(R.drawable.skin_detail_danmu_open_btn_img));
        views.switchView.setDrawableUnchecked(SkinManager.getInstance().getDrawable(R.drawable.skin_detail_danmu_close_btn_img));
        views.switchView.setBackground(DrawableUtilsKt.createSolidRoundDrawable(SkinManager.getInstance().getBoolean(R.id.skin_detail_statusbar_text_hue_mode) ? R.color.color_ececec : R.color.color_4e4e4e));

        // 对应不同位置的处理方式
        applyLayout();

        // When danmu is disabled the input is hidden and the provider's switch is turned off, so
        // the syncSwitch call below shows the switch as off without animating.
        commentDisabled = !CommentConfig.read().enableDanmu();
        if (commentDisabled) {
            if (danmuManager != null) {
                views.editText.setVisibility(GONE);
                danmuManager.setSwitch(false);
            }
        }

        // Brings the switch icon in line with the provider's stored state, since that state can
        // differ from the view's default.
        syncSwitch();
    }

    /**
     * 对应不同位置处理方式
     */
    private void applyLayout() {
        // Applies margins, the switch's parent-alignment rule and the input background and padding
        // for the chosen side; the opposite alignment rule is removed first so the two rules never
        // both apply.
        if (alignStart) {
            ((RelativeLayout.LayoutParams) views.contentLayout.getLayoutParams()).setMargins(14 * dp, 0, 0, 0);
            ((RelativeLayout.LayoutParams) views.switchView.getLayoutParams()).removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            ((RelativeLayout.LayoutParams) views.switchView.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            views.editText.setBackgroundResource(R.drawable.xml_round_layout_bg_3);
            views.editText.setPadding(16 * dp, 0, 0, 0);
        } else {
            ((RelativeLayout.LayoutParams) views.contentLayout.getLayoutParams()).setMargins(0, 0, 14 * dp, 0);
            ((RelativeLayout.LayoutParams) views.switchView.getLayoutParams()).removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            ((RelativeLayout.LayoutParams) views.switchView.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            views.editText.setBackgroundResource(R.drawable.xml_round_layout_bg_2);
            views.editText.setPadding(12 * dp, 0, 0, 0);
        }
    }

    /**
     * 皮肤变更刷新
     */
    public void refreshSkin() {
        // views is null when no danmu provider was found, so there is nothing to reskin.
        if (views == null) return;

        Drawable drawable = views.editText.getBackground();
        if (drawable != null) {
            drawable = DrawableTint.tint(drawable, SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_detail_danmu_input_bg_color));
            views.editText.setBackground(drawable);
        }

        views.switchView.setDrawableChecked(SkinManager.getInstance().getDrawable(R.drawable.skin_detail_danmu_open_btn_img));
        views.switchView.setDrawableUnchecked(SkinManager.getInstance().getDrawable(R.drawable.skin_detail_danmu_close_btn_img));
        views.switchView.setBackground(DrawableUtilsKt.createSolidRoundDrawable(SkinManager.getInstance().getBoolean(R.id.skin_detail_statusbar_text_hue_mode)? R.color.color_ececec : R.color.color_4e4e4e));
    }

    /**
     * 同步弹幕开关状态
     */
    public void syncSwitch() {
        // danmuManager is null exactly when views was never created, so this guard also protects
        // the views access below.
        if (danmuManager == null) return;

        views.switchView.setSwitchStatus(danmuManager.getSwitch());
        if (!commentDisabled) {
            postSlide(danmuManager.getSwitch());
        }
    }

    /**
     * While danmu is disabled, the switch is forced back off with a toast and the provider is left
     * unchanged.
     */
    private void onSwitchChanged(boolean checked) {
        if (commentDisabled) {
            views.switchView.setSwitchStatus(false);
            Toast.makeText(getContext(), R.string.disable_comment, Toast.LENGTH_SHORT).show();
            return;
        }
        if (danmuManager != null) {
            danmuManager.setSwitch(checked);
        }
        postSlide(checked);
    }

    /**
     * Posting defers the slide until after the pending layout pass, because getMeasuredWidth is 0
     * before the input has been measured.
     */
    private void postSlide(boolean checked) {
        post(() -> animateSlide(checked));
    }

    /**
     * For example, with a 200px input and right alignment, turning on slides it from 200 to 0, and
     * turning off slides it from 0 to 200; with left alignment the offsets are -200 instead, so
     * the input hides off the left edge.
     */
    private void animateSlide(boolean checked) {

        int editWidth = views.editText.getMeasuredWidth();

        if (alignStart) {
            int fromX = checked ? -editWidth : 0;
            int toX = checked ? 0 : -editWidth;
            slideAnimation(fromX, toX);
        } else {
            int fromX = checked ? editWidth : 0;
            int toX = checked ? 0 : editWidth;
            slideAnimation(fromX, toX);
        }
    }

    private void slideAnimation(int fromX, int toX) {
        AnimUtils.slideX(views.editText, fromX, toX);
    }

    @Override
    public void onClick(View v) {
        // The login check runs before the id check, so any click while logged out opens login
        // instead of the editor.
        if (!UserProvider.getInstance().isLogin()) {
            LoginLauncher.launch(getContext());
            return;
        }

        if (v.getId() == R.id.tv_edit) {
            if (commentDisabled) return;
            EventBus.getDefault().post(new DanmuEditEvent());
        }
    }


}
