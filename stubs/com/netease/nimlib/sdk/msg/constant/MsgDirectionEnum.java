// Stand-in for the NetEase IM (NIM) SDK MsgDirectionEnum (com.netease.nimlib), a host SDK no registry here serves.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgDirectionEnum {
    Out,
    In
}
