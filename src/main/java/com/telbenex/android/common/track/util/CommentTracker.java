/*
 * Reports board, subject, design and comment events. Most methods call TrackHelper.track with the
 * view, an event name and id-based parameters. The two design methods instead read the page source
 * and page name from the view. They wrap these, together with the event name, id and type, in a
 * DesignTrackData payload and send it with TrackHelper.sendEvent.
 */
package com.telbenex.android.common.track.util;

import android.view.View;

import com.telbenex.android.common.track.TrackHelper;
import com.telbenex.android.common.track.TrackParam;
import com.telbenex.android.common.track.payload.DesignTrackData;

/**
 * Comment Tracker
 */

public class CommentTracker {
    // 喜欢某个板子
    public static void likeBoard(View view, String id, int offset){
        TrackHelper.track(view, "likeBoard",
                TrackParam.of("id", id),
                TrackParam.of("offset", offset));
    }

    // 评论某个板子
    public static void commentBoard(View view, String id){
        TrackHelper.track(view, "commentBoard",
                TrackParam.of("id", id));
    }
    // 收藏某个设计
    public static void collectDesign(View view, String id, String type) {
        // The payload is built by hand here, so the page source and page name are read from the
        // view first and passed to the DesignTrackData constructor in that order, ahead of the
        // event name, id and type.
        String source = TrackHelper.getPageSource(view);
        String pageName = TrackHelper.getPageName(view);
        DesignTrackData data = new DesignTrackData(source, pageName, "collectDesign", id, type);
        TrackHelper.sendEvent(data);
    }
    // 点赞某个subject
    public static void likeSubject(View view, String id, int offset){
        TrackHelper.track(view, "likeSubject",
                TrackParam.of("id", id),
                TrackParam.of("offset", offset));
    }

    // 评论某个subject
    public static void commentSubject(View view, String id){
        TrackHelper.track(view, "commentSubject",
                TrackParam.of("id", id));
    }
    // 回复某条评论
    public static void replyComment(View view, String id, String commentId){
        TrackHelper.track(view, "replyComment",
                TrackParam.of("id", id),
                TrackParam.of("commentId", commentId));
    }
    // 查看某一个设计
    public static void showDesign(View view, String id, String type) {
        // Takes the same payload path as collectDesign and differs only in the event name
        // showDesign.
        String source = TrackHelper.getPageSource(view);
        String pageName = TrackHelper.getPageName(view);
        DesignTrackData data = new DesignTrackData(source, pageName, "showDesign", id, type);
        TrackHelper.sendEvent(data);
    }
}
