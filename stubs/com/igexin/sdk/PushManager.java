// Stand-in for the Getui push SDK PushManager (com.igexin), a host SDK no registry here serves.
// No push server here: unbinding an alias does nothing and succeeds.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public boolean unBindAlias(Context context, String alias, boolean isSelf) {
        return true;
    }
}
