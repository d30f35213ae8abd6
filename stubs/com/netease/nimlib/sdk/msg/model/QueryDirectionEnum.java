// Stand-in for the NetEase IM (NIM) SDK QueryDirectionEnum (com.netease.nimlib), a host SDK no registry here serves.
package com.netease.nimlib.sdk.msg.model;

public enum QueryDirectionEnum {
    QUERY_OLD,
    QUERY_NEW
}
