package com.telbenex.android.share;

import android.content.Context;

/**
 * Shares a ShareParams to WeChat: scene 1 a chat, scene 2 the moments timeline.
 */
public class ShareManager extends WeChatShare {

    public ShareManager(Context context) {
        super(context);
    }
}
