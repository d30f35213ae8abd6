// Stand-in for the NetEase IM (NIM) SDK AbortableFuture (com.netease.nimlib), a host SDK no registry here serves.
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> extends InvocationFuture<T> {
    boolean abort();
}
