package com.galvivo.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import display.DensityUtils;

/**
 * A view made from a layout: inflates getLayoutId() (or the layout given to the constructor),
 * then reads its attributes and binds its views.
 */
public abstract class BaseLayout extends FrameLayout {

    /** Pixels per dp. */
    protected int dp;

    public BaseLayout(Context context) {
        this(context, null, 0);
    }

    public BaseLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, getLayoutId());
    }

    public BaseLayout(Context context, int layoutId) {
        super(context);
        init(null, layoutId);
    }

    private void init(AttributeSet attrs, int layoutId) {
        dp = DensityUtils.dp2px(1);
        View view = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        addView(view);
        parseAttributes(attrs);
        onInitView(view);
    }

    public abstract int getLayoutId();

    /** Reads the view's XML attributes; attrs is null for a view made in code. */
    protected void parseAttributes(AttributeSet attrs) {
    }

    /** Binds the inflated layout's views. */
    protected abstract void onInitView(View view);
}
