package com.pelbelia.im.activity;

import android.content.Context;

import com.pelbelia.main.R;
import com.pelbelia.main.activity.PlainActivity;

/**
 * Private messages.
 */
public class ChatActivity extends PlainActivity {

    public static void forward(Context context) {
        start(context, ChatActivity.class, null);
    }

    @Override
    protected int getTitleRes() {
        return R.string.mine_chat;
    }
}
