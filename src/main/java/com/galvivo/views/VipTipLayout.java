/*
 * A clickable view that shows the VIP tip text from VipTipLayout's holder. On click it opens
 * ActivityMember for a logged-in user and LoginLauncher otherwise. onInitView builds the holder
 * and sets the text once.
 */
package com.galvivo.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.drawable.LoginLauncher;
import app.drawable.VipTextUtils;

import com.dasjkjfd.mgd.R;
import com.galvivo.base.BaseLayout;
import com.galvivo.module.personal.ActivityMember;
import com.galvivo.user.UserProvider;

public class VipTipLayout extends BaseLayout implements View.OnClickListener {

    private VipHolder holder;

    public VipTipLayout(Context context) {
        super(context);
    }

    @Override
    protected void onInitView(View contentView) {
        // The holder searches this whole view rather than only the inflated content, so the ids
        // can be found anywhere in the hierarchy.
        holder = new VipHolder(this);
        // The text is set only once, at init, so later changes from VipTextUtils are not
        // reflected.
        holder.messageView.setText(VipTextUtils.getVipTipText());
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Login state is checked at click time, so a user who signs in after the view is created
        // goes straight to the member screen.
        if (UserProvider.getInstance().isLogin()) {
            ActivityMember.start(getContext());
        } else {
            LoginLauncher.launch(getContext());
        }
    }

    public VipTipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VipTipLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.vips_tip_layout;
    }


    static class VipHolder {
        TextView messageView;
        LinearLayout vipsLayout;

        VipHolder(View contentView) {
            messageView = contentView.findViewById(R.id.tv_msg);
            vipsLayout = contentView.findViewById(R.id.layout_vips);
        }
    }
}
