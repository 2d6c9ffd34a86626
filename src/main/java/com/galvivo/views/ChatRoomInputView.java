/*
 * Custom view that inflates the chat-room input layout through BaseLayout and attaches no
 * behaviour to it.
 */
package com.galvivo.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dasjkjfd.mgd.R;
import com.galvivo.base.BaseLayout;

public class ChatRoomInputView extends BaseLayout {
    public ChatRoomInputView(Context context) {
        super(context);
    }

    public ChatRoomInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatRoomInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_room_input_view;
    }

    /**
     * Left empty, so none of the inflated child views get listeners or state.
     */
    @Override
    protected void onInitView(View view) {

    }
}
