/*
 * Reports search and filter actions by passing the view, a literal event name and typed values to
 * TrackHelper.track, with one call per method and no state held between calls. Text arguments are
 * Strings, offsets and sort or channel codes are ints, and the price events add a boolean. One
 * search method takes its page offset as an Object. The six channel methods share the sort and
 * channel keys and differ only in event name, so the method chosen is what distinguishes them.
 */
package com.telbenex.android.common.track.util;

import android.view.View;

import com.telbenex.android.common.track.TrackHelper;
import com.telbenex.android.common.track.TrackParam;

/**
 * Search and filter events: keywords, paging, channel and price filters.
 */
public final class FilterTrackHelper {

    /**
     * Private; all members static.
     */
    private FilterTrackHelper() {
    }

    /**
     * For example, trackLoadMore(v, "shoes", 40) sends "loadMore" with searchKey "shoes" and
     * nextOffset 40. There is no range check, so a negative offset is passed on too.
     */
    public static void trackLoadMore(View view, String searchKey, int nextOffset) {
        TrackHelper.track(view, "loadMore",
                TrackParam.of("searchKey", searchKey),
                TrackParam.of("nextOffset", nextOffset));
    }

    /**
     * Sends the keyword just tapped first and the current search key second.
     */
    public static void trackKeywordClick(View view, String newKeyword, String searchKey) {
        TrackHelper.track(view, "keywordClick",
                TrackParam.of("newKeyword", newKeyword),
                TrackParam.of("searchKey", searchKey));
    }

    public static void trackCategoryClick(View view, String name) {
        TrackHelper.track(view, "categoryClick",
                TrackParam.of("name", name));
    }

    /**
     * searchInput and searchItems send the same inputText key under different event names;
     * searchHint uses hintKeyWord instead.
     */
    public static void searchInput(View view, String inputText) {
        TrackHelper.track(view, "searchInput",
                TrackParam.of("inputText", inputText));
    }

    public static void searchHint(View view, String hintKeyWord) {
        TrackHelper.track(view, "searchHint",
                TrackParam.of("hintKeyWord", hintKeyWord));
    }

    public static void searchItems(View view, String inputText) {
        TrackHelper.track(view, "searchItems",
                TrackParam.of("inputText", inputText));
    }

    /**
     * pageOffset is an Object here, unlike the int nextOffset of loadMore, so a null or a String
     * reaches TrackParam.of unchanged.
     */
    public static void trackSearch(View view, String keyword, Object pageOffset) {
        TrackHelper.track(view, "search",
                TrackParam.of("keyword", keyword),
                TrackParam.of("pageOffset", pageOffset));
    }

    /**
     * msg is sent before keyword; both are Strings forwarded without checks.
     */
    public static void trackRecommendKeyword(View view, String msg, String keyword) {
        TrackHelper.track(view, "recommendKeyword",
                TrackParam.of("msg", msg),
                TrackParam.of("keyword", keyword));
    }

    public static void trackVipFilterClick(View view) {
        TrackHelper.track(view, "vipFilterClick");
    }

    public static void trackOutlineFilterClick(View view) {
        TrackHelper.track(view, "outlineFilterClick");
    }

    /**
     * sort and channel are forwarded as given and are not checked against the event name. For
     * example, trackComplexChannelVip(v, 1, 3) sends "complexChannelVip" with sort 1 and channel
     * 3.
     */
    public static void trackComplexChannelAll(View view, int sort, int channel) {
        TrackHelper.track(view, "complexChannelAll",
                TrackParam.of("sort", sort),
                TrackParam.of("channel", channel));
    }

    public static void trackNewChannelAll(View view, int sort, int channel) {
        TrackHelper.track(view, "newChannelAll",
                TrackParam.of("sort", sort),
                TrackParam.of("channel", channel));
    }

    public static void trackComplexChannelVip(View view, int sort, int channel) {
        TrackHelper.track(view, "complexChannelVip",
                TrackParam.of("sort", sort),
                TrackParam.of("channel", channel));
    }

    public static void trackNewChannelVip(View view, int sort, int channel) {
        TrackHelper.track(view, "newChannelVip",
                TrackParam.of("sort", sort),
                TrackParam.of("channel", channel));
    }

    public static void trackComplexChannelOutline(View view, int sort, int channel) {
        TrackHelper.track(view, "complexChannelOutline",
                TrackParam.of("sort", sort),
                TrackParam.of("channel", channel));
    }

    public static void trackNewChannelOutline(View view, int sort, int channel) {
        TrackHelper.track(view, "newChannelOutline",
                TrackParam.of("sort", sort),
                TrackParam.of("channel", channel));
    }

    /**
     * ascending is forwarded as passed and is not derived from which method is called. So
     * trackPriceUp(v, 2, false) sends "priceUp" with ascending false.
     */
    public static void trackPriceUp(View view, int sort, boolean ascending) {
        TrackHelper.track(view, "priceUp",
                TrackParam.of("sort", sort),
                TrackParam.of("ascending", ascending));
    }

    public static void trackPriceDown(View view, int sort, boolean ascending) {
        TrackHelper.track(view, "priceDown",
                TrackParam.of("sort", sort),
                TrackParam.of("ascending", ascending));
    }

    /**
     * Sends "priceCommission" with no sort value, unlike the two price events above.
     */
    public static void trackPriceCommission(View view) {
        TrackHelper.track(view, "priceCommission");
    }
}

