// Stand-in for the MobSDK / MobPush SDK MobPush (com.mob), a host SDK no registry here serves.
// No push server here: the alias and receivers are kept, and deliverCustomMessage lets a run hand a
// custom message to the registered receivers as a push would.
package com.mob.pushsdk;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MobPush {

    private static final List<MobPushReceiver> receivers = new CopyOnWriteArrayList<>();
    private static String alias;

    private MobPush() {
    }

    public static void setAlias(String newAlias) {
        alias = newAlias;
    }

    public static String getAlias() {
        return alias;
    }

    public static void addPushReceiver(MobPushReceiver receiver) {
        if (receiver != null && !receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public static void removePushReceiver(MobPushReceiver receiver) {
        receivers.remove(receiver);
    }

    public static void deliverCustomMessage(Context context, MobPushCustomMessage message) {
        for (MobPushReceiver receiver : receivers) {
            receiver.onCustomMessageReceive(context, message);
        }
    }
}
