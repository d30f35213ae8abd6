// Stand-in for the NetEase IM (NIM) SDK ResponseCode (com.netease.nimlib), a host SDK no registry here serves.
package com.netease.nimlib.sdk;

public interface ResponseCode {
    int RES_SUCCESS = 200;
    int RES_EXCEPTION = 1000;
}
