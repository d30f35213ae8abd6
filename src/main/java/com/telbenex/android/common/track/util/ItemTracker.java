/*
 * Reports item display, purchase, sharing, item-card, filter and designer events through
 * TrackHelper.track, always with the view and a fixed event name. The two showItem methods choose
 * between two parameter sets by skuId. The share events come in two forms: id-keyed methods and
 * content-keyed track methods that reuse the same event names. A record's keys show which form
 * produced it.
 */
package com.telbenex.android.common.track.util;

import android.view.View;

import com.telbenex.android.common.track.TrackHelper;
import com.telbenex.android.common.track.TrackParam;

public class ItemTracker {

    // 展示某一件商品
    public static void showItem(View view, String itemId, long skuId, int offset) {
        // skuId counts only when it is positive. For skuId 42 the event carries itemId, skuId and
        // offset; for 0 or -1 the skuId key is left out and only itemId and offset are sent.
        if (skuId > 0) {
            TrackHelper.track(view, "showItem",
                    TrackParam.of("itemId", itemId),
                    TrackParam.of("skuId", skuId),
                    TrackParam.of("offset", offset));
        } else {
            TrackHelper.track(view, "showItem",
                    TrackParam.of("itemId", itemId),
                    TrackParam.of("offset", offset));
        }
    }
    // 搜索关键词展示某一件商品
    public static void showItemWithKeyword(View view, String itemId, long skuId, int offset, String keyword){
        // Same skuId rule as showItem, with keyword always sent last; for example, skuId 0 gives
        // itemId, offset and keyword.
        if (skuId > 0) {
            TrackHelper.track(view, "showItem",
                    TrackParam.of("itemId", itemId),
                    TrackParam.of("skuId", skuId),
                    TrackParam.of("offset", offset),
                    TrackParam.of("keyword", keyword));
        } else {
            TrackHelper.track(view, "showItem",
                    TrackParam.of("itemId", itemId),
                    TrackParam.of("offset", offset),
                    TrackParam.of("keyword", keyword));
        }
    }
    // 去购买某一件商品
    public static void buyItem(View view, String id) {
        TrackHelper.track(view, "buyItem",
                TrackParam.of("id", id));
    }

    // 查看淘口令
    public static void showTKL(View view, String id) {
        TrackHelper.track(view, "showTKL",
                TrackParam.of("id", id));
    }

    // 查看京东链接
    public static void showJDLink(View view, String id, long skuId){
        // Unlike the nearby events that send only an id, showJDLink also carries skuId, and sends
        // it even when it is zero.
        TrackHelper.track(view, "showJDLink",
                TrackParam.of("id", id),
                TrackParam.of("skuId", skuId));
    }

    // 查看分享面板
    public static void showShare(View view, String id){
        // The id argument is sent under the key itemId, not id as in the share events below.
        TrackHelper.track(view, "showShare",
                TrackParam.of("itemId", id));
    }

    // 点击淘宝授权
    public static void clickTBAuth(View view){
        TrackHelper.track(view, "clickTBAuth");
    }

    // 分享淘口令至微信
    public static void shareTKL2Wechat(View view, String id){
        TrackHelper.track(view, "shareTKL2Wechat",
                TrackParam.of("id", id));
    }

    // 分享京东链接到微信
    public static void shareJD2Wechat(View view, String id){
        TrackHelper.track(view, "shareJD2Wechat",
                TrackParam.of("id", id));
    }

    // 分享淘口令至QQ
    public static void shareTKL2QQ(View view, String id){
        TrackHelper.track(view, "shareTKL2QQ",
                TrackParam.of("id", id));
    }

    // 分享京东链接到QQ
    public static void shareJD2QQ(View view, String id){
        TrackHelper.track(view, "shareJD2QQ",
                TrackParam.of("id", id));
    }
    // 点击筛选商品
    public static void filter(View view){
        TrackHelper.track(view, "filter");
    }
    // 生成购物名片
    public static void showItemCard(View view, String id){
        TrackHelper.track(view, "showItemCard",
                TrackParam.of("id", id));
    }
    // 保存购物名片
    public static void saveItemCard(View view, String id){
        TrackHelper.track(view, "saveItemCard",
                TrackParam.of("id", id));
    }
    // 设计师认证商品
    public static void certifyDesigner(View view, String id, int offset){
        // Sends id and offset, with no skuId handling like that in showItem.
        TrackHelper.track(view, "certifyDesigner",
                TrackParam.of("id", id),
                TrackParam.of("offset", offset));
    }

    // The share buttons of the link dialog, with the shared text as content
    public static void trackQqShare(View view, String content) {
        // Same event name as shareTKL2QQ but keyed content instead of id, so both forms are
        // recorded under one event.
        TrackHelper.track(view, "shareTKL2QQ",
                TrackParam.of("content", content));
    }

    public static void trackJdQqShare(View view, String content) {
        // Content-keyed twin of shareJD2QQ.
        TrackHelper.track(view, "shareJD2QQ",
                TrackParam.of("content", content));
    }

    public static void trackWeChatShare(View view, String content) {
        // Content-keyed twin of shareTKL2Wechat.
        TrackHelper.track(view, "shareTKL2Wechat",
                TrackParam.of("content", content));
    }

    public static void trackJdWeChatShare(View view, String content) {
        // Content-keyed twin of shareJD2Wechat.
        TrackHelper.track(view, "shareJD2Wechat",
                TrackParam.of("content", content));
    }
}
