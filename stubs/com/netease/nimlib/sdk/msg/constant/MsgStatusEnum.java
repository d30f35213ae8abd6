// Stand-in for the NetEase IM (NIM) SDK MsgStatusEnum (com.netease.nimlib), a host SDK no registry here serves.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgStatusEnum {
    draft,
    sending,
    success,
    fail,
    read,
    unread
}
