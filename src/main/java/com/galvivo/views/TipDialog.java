/*
 * A base confirm/cancel dialog. The constructor inflates the layout returned by the overridable
 * getLayoutResId and caches its children in DialogViews. Both buttons go to onClick, which passes
 * false for cancel and true for confirm to the OnButtonClickListener. Setters return this for
 * chaining. The dialog never dismisses itself on a click; the listener decides what happens.
 */
package com.galvivo.views;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.galvivo.base.R;

public class TipDialog extends Dialog implements View.OnClickListener {

    public TipDialog(@NonNull Context context) {
        this(context, R.style.dialog_style);
    }

    public TipDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // Runs from the super constructor chain, so subclass overrides of getLayoutResId and
        // initViews execute before the subclass's own fields are initialized and must not rely on
        // them.
        initViews();
    }

    private View contentView;
    public DialogViews views;
    private OnButtonClickListener listener;

    @LayoutRes
    protected int getLayoutResId() {
        return R.layout.dialog_tip;
    }

    protected void initViews() {
        contentView = LayoutInflater.from(getContext()).inflate(getLayoutResId(), null);
        setContentView(contentView);
        views = new DialogViews(contentView);
        // Any layout supplied by a subclass must contain tv_cancel and tv_confirm, because
        // listeners are attached to both without a null check.
        views.cancelButton.setOnClickListener(this);
        views.confirmButton.setOnClickListener(this);
    }

    public TipDialog setTitleText(CharSequence title) {
        views.titleView.setText(title);
        return this;
    }

    public TipDialog setMessage(CharSequence message) {
        views.messageView.setText(message);
        return this;
    }

    public TipDialog setCancelText(CharSequence text) {
        views.cancelButton.setText(text);
        return this;
    }

    public TipDialog setConfirmText(CharSequence text) {
        views.confirmButton.setText(text);
        return this;
    }

    public DialogViews getViews() {
        return views;
    }

    /**
     * A null listener is allowed; button clicks then do nothing.
     */
    public TipDialog setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View view) {
        // The buttons are told apart by view id, so a replacement layout must keep these ids for
        // clicks to reach the listener.
        if (view.getId() == R.id.tv_cancel) {
            if (listener != null) {
                listener.onButtonClick(false);
            }
        }
        if (view.getId() == R.id.tv_confirm) {
            if (listener != null) {
                listener.onButtonClick(true);
            }
        }
    }

    public static class DialogViews {
        public TextView titleView;
        public TextView messageView;
        public TextView cancelButton;
        public TextView confirmButton;
        public View divider;
        public FrameLayout container;


        DialogViews(View contentView) {
            titleView = contentView.findViewById(R.id.tv_title);
            messageView = contentView.findViewById(R.id.tv_content);
            cancelButton = contentView.findViewById(R.id.tv_cancel);
            confirmButton = contentView.findViewById(R.id.tv_confirm);
            divider = contentView.findViewById(R.id.divider);
            container = contentView.findViewById(R.id.layout_container);
        }
    }

    public interface OnButtonClickListener {
        void onButtonClick(boolean confirm);
    }
}
