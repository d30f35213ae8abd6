// Stand-in for the NetEase IM (NIM) SDK NIMClient (com.netease.nimlib), a host SDK no registry here serves.
// Services come from the in-process stand-in (com.netease.nimlib.local.NimStore): no network.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.local.NimStore;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class NIMClient {

    private NIMClient() {
    }

    public static void config(Context context, LoginInfo info, SDKOptions options) {
        NimStore.get().config(context, info);
    }

    public static void initSDK() {
    }

    public static StatusCode getStatus() {
        return NimStore.get().getStatus();
    }

    public static <T> T getService(Class<T> clazz) {
        return NimStore.get().getService(clazz);
    }
}
