/*
 * Wraps one IMMessage, fixed when the object is built and readable only through a getter, with no
 * setter.
 */
package com.telbenex.android.event.message;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public class IMMessageHolder {

    private IMMessage message;

    public IMMessageHolder(IMMessage message) {
        this.message = message;
    }

    public IMMessage getMessage() {
        return message;
    }
}
