/*
 * Shows text as a short toast through the application context, so callers need no activity.
 */
package com.galvivo.views.widgets;

import android.widget.Toast;

import app.drawable.AppContext;

/**
 * Shows short toasts.
 */
public class ToastUtils {

    public static void show(String text) {
        Toast.makeText(AppContext.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
