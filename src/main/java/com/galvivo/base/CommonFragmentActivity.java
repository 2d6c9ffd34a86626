/*
 * Base activity whose onCreate runs the platform setup first, then initContent, whose default sets
 * the subclass's layout as the content view.
 */
package com.galvivo.base;

import android.app.Activity;
import android.os.Bundle;

/**
 * An activity showing the layout its subclass names.
 */
public abstract class CommonFragmentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContent(savedInstanceState);
    }

    protected abstract int getLayoutResId();

    /**
     * A subclass that overrides this must still call setContentView or super, or the layout is
     * never shown.
     */
    protected void initContent(Bundle savedInstanceState) {
        setContentView(getLayoutResId());
    }
}
