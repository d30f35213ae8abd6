// Stand-in for the NetEase IM (NIM) SDK MsgTypeEnum (com.netease.nimlib), a host SDK no registry here serves.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    undef,
    text,
    image,
    audio,
    video,
    location,
    file,
    avchat,
    notification,
    tip,
    robot,
    custom
}
