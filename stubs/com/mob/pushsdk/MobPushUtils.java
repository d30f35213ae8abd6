// Stand-in for the MobSDK / MobPush SDK MobPushUtils (com.mob), a host SDK no registry here serves.
// There are no vendor push channels here, so no launch intent carries a plugin push: null.
package com.mob.pushsdk;

import android.content.Intent;

import org.json.JSONArray;

public class MobPushUtils {

    private MobPushUtils() {
    }

    public static JSONArray parseMainPluginPushIntent(Intent intent) {
        return null;
    }
}
