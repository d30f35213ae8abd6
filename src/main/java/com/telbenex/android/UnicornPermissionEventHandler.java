/*
 * Shows Chinese permission prompts for the customer-service SDK and reports the user's answer back
 * to it. onEvent shows a scene-specific toast and then a confirm dialog whose buttons call the
 * EventCallback; onDenyEvent shows a dialog whose buttons only show toasts. Both dialogs name the
 * requested permissions through joinPermissionNames, which maps permission strings to display
 * names with the table built in the constructor.
 */
package com.telbenex.android;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.qiyukf.unicorn.api.event.EventCallback;
import com.qiyukf.unicorn.api.event.UnicornEventBase;
import com.qiyukf.unicorn.api.event.entry.RequestPermissionEventEntry;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Handles Unicorn permission request and deny events. Both entry points cast the event object to
 * RequestPermissionEventEntry; TelbenexApp registers this class only for event type 5.
 */
public class UnicornPermissionEventHandler implements UnicornEventBase {
    /**
     * Used for the toasts in showPermissionDialog; the dialogs use the context handed in with each
     * event.
     */
    private Context context;
    /**
     * Several permissions share a name (two for storage, three for media files), which
     * joinPermissionNames collapses to one.
     */
    private Map<String, String> permissionNames = new HashMap<>();

    @Override
    public boolean onDenyEvent(Context context, Object eventObject) {
        RequestPermissionEventEntry requestPermissionEventEntry = (RequestPermissionEventEntry) eventObject;
        // Always returns true, since showDenyDialog does.
        return showDenyDialog(context, requestPermissionEventEntry);
    }

    @Override
    public void onEvent(Object eventObject, Context context, EventCallback eventCallback) {
        RequestPermissionEventEntry requestPermissionEventEntry = (RequestPermissionEventEntry) eventObject;
        showPermissionDialog(requestPermissionEventEntry, context, eventCallback);
    }

    public UnicornPermissionEventHandler(Context context) {
        this.context = context;
        permissionNames.put(Manifest.permission.RECORD_AUDIO, "麦克风");
        permissionNames.put(Manifest.permission.CAMERA, "相机");
        permissionNames.put(Manifest.permission.READ_EXTERNAL_STORAGE, "存储");
        permissionNames.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储");
        permissionNames.put(android.Manifest.permission.READ_MEDIA_AUDIO, "多媒体文件");
        permissionNames.put(android.Manifest.permission.READ_MEDIA_IMAGES, "多媒体文件");
        permissionNames.put(android.Manifest.permission.READ_MEDIA_VIDEO, "多媒体文件");
        permissionNames.put(android.Manifest.permission.POST_NOTIFICATIONS, "通知栏权限");
    }

    /**
     * Unknown permissions are skipped; a null or empty list, or one with no known permission,
     * gives "". Example: [READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, CAMERA] yields the set
     * {存储, 相机} and so "存储、相机" or "相机、存储", as HashSet order is not fixed.
     */
    private String joinPermissionNames(List<String> permissionlist) {
        if (permissionlist == null || permissionlist.size() == 0) {
            return "";
        }

        HashSet<String> permissionNameSet = new HashSet<>();
        for (int i = 0; i < permissionlist.size(); i++) {
            // A permission not in the map gets null from get, which TextUtils.isEmpty treats as
            // empty.
            if (!TextUtils.isEmpty(permissionNames.get(permissionlist.get(i)))) {
                String permissionName = permissionNames.get(permissionlist.get(i));
                permissionNameSet.add(permissionName);
            }
        }
        if (permissionNameSet.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (String permissionName : permissionNameSet) {
            builder.append(permissionName).append("、");
        }
        // Removes the trailing separator; 、 is a single char, so one deleteCharAt drops it.
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }

        return builder.toString();
    }

    /**
     * @param eventObject 事件对象
     * @param context
     * @param eventCallback 事件回调
     */
    public void showPermissionDialog(RequestPermissionEventEntry eventObject, Context context, final EventCallback<RequestPermissionEventEntry> eventCallback) {
        // The scenes type picks the toast text; every type but 10 goes on to the dialog.
        String tip;
        switch (eventObject.getScenesType()) {
            case 7:
                tip = "我们需要获取您的拍照权限,用于照片拍摄,发送美间客服";
                Toast.makeText(this.context, tip, Toast.LENGTH_LONG).show();
                break;
            case 8:
                tip = "我们需要获取您的录音权限,用于语音录制,发送美间客服";
                Toast.makeText(this.context, tip, Toast.LENGTH_LONG).show();
                break;
            case 4:
                tip = "我们需要获取您的本地视频权限,用于选取视频,发送美间客服";
                Toast.makeText(this.context, tip, Toast.LENGTH_LONG).show();
                break;
            case 1:
                tip = "我们需要获取您的拍摄视频权限,用于选取视频,发送美间客服";
                Toast.makeText(this.context, tip, Toast.LENGTH_LONG).show();
                break;
            case 6:
                tip = "我们需要获取您的本地图片权限,用于选取图片,发送美间客服";
                Toast.makeText(this.context, tip, Toast.LENGTH_LONG).show();
                break;
            // Type 10 returns with a short toast only: no dialog, and eventCallback is never
            // called.
            case 10:
                Toast.makeText(this.context, "没有通知栏权限,需要给通知栏权限", Toast.LENGTH_SHORT).show();
                return;
            default:
                tip = "我们需要获取权限用于美间客服";
                Toast.makeText(this.context, tip, Toast.LENGTH_LONG).show();
                break;
        }
        final RequestPermissionEventEntry eventEntry = eventObject;
        // An empty result makes the dialog text say 相关 instead of a list.
        String permissionNames = joinPermissionNames(eventObject.getPermissionList());

        new AlertDialog.Builder(context).setMessage(
                "为保证您功能的正常使用，需要使用您的："+ (TextUtils.isEmpty(permissionNames)? "相关" : permissionNames) +"权限，\n拒绝或取消不影响使用其他服务"
        ).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the two buttons report to eventCallback; no cancel listener is set.
                eventCallback.onProcessEventSuccess(eventEntry);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                eventCallback.onInterceptEvent();
            }
        }).create().show();
    }

    /**
     * Button presses only show toasts; nothing is reported back to the SDK.
     */
    public boolean showDenyDialog(Context context, RequestPermissionEventEntry requestPermissionEventEntry) {
        String permissionNames = joinPermissionNames(requestPermissionEventEntry.getPermissionList());
        new AlertDialog.Builder(context).setMessage
                ("您没有：" + (TextUtils.isEmpty(permissionNames)? "相关" : permissionNames) + "权限，\n" +
                        "是否进行其他设置"
        ).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(context, "我自己处理没有的权限情况", Toast.LENGTH_SHORT).show();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(context, "我什么也没有做", Toast.LENGTH_SHORT).show();
            }
        }).create().show();
        // show() does not block, so true is returned before the user answers.
        return true;
    }
}
