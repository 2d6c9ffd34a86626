/*
 * Subclasses give the dialog layout and a row layout, and the constructor sets the content and
 * runs initDialog. setItems clears and rebuilds every row on each call, so a second call replaces
 * the list rather than adding to it.
 */
package com.galvivo.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dasjkjfd.mgd.R;

import java.util.List;

/**
 * A dialog at the bottom of the screen listing items under a header; a tap on an item goes to
 * the listener and closes the dialog. The selected item is marked.
 */
public abstract class BottomDialog extends Dialog {

    public static class SourceItem {

        public final String name;

        public final Object value;

        /**
         * Read only when setItems builds the rows; changing it later leaves the shown rows as they
         * were.
         */
        public boolean selected;

        public SourceItem(String name, Object value) {
            this.name = name;
            this.value = value;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(SourceItem item);
    }

    private OnItemClickListener onItemClickListener;

    public BottomDialog(Context context, int theme) {
        super(context, theme);
        // These run from the Dialog constructor, before a subclass's own fields are assigned, so
        // overrides of getLayoutId and initDialog cannot use those fields.
        setContentView(getLayoutId());
        initDialog();
    }

    protected abstract int getLayoutId();

    protected abstract int getItemLayoutId();

    protected void initDialog() {
        getWindow().setGravity(Gravity.BOTTOM);
    }

    public void setHeaderTitle(String title) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
    }

    public void setItems(List<SourceItem> items) {
        ViewGroup list = findViewById(R.id.layout_content);
        list.removeAllViews();
        for (SourceItem item : items) {
            // The row layout's root must be a TextView for this cast. Passing list with false
            // takes its layout params without attaching the row twice.
            TextView row = (TextView) LayoutInflater.from(getContext()).inflate(getItemLayoutId(), list, false);
            row.setText(item.selected ? item.name + " ✓" : item.name);
            row.setSelected(item.selected);
            row.setOnClickListener(v -> {
                if (onItemClickListener != null) onItemClickListener.onItemClick(item);
                dismiss();
            });
            list.addView(row);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }
}
