/*
 * Wraps one NetEase IM message so it can be passed around as an event object.
 */
package com.telbenex.android.event.misc;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public class ImMessageEvent {

    private IMMessage message;

    public ImMessageEvent(IMMessage message) {
        this.message = message;
    }

    public IMMessage getMessage() {
        return message;
    }
}
