/*
 * Builds a hidden, semi-transparent vertical menu of four rows, each a grey title followed by
 * options that can be tapped. Each option holds its row's type and its own value, and reports them
 * to the listener with this menu as the view. The menu then hides, whether or not a listener is
 * set.
 */
package com.galvivo.player;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The player's settings menu: picture ratio, kernel, speed and mirror; a choice goes to the
 * listener as onSettingChanged(view, type, value) and closes the menu.
 */
public class MenuView extends LinearLayout {

    private ExternalListener listener;

    public MenuView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Black at alpha 0xCC (204 of 255), so the picture shows faintly through.
        setBackgroundColor(0xCC000000);
        row("比例", 0, new Object[]{1, 2, 3, 4, 5, 6}, new String[]{"适应", "拉伸", "填充", "16:9", "4:3", "1:1"});
        row("内核", 1, new Object[]{1, 2, 3, 4}, new String[]{"1", "2", "3", "4"});
        row("倍速", 3, new Object[]{0.5f, 1f, 1.5f, 2f, 3f}, new String[]{"0.5X", "1X", "1.5X", "2X", "3X"});
        row("镜像", 4, new Object[]{1, 2, 3}, new String[]{"正常", "左右", "上下"});
        setVisibility(GONE);
    }

    private void row(String name, int type, Object[] values, String[] labels) {
        LinearLayout row = new LinearLayout(getContext());
        TextView title = new TextView(getContext());
        title.setText(name);
        title.setTextColor(Color.LTGRAY);
        row.addView(title);
        // values and labels are paired by index, so labels needs at least as many entries as
        // values, or labels[i] throws.
        for (int i = 0; i < values.length; i++) {
            Object value = values[i];
            TextView option = new TextView(getContext());
            option.setText(labels[i]);
            option.setTextColor(Color.WHITE);
            option.setPadding(16, 8, 16, 8);
            option.setOnClickListener(v -> {
                // The value arrives boxed: Integer for ratio, kernel and mirror, Float for speed,
                // so the 1.5X option sends type 3 and 1.5f.
                if (listener != null) listener.onSettingChanged(this, type, value);
                // Runs even with no listener, so every tap closes the menu.
                setMenuVisibility(false);
            });
            row.addView(option);
        }
        addView(row);
    }

    public void setMenuListener(ExternalListener listener) {
        this.listener = listener;
    }

    public void setMenuVisibility(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }
}
