// Stand-in for the NetEase IM (NIM) SDK SessionTypeEnum (com.netease.nimlib), a host SDK no registry here serves.
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    None,
    P2P,
    Team,
    System
}
