/*
 * Records board and subject events through Tracker, which takes page and block names from tags on
 * the given view or its ancestors. Each event carries the board id under the key id. The show and
 * like methods also send the list position under offset, which TrackEvent leaves out when it is
 * -1. Collect and comment events carry no position.
 */
package com.telbenex.android.common.statistics;

import android.view.View;

import com.telbenex.android.common.track.TrackParam;
import com.telbenex.android.common.track.Tracker;

/**
 * 灵感相关埋点
 */
public class BoardTrack {

  /**
   * Example: showBoard(v, "b1", 3) gives info {id: "b1", offset: 3}, while a position of -1 gives
   * {id: "b1"}.
   */
  public static void showBoard(View view, String boardId, int position) {
    Tracker.track(view, "showBoard",
        TrackParam.of("id", boardId),
        TrackParam.of("offset", position));
  }

  public static void likeBoard(View view, String boardId, int position) {
    Tracker.track(view, "likeBoard",
        TrackParam.of("id", boardId),
        TrackParam.of("offset", position));
  }


  public static void collectBoard(View view, String boardId) {
    Tracker.track(view, "collectBoard", TrackParam.of("id", boardId));
  }

  public static void commentBoard(View view, String boardId) {
    Tracker.track(view, "commentBoard", TrackParam.of("id", boardId));
  }

  public static void showSubject(View view, String boardId, int position) {
    Tracker.track(view, "showSubject",
        TrackParam.of("id", boardId),
        TrackParam.of("offset", position));
  }

  public static void likeSubject(View view, String boardId, int position) {
    Tracker.track(view, "likeSubject",
        TrackParam.of("id", boardId),
        TrackParam.of("offset", position));
  }


  public static void collectSubject(View view, String boardId) {
    Tracker.track(view, "collectSubject", TrackParam.of("id", boardId));
  }

  public static void commentSubject(View view, String boardId) {
    Tracker.track(view, "commentSubject", TrackParam.of("id", boardId));
  }


  /**
   * The comment id goes under commentId, next to the board id under id.
   */
  public static void replyComment(View view, String boardId, String commendId) {
    Tracker.track(view, "replyComment",
        TrackParam.of("id", boardId),
        TrackParam.of("commentId", commendId));
  }


  public static void chooseFlag(View view, String flag) {
    Tracker.track(view, "chooseFlag", TrackParam.of("flag", flag));
  }


}
