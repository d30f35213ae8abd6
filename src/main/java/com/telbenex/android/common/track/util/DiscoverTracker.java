/*
 * Reports discover-page events. Most methods call TrackHelper.track with a view, an event name and
 * named parameters. The transLink methods at the end take no view; they call the overload that
 * takes the fixed strings discover and transLink in its place, and they always attach the accredit
 * value. The banner methods read the name and link from a MemberBanner and pair them with a fixed
 * banner id.
 */
package com.telbenex.android.common.track.util;

import android.view.View;

import com.telbenex.android.common.entity.member.MemberBanner;
import com.telbenex.android.common.track.TrackHelper;
import com.telbenex.android.common.track.TrackParam;

public final class DiscoverTracker {

    // 发现页Banner显示
    public static void showBannerContent(View view, MemberBanner banner, int offset){
        // banner must not be null, because getName and getLink are called on it. The banner id is
        // the same fixed string MT0101 in both the show and the click event.
        TrackHelper.track(view, "showBannerContent",
                TrackParam.of("bannerContentName", banner.getName()),
                TrackParam.of("bannerId", "MT0101"),
                TrackParam.of("offset", offset),
                TrackParam.of("schema", banner.getLink()));

    }

    // 发现页Banner点击
    public static void clickBannerContent(View view, MemberBanner banner, int offset){
        // Sends the same four keys as showBannerContent, so show and click records line up key for
        // key.
        TrackHelper.track(view, "clickBannerContent",
                TrackParam.of("bannerContentName", banner.getName()),
                TrackParam.of("bannerId", "MT0101"),
                TrackParam.of("offset", offset),
                TrackParam.of("schema", banner.getLink()));

    }

    // 查看全部
    public static void showAll(View view){
        TrackHelper.track(view,"showAll");
    }

    // 查看某一个一级分类
    public static void chooseCategory(View view, int categoryId, int offset){
        // Uses the same chooseCategory event name as CategoryTracker, but is keyed categoryId with
        // an offset instead of categoryName.
        TrackHelper.track(view, "chooseCategory",
                TrackParam.of("categoryId", categoryId),
                TrackParam.of("offset", offset));
    }

    /**
     * Sends the same showAll event, with no parameters, as showAll above.
     */
    public static void showAllPage(View view) {
        TrackHelper.track(view, "showAll");
    }
    public static void clickBrowseItem(View view, String targetId, int offset){
        TrackHelper.track(view, "clickBrowseItem",
                TrackParam.of("targetId", targetId),
                TrackParam.of("offset", offset));
    }

    // 查看品牌集合
    public static void showBrandCollection(View view, String brandCollectionId, int offset){
        // brandCollectionId is a String here, while BrandCollectionTracker sends it as an int
        // under the same key.
        TrackHelper.track(view, "showBrandCollection",
                TrackParam.of("brandCollectionId", brandCollectionId),
                TrackParam.of("offset", offset));
    }

    // 查看某个用户
    public static void showUser(View view, String userId){
        TrackHelper.track(view, "showUser",
                TrackParam.of("userId", userId));
    }

    // 关注某个用户
    public static void followUser(View view, String userId){
        TrackHelper.track(view, "followUser",
                TrackParam.of("userId", userId));
    }

    // 查看某一篇文章
    public static void showArticle(View view, long articleId, int offset){
        // The id goes under articleId, while ArticleTracker sends the same showArticle event with
        // the key id.
        TrackHelper.track(view, "showArticle",
                TrackParam.of("articleId", articleId),
                TrackParam.of("offset", offset));
    }

    //查看某一件商品
    public static void showItemAt(View view, String itemId, int offset){
        // showItemAt, showItemSkuAt and showSpuItemAt all send showItem with offset last; they
        // differ in whether itemId or spuId is sent and whether skuId is present.
        TrackHelper.track(view, "showItem",
                TrackParam.of("itemId", itemId),
                TrackParam.of("offset", offset));
    }

    public static void showItemSkuAt(View view, String itemId, int skuId, int offset){
        // skuId is an int here but a long in showSpuItemAt.
        TrackHelper.track(view, "showItem",
                TrackParam.of("itemId", itemId),
                TrackParam.of("skuId", skuId),
                TrackParam.of("offset", offset));
    }

    public static void showSpuItemAt(View view, long spuId, long skuId, int offset){
        TrackHelper.track(view, "showItem",
                TrackParam.of("spuId", spuId),
                TrackParam.of("skuId", skuId),
                TrackParam.of("offset", offset));
    }

    // 喜欢某个板子
    public static void likeBoard(View view, String boardId){
        // Keyed boardId with no offset, while CommentTracker.likeBoard sends the same event as id
        // plus offset.
        TrackHelper.track(view, "likeBoard",
                TrackParam.of("boardId", boardId));
    }

    // 查看某个板子
    public static void showBoard(View view, String boardId, int offset){
        TrackHelper.track(view, "showBoard",
                TrackParam.of("boardId", boardId),
                TrackParam.of("offset", offset));
    }

    // 点赞某个专题
    public static void likeSubject(View view, String subjectId){
        // Keyed subjectId, while CommentTracker.likeSubject sends the same event as id plus
        // offset.
        TrackHelper.track(view, "likeSubject",
                TrackParam.of("subjectId", subjectId));
    }
    // 点击某一张图片
    public static void clickImage(View view, String schema, int offset, long id){
        TrackHelper.track(view, "clickImage",
                TrackParam.of("schema", schema),
                TrackParam.of("offset", offset),
                TrackParam.of("id", id));
    }

    // 上传某个转链接
    public static void uploadTranspose(int accredit){
        // No view is needed: the two fixed strings are passed in its place, so this can be called
        // from code that holds no view.
        TrackHelper.track("discover", "transLink", "uploadTransposeChain",
                TrackParam.of("accredit", accredit)
                );
    }

    // 进入转链接解析页
    public static void enterTranspose(int accredit){
        TrackHelper.track("discover", "transLink", "enterTransposeChain",
                TrackParam.of("accredit", accredit)
        );
    }

    // 查看转链接的某一条商品(spuId)
    public static void showTransposeSpuItem(int accredit, int offset, long spuId){
        // Same event and first two keys as showTransposeItem; here the id is a long keyed spuId
        // instead of a String keyed itemId.
        TrackHelper.track("discover", "transLink", "showItem",
                TrackParam.of("accredit", accredit),
                TrackParam.of("offset", offset),
                TrackParam.of("spuId", spuId)
        );
    }

    // 查看转链接的某一条商品(itemId)
    public static void showTransposeItem(int accredit, int offset, String itemId){
        TrackHelper.track("discover", "transLink", "showItem",
                TrackParam.of("accredit", accredit),
                TrackParam.of("offset", offset),
                TrackParam.of("itemId", itemId)
        );
    }

    // 查看淘宝授权页面
    public static void showTbkAuth(int accredit){
        TrackHelper.track("discover", "transLink", "showTbkAuth",
                TrackParam.of("accredit", accredit)
        );
    }
}
