// Stand-in for the NetEase IM (NIM) SDK RequestCallback (com.netease.nimlib), a host SDK no registry here serves.
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {

    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
