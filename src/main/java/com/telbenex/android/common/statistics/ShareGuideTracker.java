/*
 * Reports share-guide screen interactions. Each static method hands the view, a literal event name
 * and id-keyed parameters to TrackHelper.track, and no state is shared between calls. The id
 * argument is an Object forwarded as given. The list-row methods add an int position, the tab
 * method adds tabId, and the detail-jump method adds itemId and productId.
 */
package com.telbenex.android.common.statistics;

import android.view.View;

import com.telbenex.android.common.track.TrackHelper;
import com.telbenex.android.common.track.TrackParam;

/**
 * Share-guide events: list, tab and detail clicks, shares and saves.
 */
public final class ShareGuideTracker {

    /**
     * Private; static members only.
     */
    private ShareGuideTracker() {
    }

    public static void trackShareGuideClick(View view, Object id, int position) {
        TrackHelper.track(view, "shareGuideClick",
                TrackParam.of("id", id),
                TrackParam.of("position", position));
    }

    /**
     * Same keys as shareGuideClick; only the event name separates tapping a row from tapping its
     * share control.
     */
    public static void trackShareGuideShareClick(View view, Object id, int position) {
        TrackHelper.track(view, "shareGuideShareClick",
                TrackParam.of("id", id),
                TrackParam.of("position", position));
    }

    public static void trackShareGuideMoreClick(View view) {
        TrackHelper.track(view, "shareGuideMoreClick");
    }

    /**
     * Records an event like the others despite lacking a track prefix.
     */
    public static void showShareGuideItem(View view, Object id, int position) {
        TrackHelper.track(view, "showShareGuideItem",
                TrackParam.of("id", id),
                TrackParam.of("position", position));
    }

    public static void showAll(View view) {
        TrackHelper.track(view, "showAll");
    }

    public static void trackTabItemClick(View view, Object tabId, Object id) {
        TrackHelper.track(view, "tabItemClick",
                TrackParam.of("tabId", tabId),
                TrackParam.of("id", id));
    }

    /**
     * Uses the shared event name "itemClick" with only an id key.
     */
    public static void trackItemClick(View view, Object id) {
        TrackHelper.track(view, "itemClick",
                TrackParam.of("id", id));
    }

    public static void clickWeiXin(View view, Object id) {
        TrackHelper.track(view, "clickWeiXin",
                TrackParam.of("id", id));
    }

    public static void clickFriend(View view, Object id) {
        TrackHelper.track(view, "clickFriend",
                TrackParam.of("id", id));
    }

    public static void clickSave(View view, Object id) {
        TrackHelper.track(view, "clickSave",
                TrackParam.of("id", id));
    }

    public static void clickShare(View view, Object id) {
        TrackHelper.track(view, "clickShare",
                TrackParam.of("id", id));
    }

    /**
     * Sends three keys in the order id, itemId, productId; none is checked before sending.
     */
    public static void clickGoToDetail(View view, Object id, Object itemId, Object productId) {
        TrackHelper.track(view, "clickGoToDetail",
                TrackParam.of("id", id),
                TrackParam.of("itemId", itemId),
                TrackParam.of("productId", productId));
    }

    public static void trackDetailView(View view, Object id) {
        TrackHelper.track(view, "detailView",
                TrackParam.of("id", id));
    }
}

