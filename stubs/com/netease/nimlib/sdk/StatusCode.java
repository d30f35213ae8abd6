// Stand-in for the NetEase IM (NIM) SDK StatusCode (com.netease.nimlib), a host SDK no registry here serves.
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN,
    CONNECTING,
    LOGINING,
    LOGINED,
    KICKOUT,
    NET_BROKEN
}
