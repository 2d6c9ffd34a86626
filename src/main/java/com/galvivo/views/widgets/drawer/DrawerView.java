package com.galvivo.views.widgets.drawer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The drawer's layout; its background gets tinted by the skin.
 */
public class DrawerView extends FrameLayout {

    public DrawerView(Context context) {
        super(context);
    }

    public DrawerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
