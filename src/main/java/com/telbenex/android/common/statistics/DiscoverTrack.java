/*
 * Static helpers for the discovery page, each recording one analytics event through Tracker. Most
 * take a View, so Tracker reads page and block names from tags on that view or its ancestors. The
 * transLink group instead passes the fixed router "discover" and module "transLink" and needs no
 * view. Positions go under the offset key, which TrackEvent drops when the value is -1. Several
 * methods share one event key, such as showAll and showItem, and differ only in their params.
 */
package com.telbenex.android.common.statistics;

import android.view.View;

import com.telbenex.android.common.entity.member.MemberBanner;
import com.telbenex.android.common.track.TrackParam;
import com.telbenex.android.common.track.Tracker;

/**
 * 发现页 相关埋点
 */
public final class DiscoverTrack {

  /**
   * Name and link are read from the banner before track runs, so a null banner throws
   * NullPointerException and records nothing. The bannerId is a fixed string, so banner events
   * from here differ only by name, offset and schema.
   */
  public static void showBannerContent(View view, MemberBanner geekBar, int offset) {
    Tracker.track(view, "showBannerContent",
        TrackParam.of("bannerContentName", geekBar.getName()),
        TrackParam.of("bannerId", "MT0101"),
        TrackParam.of("offset", offset),
        TrackParam.of("schema", geekBar.getLink())
    );
  }

  /**
   * Sends the same params as showBannerContent under the click key, so a show and a click of one
   * banner match on name, offset and schema.
   */
  public static void clickBannerContent(View view, MemberBanner geekBar, int offset) {
    Tracker.track(view, "clickBannerContent",
        TrackParam.of("bannerContentName", geekBar.getName()),
        TrackParam.of("bannerId", "MT0101"),
        TrackParam.of("offset", offset),
        TrackParam.of("schema", geekBar.getLink())
    );
  }


  public static void showAll(View view) {
    Tracker.track(view, "showAll");
  }


  /**
   * The parent category id goes in under offset, so a categoryParentId of -1 drops it from the
   * event, while 0 is kept.
   */
  public static void chooseCategory(View view, int categoryId, int categoryParentId) {
    Tracker.track(view, "chooseCategory",
        TrackParam.of("categoryId", categoryId),
        TrackParam.of("offset", categoryParentId));
  }

  /**
   * Sends the same key as showAll with no params, so the two methods produce identical events.
   */
  public static void showAll2(View view) {
    Tracker.track(view, "showAll");
  }


  /**
   * A pos of -1 omits the offset. For example, showBrandCollection(v, "12", -1) yields info
   * {brandCollectionId: "12"}.
   */
  public static void showBrandCollection(View view, String id, int pos) {
    Tracker.track(view, "showBrandCollection",
        TrackParam.of("brandCollectionId", id),
        TrackParam.of("offset", pos));
  }


  public static void showUser(View view, String userId) {
    Tracker.track(view, "showUser", TrackParam.of("userId", userId));
  }


  public static void followUser(View view, String userId) {
    Tracker.track(view, "followUser",
        TrackParam.of("userId", userId));
  }


  /*======================================图文 ↓↓↓ ================================================*/

  public static void showArticle(View view, long id, int offset) {
    // The id is reported as articleId, whereas ArticleTrack.showArticle sends the same event key
    // with the key id.
    Tracker.track(view, "showArticle",
        TrackParam.of("articleId", id),
        TrackParam.of("offset", offset));
  }

  /**
   * The overload is picked by argument types: a String id is reported as itemId, while the long-id
   * overload reports it as spuId.
   */
  public static void showItem(View view, String id, int offset) {
    Tracker.track(view, "showItem",
        TrackParam.of("itemId", id),
        TrackParam.of("offset", offset));
  }

  /**
   * The int arguments are positional, with skuId before offset. For example, showItem(v, "a", 7,
   * 2) sends skuId 7 and offset 2.
   */
  public static void showItem(View view, String id, int skuId, int offset) {
    Tracker.track(view, "showItem",
        TrackParam.of("itemId", id),
        TrackParam.of("skuId", skuId),
        TrackParam.of("offset", offset));
  }

  /**
   * All three showItem overloads here send the key showItem. This one puts the long id under
   * spuId.
   */
  public static void showItem(View view, long id, long skuId, int offset) {
    Tracker.track(view, "showItem",
        TrackParam.of("spuId", id),
        TrackParam.of("skuId", skuId),
        TrackParam.of("offset", offset));
  }

  /*======================================图文↑↑↑ ==================================================*/

  /*======================================灵感 ↓↓↓================================================*/

  public static void likeBoard(View view, String boardId) {
    // Sends boardId, whereas BoardTrack uses the key id for the same event key.
    Tracker.track(view, "likeBoard", TrackParam.of("boardId", boardId));
  }


  public static void showBoard(View view, String boardId, int offset) {
    Tracker.track(view, "showBoard",
        TrackParam.of("boardId", boardId),
        TrackParam.of("offset", offset));
  }

  /*======================================灵感 ↑↑↑================================================*/

  /*======================================分组 ↓↓↓================================================*/


  public static void likeSubject(View view, String subjectId) {
    // Sends subjectId, whereas BoardTrack uses the key id for likeSubject.
    Tracker.track(view, "likeSubject", TrackParam.of("subjectId", subjectId));
  }


  public static void showSubject(View view, String subjectId, int offset) {
    Tracker.track(view, "showSubject",
        TrackParam.of("subjectId", subjectId),
        TrackParam.of("offset", offset));
  }

  /*======================================分组 ↑↑↑================================================*/

  public static void clickImage(View view, String schema, int offset, long id) {
    // The schema, position and id are sent together. An offset of -1 is dropped, and the id is
    // always kept.
    Tracker.track(view, "clickImage",
        TrackParam.of("schema", schema),
        TrackParam.of("offset", offset),
        TrackParam.of("id", id));
  }


  /*====================================[转链] transLink ↓↓↓=====================================================*/

  public static void uploadTransposeChain(int accetit) {
    // Uses the string overload of track, so no view tags are read and the method can be called
    // without a View. The argument goes under the key accredit.
    Tracker.track("discover", "transLink", "uploadTransposeChain",
        TrackParam.of("accredit", accetit)
    );
  }


  public static void enterTransposeChain(int accetit) {
    Tracker.track("discover", "transLink", "enterTransposeChain",
        TrackParam.of("accredit", accetit)
    );
  }


  /**
   * The long argument is reported under the key spuId. The position goes under offset and is
   * dropped when it is -1.
   */
  public static void showItem(int accetit, int position, long skuId) {
    Tracker.track("discover", "transLink", "showItem",
        TrackParam.of("accredit", accetit),
        TrackParam.of("offset", position),
        TrackParam.of("spuId", skuId)
    );
  }

  /**
   * Same event as the long overload, but with itemId in place of spuId.
   */
  public static void showItem(int accetit, int position, String itemId) {
    Tracker.track("discover", "transLink", "showItem",
        TrackParam.of("accredit", accetit),
        TrackParam.of("offset", position),
        TrackParam.of("itemId", itemId)
    );
  }


  public static void showTbkAuth(int accetit) {
    // Sends only the accredit value under the fixed transLink router and module.
    Tracker.track("discover", "transLink", "showTbkAuth",
        TrackParam.of("accredit", accetit)
    );
  }
  /*====================================[转链] transLink ↑↑↑=====================================================*/
}
