// Stand-in for the NetEase IM (NIM) SDK Observer (com.netease.nimlib), a host SDK no registry here serves.
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
