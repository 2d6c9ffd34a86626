/*
 * A tab button whose selection state drives its icon and title. setSelected copies the view's
 * selected flag into checked, marks the icon and title as selected and swaps the title between the
 * checked and unchecked names. A click is first reported to ClickTracker, then offered to an
 * OnTabSelectedListener that can veto the selection. XML attributes supply the initial checked
 * state, colors and icon ids, and onInitView applies that state once the holder exists. A remote
 * icon can replace the drawable once loaded. The plugin name and class name are only stored for
 * callers.
 */
package com.galvivo.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.glide.BitmapTarget;
import app.glide.ImageLoaderSingleton;

import com.galvivo.base.BaseLayout;
import com.galvivo.request.utils.ClickTracker;

import app.url.UrlEncoder;

public class TabButtonLayout extends BaseLayout implements View.OnClickListener {

    private boolean checked;
    private String nameUnchecked;
    private String checkedName;

    private int iconUncheckedId;
    private int iconCheckedId;

    private int colorUnchecked;
    private int colorChecked;

    private String netDrawableUrl;
    private BitmapDrawable netDrawable;

    private String pluginName;
    private String pluginViewClassName;

    private boolean filterNormalIcon;
    private boolean filterSelectedIcon;

    private int selectedIndex = -1;
    private int tabIndex = -1;

    public OnTabSelectedListener onTabSelectedListener;

    private TabHolder holder;


    public TabButtonLayout(Context context, int layoutId) {
        super(context, layoutId);
    }

    /**
     * Uses holder, so it must not run before onInitView. An empty name leaves the title text as it
     * was.
     */
    private void setCheckedStatus(boolean checked) {
        holder.icon.setSelected(checked);
        holder.title.setSelected(checked);
        if (checked) {
            if (!TextUtils.isEmpty(checkedName)) {
                holder.title.setText(checkedName);
            }
        } else {
            if (!TextUtils.isEmpty(nameUnchecked)) {
                holder.title.setText(nameUnchecked);
            }
        }
    }

    @Override
    protected void parseAttributes(AttributeSet attrs) {
        if (attrs == null) return;
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, com.galvivo.bird.R.styleable.TabButtonLayout);
        // Attributes are read by their position in the TabButtonLayout styleable, so indexes 0 to
        // 4 must follow its declaration order.
        checked = typedArray.getBoolean(0, false);

        // The default -1, read as an ARGB int, is opaque white.
        colorChecked = typedArray.getColor(1, - 0x1);
        colorUnchecked = typedArray.getColor(2, - 0x1);

        // When no icon attribute is given, both states fall back to the logo mipmap.
        iconCheckedId = typedArray.getResourceId(3, com.dasjkjfd.mgd.R.mipmap.logo);
        iconUncheckedId = typedArray.getResourceId(4, com.dasjkjfd.mgd.R.mipmap.logo);
        typedArray.recycle();
    }

    @Override
    protected void onInitView(View contentView) {
        holder = new TabHolder(contentView);
        setOnClickListener(this);
        setSelected(checked);
    }

    public String getPluginName() {
        return pluginName;
    }

    public String getPluginViewClassName() {
        return pluginViewClassName;
    }

    @Override
    public void onClick(View view) {
        // The click is reported under the unchecked name even when the listener then intercepts
        // it.
        ClickTracker.Companion.reportTabClick(nameUnchecked);

        if (onTabSelectedListener != null) {
            // Returning true stops this tab from selecting itself. This method only ever selects
            // this tab and never clears other tabs.
            if (onTabSelectedListener.onInterceptSelect(this)) {
                return;
            }
        }

        setSelected(true);
    }

    /**
     * Only stores the flag. Nothing visible changes until update() or setSelected runs.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setColorChecked(int colorChecked) {
        this.colorChecked = colorChecked;
    }

    public void setColorUnchecked(int colorUnchecked) {
        this.colorUnchecked = colorUnchecked;
    }

    public void setEnableTabIconNormalColorFilter(boolean enabled) {
        filterNormalIcon = enabled;
    }

    public void setEnableTabIconSelectColorFilter(boolean enabled) {
        filterSelectedIcon = enabled;
    }

    public void setNameChecked(String nameChecked) {
        this.checkedName = nameChecked;
    }

    public void setNameUnchecked(String nameUnchecked) {
        this.nameUnchecked = nameUnchecked;
    }

    public void setNetDrawable(String netDrawableUrl) {
        // The URL goes through UrlEncoder before loading. The loaded bitmap replaces the icon
        // whenever the asynchronous load completes, even if that is after later state changes.
        this.netDrawableUrl = UrlEncoder.encode(netDrawableUrl);
        ImageLoaderSingleton.getInstance().loadBitmap(getContext(), this.netDrawableUrl, new BitmapTarget() {
            @Override
            public void onBitmapLoaded(@Nullable Bitmap bitmap) {
                super.onBitmapLoaded(bitmap);
                netDrawable = new BitmapDrawable(bitmap);
                holder.icon.setImageDrawable(netDrawable);
            }
        });
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.onTabSelectedListener = listener;
    }

    public void setPluginName(String pluginName) {
        this.pluginName = pluginName;
    }

    public void setPluginViewClassName(String pluginViewClassName) {
        this.pluginViewClassName = pluginViewClassName;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // The value is read back from isSelected() rather than taken from the argument, so checked
        // always mirrors the view's real state.
        checked = isSelected();
        setCheckedStatus(checked);
    }

    @Override
    public int getLayoutId() {
        return - 1;
    }


    /**
     * Reapplies the stored checked state and names, for example after setChecked or the name
     * setters.
     */
    public void update() {
        setCheckedStatus(checked);
    }

    /**
     * Return true to consume the click and keep the tab from becoming selected.
     */
    public interface OnTabSelectedListener {
        boolean onInterceptSelect(TabButtonLayout tabLayout);
    }

    static class TabHolder {

        ImageView icon;
        TextView title;

        TabHolder(View itemView) {
            icon = itemView.findViewById(com.dasjkjfd.mgd.R.id.tab_icon);
            title = itemView.findViewById(com.dasjkjfd.mgd.R.id.tab_title);
        }
    }
}
