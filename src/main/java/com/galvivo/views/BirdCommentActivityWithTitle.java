/*
 * Activity that shows a fragment screen below a title bar: it sets the title from an Intent extra
 * and closes itself when the back icon is tapped.
 */
package com.galvivo.views;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dasjkjfd.mgd.R;
import com.galvivo.base.CommonFragmentActivity;

/**
 * 功能：内置frame 的 activity， 目前主要用于加载评论界面
 */
public class BirdCommentActivityWithTitle extends CommonFragmentActivity implements View.OnClickListener {

    /**
     * Intent extra key under which callers pass the title String; it is not final, so any code can
     * reassign it.
     */
    public static String FRAGMENT_TITLE_NAME = "fragment_title_name";

    private String title = "";

    /**
     * findViewById returns null for ids not in the current layout, so this holder must be built
     * only after the layout from getLayoutResId is set.
     */
    static class TitleViews {
        ImageView backButton;
        RelativeLayout titleLayout;
        TextView titleText;
        RelativeLayout contentLayout;

        TitleViews(Activity activity) {
            backButton = activity.findViewById(R.id.iv_back);
            titleLayout = activity.findViewById(R.id.layout_title);
            titleText = activity.findViewById(R.id.tv_title);
            contentLayout = activity.findViewById(R.id.layout_content);
        }
    }

    private TitleViews titleViews;

    @Override
    protected int getLayoutResId() {
        return R.layout.bird_fragment_activity;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        super.initContent(savedInstanceState);
        titleViews = new TitleViews(this);
        titleViews.backButton.setOnClickListener(this);

        // Null when the extra is missing, in which case the title view keeps whatever text the
        // layout gives it.
        title = getIntent().getStringExtra(FRAGMENT_TITLE_NAME);
        if (title != null) {
            titleViews.titleText.setText(title);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back icon registers this listener, but the id check keeps other views from
        // closing the screen if they are wired to it later.
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
