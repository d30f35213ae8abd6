// Stand-in for the NetEase IM (NIM) SDK AuthService (com.netease.nimlib), a host SDK no registry here serves.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;

public interface AuthService {

    AbortableFuture<LoginInfo> login(LoginInfo info);

    void logout();
}
