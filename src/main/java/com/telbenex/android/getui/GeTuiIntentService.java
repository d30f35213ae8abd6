/*
 * Receives callbacks from the GeTui push SDK. Pass-through message data goes straight to
 * PushNotifier to be shown as a notification, and the client id is only written to the log. The
 * online-state, command-result, notification-arrived, notification-clicked and service-pid
 * callbacks do nothing.
 */
package com.telbenex.android.getui;

import android.content.Context;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public class GeTuiIntentService extends GTIntentService {

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        // Each message gets a fresh PushNotifier, whose constructor registers the notification
        // channel before showPush posts anything.
        PushNotifier.create(context).showPush(msg);
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        // The id is logged at error level under the tag GTIntentService and is not stored anywhere
        // here.
        Log.e("GTIntentService", "onReceiveClientId -> " + "clientid = " + clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {

    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {

    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {

    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {

    }
}
