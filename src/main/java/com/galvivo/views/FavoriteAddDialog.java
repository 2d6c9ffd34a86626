/*
 * A dialog with a single URL field. The constructor calls initViews, which inflates the layout,
 * caches its views in FavoriteViews and routes the submit button to onClick. onClick validates the
 * trimmed input and shows a toast if it fails. Otherwise it stores the text through
 * SearchHistoryStore.saveSearchKeyword and closes.
 */
package com.galvivo.views;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.data.cache.SearchHistoryStore;

import com.dasjkjfd.mgd.R;
import com.galvivo.views.widgets.ToastUtils;

public class FavoriteAddDialog extends Dialog implements View.OnClickListener {

    public FavoriteAddDialog(@NonNull Context context) {
        this(context, R.style.base_dialog);
    }

    public FavoriteAddDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initViews();
    }

    private View contentView;
    public FavoriteViews views;

    protected void initViews() {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.favorite_add_dialog, null);
        setContentView(contentView);
        views = new FavoriteViews(contentView);
        views.submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Trimming makes input that is only whitespace count as empty.
        String url = views.urlInput.getText().toString().trim();
        if (TextUtils.isEmpty(url)) {
            ToastUtils.show("不能为空！");
            return;
        }

        if (!url.startsWith("http") && !url.startsWith("https")) {
            ToastUtils.show("链接必须以http或https开头！");
            return;
        }

        // The dialog closes only after a successful save. Failed validation keeps it open so the
        // user can correct the input.
        SearchHistoryStore.saveSearchKeyword(url);
        dismiss();
    }

    public static class FavoriteViews {
        TextView titleView;
        EditText urlInput;
        TextView submitButton;

        FavoriteViews(View contentView) {
            titleView = contentView.findViewById(com.meishu.sdk.R.id.tv_title);
            urlInput = contentView.findViewById(R.id.edit_content);
            submitButton = contentView.findViewById(R.id.tv_btn_submit);
        }
    }
}
