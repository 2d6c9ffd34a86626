/*
 * setSwitchStatus is the one place that stores the flag and picks a drawable, so setting either
 * drawable redraws the current state. Clicks also go through it and then report the new value.
 */
package com.galvivo.views.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An on/off image: a click flips it, shows the matching drawable and tells the listener.
 */
public class SwitchImageView extends ImageView {

    public interface OnSwitcherListener {
        void onSwitched(boolean checked);
    }

    private boolean checked;

    private Drawable drawableChecked;

    private Drawable drawableUnchecked;

    private OnSwitcherListener listener;

    public SwitchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            setSwitchStatus(!checked);
            if (listener != null) {
                // checked already holds the flipped value here, so a click from off reports true.
                listener.onSwitched(checked);
            }
        });
    }

    public void setOnSwitcherListener(OnSwitcherListener listener) {
        this.listener = listener;
    }

    public void setDrawableChecked(Drawable drawable) {
        drawableChecked = drawable;
        setSwitchStatus(checked);
    }

    public void setDrawableUnchecked(Drawable drawable) {
        drawableUnchecked = drawable;
        setSwitchStatus(checked);
    }

    /** Shows the state without telling the listener. */
    public void setSwitchStatus(boolean checked) {
        this.checked = checked;
        // A drawable not yet set is null, which leaves the view blank in that state.
        setImageDrawable(checked ? drawableChecked : drawableUnchecked);
    }

    public boolean isChecked() {
        return checked;
    }
}
