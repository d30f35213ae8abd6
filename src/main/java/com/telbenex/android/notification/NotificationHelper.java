/*
 * Shows a MobPush custom message as a system notification drawn with a custom RemoteViews layout.
 * The constructor registers a high-importance "DEFAULT" channel on Android O and later, the same
 * id the builder uses. For chat detail pushes that arrive while the app is active, the
 * notification is keyed on the sender so later messages replace earlier ones, and it is skipped
 * when a message screen is on top. Tapping opens LauncherActivity with the whole message
 * serialized to JSON.
 */
package com.telbenex.android.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.telbenex.android.TelbenexApp;
import com.telbenex.android.R;
import com.telbenex.android.base.util.AppUtils;
import com.telbenex.android.base.util.BitmapUtils;
import com.telbenex.android.AppInitializer;
import com.telbenex.android.common.entity.resp.FromTo;
import com.telbenex.android.common.util.UserPrefs;
import com.telbenex.android.ui.launcher.LauncherActivity;
import com.telbenex.android.ui.message.ChatMessageActivity;
import com.telbenex.android.ui.message.MessageHomeActivity;
import com.mob.pushsdk.MobPushCustomMessage;

import java.util.HashMap;

public class NotificationHelper {

    private Context context;
    private NotificationChannel channel;

    public NotificationHelper(Context context) {
        this.context = context;
        createChannel();
    }

    private void createChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from API 26; NotificationCompat ignores the channel id on older
            // versions.
            channel = new NotificationChannel("DEFAULT", "DEFAULT CHANEL", NotificationManager.IMPORTANCE_HIGH);
            getNotificationManager().createNotificationChannel(channel);
        }
    }

    public static NotificationHelper newInstance(Context context) {
        return new NotificationHelper(context);
    }

    public void showNotification(MobPushCustomMessage message) {
        if (message == null) {
            return;
        }
        HashMap<String, String> extrasMap = message.getExtrasMap();
        if (extrasMap == null) {
            return;
        }
        // Casting millis to int keeps the low 32 bits, which may be negative, so non-chat pushes
        // normally get distinct ids and stack rather than replace each other.
        int requestId = (int) System.currentTimeMillis();
        int notifyId = (int) System.currentTimeMillis();
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context,"DEFAULT");
        // The keys are read as they stand: "page" must be "chat" and "type" must be "detail" for
        // the chat branch to run.
        String scheme = extrasMap.get("page");
        String page = extrasMap.get("type");
        if (AppInitializer.isActive()) {
            if (TextUtils.equals(scheme, "chat") && TextUtils.equals(page, "detail")) {
                String chat = extrasMap.get("a");
                // Extra "a" holds FromTo JSON, and the sender is hashed into notifyId; two pushes
                // from one sender share an id, so the second replaces the first.
                FromTo fromTo = new Gson().fromJson(chat, FromTo.class);
                String talkId = fromTo.getFrom();
                notifyId = talkId.hashCode();
                // No notification is shown while either message screen is on top.
                if (AppUtils.getTopActivityName(context).equals(MessageHomeActivity.class.getName())
                        || AppUtils.getTopActivityName(context).equals(ChatMessageActivity.class.getName())) {
                    return;
                }
                // Only when the banner setting is on does the notification get max priority,
                // default sound, vibration and lights, and a ticker.
                if (UserPrefs.isBannerEnabled()) {
                    mBuilder.setPriority(Notification.PRIORITY_MAX);
                    mBuilder.setDefaults(Notification.DEFAULT_ALL);
                    mBuilder.setTicker("示例应用");
                }
                // 聊天通知的点击请求码与通知 id 一致
                requestId = notifyId;
            }
        }
        mBuilder.setSmallIcon(R.drawable.push);
        String msg = message.getContent();
        if (!TextUtils.isEmpty(msg)) {
            // Turns both spellings of <br> into line breaks for the plain-text layout.
            msg = msg.replace("<br>", "\n").replace("<br />", "\n");
        }
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_layout);
        String string = "通知";
        if (!TextUtils.isEmpty(string)) {
            remoteViews.setTextViewText(R.id.title, string);
        }
        remoteViews.setImageViewBitmap(R.id.icon_image, BitmapUtils.drawableToBitmap(TelbenexApp.getInstance().getResources().getDrawable(R.mipmap.ic_launcher)));
        if (!TextUtils.isEmpty(msg)) {
            remoteViews.setTextViewText(R.id.content, msg);
        }
        // One RemoteViews serves as both the collapsed and the expanded view.
        mBuilder.setContent(remoteViews);
        mBuilder.setCustomBigContentView(remoteViews);
        mBuilder.setAutoCancel(true);
        mBuilder.setContentIntent(buildContentIntent(message, requestId));
        getNotificationManager().notify(notifyId, mBuilder.build());
    }

    private NotificationManager getNotificationManager() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private PendingIntent buildContentIntent(MobPushCustomMessage message, int requestCode) {
        Intent intent = new Intent(context, LauncherActivity.class);
        intent.putExtra("payload", new Gson().toJson(message));
        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent that has the same
        // request code, so tapping a chat notification opens that sender's latest message.
        return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

}
