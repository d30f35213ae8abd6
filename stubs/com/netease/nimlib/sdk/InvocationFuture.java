// Stand-in for the NetEase IM (NIM) SDK InvocationFuture (com.netease.nimlib), a host SDK no registry here serves.
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
