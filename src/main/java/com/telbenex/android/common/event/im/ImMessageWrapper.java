/*
 * Wraps one IMMessage, fixed at construction and returned unchanged by getMessage.
 */
package com.telbenex.android.common.event.im;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 消息封装
 */

public class ImMessageWrapper {

    private IMMessage message;

    public ImMessageWrapper(IMMessage message){
        this.message = message;
    }

    public IMMessage getMessage() {
        return message;
    }
}
