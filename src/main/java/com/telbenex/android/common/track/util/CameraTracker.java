/*
 * Reports camera, upload, relocation, collection and photo-search events through TrackHelper.track
 * with the view and a fixed event name, adding a type or collection parameters where they are
 * given.
 */
package com.telbenex.android.common.track.util;

import android.view.View;

import com.telbenex.android.common.track.TrackHelper;
import com.telbenex.android.common.track.TrackParam;

public class CameraTracker {

    // 点摄影
    public static void clickCamera(View view){
        TrackHelper.track(view, "clickCamera");
    }

    // 上传图片成功
    public static void uploadPhotoSucc(View view, String type){
        TrackHelper.track(view, "uploadPhotoSucc",
                TrackParam.of("type", type));
    }

    // 重新定位
    public static void reLocation(View view){
        TrackHelper.track(view, "reLocation");
    }

    // 选择合集
    public static void clickCollection(View view, long id, String name){
        // The id and name are sent under the keys collectionId and collectionName, not under the
        // parameter names.
        TrackHelper.track(view, "clickCollection",
                TrackParam.of("collectionId", id),
                TrackParam.of("collectionName", name));
    }

    // 重新定位: the same event as reLocation
    public static void trackResetLocation(View view){
        // Delegates instead of repeating the event name, so a change to reLocation changes both
        // methods.
        reLocation(view);
    }
    // 开始搜图, type "album" or "photo"
    public static void trackSearchStart(View view, String type){
        TrackHelper.track(view, "searchStart",
                TrackParam.of("type", type));
    }
}
