/*
 * Wraps one IMMessage, stored at construction and handed back unchanged by getMessage, so
 * receivers get the same instance.
 */
package com.telbenex.android.common.event.message;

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
