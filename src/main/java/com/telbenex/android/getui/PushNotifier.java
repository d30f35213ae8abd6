/*
 * Turns a GeTui pass-through payload into a system notification. The payload bytes are parsed as
 * PushData JSON and drawn into a custom RemoteViews layout on the "DEFAULT" channel. Tapping the
 * notification opens LauncherActivity with the payload attached. The constructor registers the
 * channel first, so an instance can post as soon as it is built; showPush is the only public entry
 * point.
 */
package com.telbenex.android.getui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.igexin.sdk.message.GTTransmitMessage;
import com.telbenex.android.AppInitializer;
import com.telbenex.android.TelbenexApp;
import com.telbenex.android.R;
import com.telbenex.android.base.util.BitmapUtils;
import com.telbenex.android.base.util.AppUtils;
import com.telbenex.android.common.entity.resp.FromTo;
import com.telbenex.android.common.entity.resp.PushData;
import com.telbenex.android.common.user.SessionPrefs;
import com.telbenex.android.ui.launcher.LauncherActivity;
import com.telbenex.android.ui.message.ChatMessageActivity;
import com.telbenex.android.ui.message.MessageHomeActivity;

import java.io.IOException;
import java.net.URL;

/**
 * 类描述：个推消息通知
 */

public class PushNotifier {

    private Context context;
    /**
     * Set only on Android 8.0 and later; below that it stays null.
     */
    private NotificationChannel notificationChannel;

    public PushNotifier(Context context) {
        this.context = context;
        createChannel();
    }

    public static PushNotifier create(Context context) {
        return new PushNotifier(context);
    }

    /**
     * 功能描述：弹出Push通知
     */
    public void showPush(GTTransmitMessage transmitMessage) {
        // By default both ids are the low 32 bits of the current time, so pushes arriving in
        // different milliseconds post as separate notifications with separate PendingIntents.
        int notificationId = (int) System.currentTimeMillis();
        int pendingIntentId = (int) System.currentTimeMillis();
        PendingIntent pendingIntent = null;

        // This channel id must match the one createChannel registers, because on Android 8.0+ the
        // system does not show notifications posted to a channel that does not exist.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "DEFAULT");

        // The bytes are decoded with the platform default charset, which is UTF-8 on Android.
        String msg = new String(transmitMessage.getPayload());
        PushData data;
        Gson gson = new Gson();
        // Malformed JSON, or a payload that Gson maps to null, ends the call here and no
        // notification is posted.
        try {
            data = new Gson().fromJson(msg, PushData.class);
        } catch (JsonSyntaxException e) {
            return;
        }

        if (data == null) {
            return;
        }

        // 前台收到的聊天消息按发送方使用同一个通知id
        if (AppInitializer.isActive() && TextUtils.equals(data.getPage(), "chat") && TextUtils.equals(data.getType(), "detail")) {
            // Using the hash of the sender as the id means a newer message from the same sender
            // replaces that sender's earlier notification. Because the request code is the same,
            // FLAG_UPDATE_CURRENT also swaps in the newer payload.
            String fromData = gson.fromJson(data.getA(), FromTo.class).getFrom();
            notificationId = fromData.hashCode();
            pendingIntentId = notificationId;

            // 在消息首页或聊天页面时候，不显示通知
            if (AppUtils.getTopActivityName(context).equals(MessageHomeActivity.class.getName()) ||
                    AppUtils.getTopActivityName(context).equals(ChatMessageActivity.class.getName())) {
                return;
            }

            // These builder calls apply only to foreground chat messages. On devices before 8.0,
            // where priority rather than channel importance governs, maximum priority plus default
            // sound, vibration and lights lets the message pop up as a banner.
            if (SessionPrefs.isSwitchBanner()) {
                builder.setPriority(Notification.PRIORITY_MAX);
                builder.setDefaults(Notification.DEFAULT_ALL);
                builder.setTicker("示例");
            }
        }

        builder.setSmallIcon(R.drawable.push);

        String title = data.getTitle();
        String content = data.getContent();

        if (!TextUtils.isEmpty(content)) {
            // Both tag spellings become line breaks because the TextView shows plain text.
            content = content.replace("<br>", "\n").replace("<br />", "\n");
        }

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.notification_layout);

        if (!TextUtils.isEmpty(title)) {
            views.setTextViewText(R.id.title, title);
        }

        if (!TextUtils.isEmpty(data.getImage())) {
            try {
                // The call blocks until the download finishes. On an IOException no bitmap is set
                // on icon_image, and the notification is still posted.
                Bitmap image = BitmapFactory.decodeStream(new URL(data.getImage()).openStream());
                views.setImageViewBitmap(R.id.icon_image, image);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // When the push has no image URL, the app's launcher icon is shown instead.
            views.setImageViewBitmap(R.id.icon_image, BitmapUtils.drawableToBitmap(TelbenexApp.getInstance().getResources().getDrawable(R.mipmap.ic_launcher)));
        }

        if (!TextUtils.isEmpty(content)) {
            views.setTextViewText(R.id.content, content);
        }

        // One RemoteViews instance serves as both the collapsed and the expanded layout.
        builder.setContent(views);
        builder.setCustomBigContentView(views);

        // Tapping the notification also dismisses it.
        builder.setAutoCancel(true);

        pendingIntent = buildPendingIntent(data, pendingIntentId);

        builder.setContentIntent(pendingIntent);

        getNotificationManager().notify(notificationId, builder.build());
    }

    /**
     * The whole PushData is serialized back to JSON under "payload" for LauncherActivity to read.
     * PendingIntents are matched by request code and intent, not by extras. Distinct codes
     * therefore keep payloads apart, while a repeated code has its extras replaced through
     * FLAG_UPDATE_CURRENT.
     */
    private PendingIntent buildPendingIntent(PushData data, int requestCode) {
        PendingIntent pendingIntent = null;
        Intent intent = new Intent(context, LauncherActivity.class);
        intent.putExtra("payload", new Gson().toJson(data));
        pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }


    private void createChannel() {
        // Channels exist only from API 26 on. Re-creating an existing channel keeps any importance
        // the user has since changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationChannel = new NotificationChannel("DEFAULT", "DEFAULT CHANEL",
                    NotificationManager.IMPORTANCE_HIGH);
            getNotificationManager().createNotificationChannel(notificationChannel);
        }
    }

    private NotificationManager getNotificationManager() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
