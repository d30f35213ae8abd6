/*
 * Turns each tracking call into a TrackEvent and posts it to the log ingestion endpoint.
 * View-based calls climb the view tree for String tags naming the page and block, then hand off to
 * the string overload. That overload appends to a shared static list, serializes the list with
 * Gson and uploads it. Because the upload threshold is one, each call sends the list as soon as it
 * holds an event, and flush sends anything left. The upload runs on the io scheduler, and its
 * result is delivered on the main thread and ignored.
 */
package com.telbenex.android.common.track;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.telbenex.android.common.api.LogApi;
import com.telbenex.android.common.config.UrlConfig;
import com.telbenex.android.common.http.ApiServiceProvider;
import com.telbenex.android.common.network.ApiSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * tracker 管理者
 */
public final class Tracker {

  /**
   * Events waiting to be sent, shared by every track and flush call. The list is emptied only
   * after upload returns.
   */
  private static List<TrackEvent> pendingEvents = new ArrayList<>();

  /**
   * Returns "app" when no view up the tree carries a String page tag, so the module is never
   * empty.
   */
  public static String getPageName(View view) {
    // view tag holding the page name
    String pageName = findTagValue(view, -16777199);
    return TextUtils.isEmpty(pageName) ? "app" : pageName;
  }

  /**
   * Returns "" rather than null when no block tag is found.
   */
  public static String getBlockName(View view) {
    // view tag holding the block name
    String blockName = findTagValue(view, -16777198);
    return TextUtils.isEmpty(blockName) ? "" : blockName;
  }


  /**
   * The router name that track(View, ...) sends, from the same tag as getBlockName.
   */
  public static String getPage(View view) {
    return getBlockName(view);
  }

  /**
   * The module name that track(View, ...) sends, from the same tag as getPageName.
   */
  public static String getModule(View view) {
    return getPageName(view);
  }

  /**
   * Checks the view itself first, then each ancestor while getParent is a View, and returns the
   * first String tag. Tags that are not Strings are passed over, and null means none was found up
   * to the root. A null view throws NullPointerException.
   */
  private static String findTagValue(View view, int tag) {
    View parent = view;
    while (true) {
      Object pageAnnotation = parent.getTag(tag);
      if (pageAnnotation != null && (pageAnnotation instanceof String)) {
        return (String) pageAnnotation;
      }
      if (parent.getParent() instanceof View) {
        parent = (View) parent.getParent();
      } else {
        break;
      }
    }
    return null;
  }

  public static void track(View source, String key, TrackParam... infos) {
    String router = getPageName(source);
    String module = getBlockName(source);
    // The block name is passed as the router argument and the page name as module, matching
    // getPage and getModule. A view with no tags yields router "" and module "app".
    track(module, router, key, infos);
  }


  public static void track(String router, String module, String key, TrackParam... infos) {
    // The whole list is serialized, so if an earlier upload threw before clear, those events are
    // sent again with this one.
    pendingEvents.add(new TrackEvent(router, module, key, infos));

    // 目前逐条上报，如需批量上报可调整该阈值
    if (pendingEvents.size() >= 1) {
      String events = new Gson().toJson(pendingEvents);
      Log.d("==track==", events);
      Tracker.upload(events);
      pendingEvents.clear();
    }
  }

  public static void flush() {
    if (pendingEvents.size() > 0) {
      String events = new Gson().toJson(pendingEvents);
      Log.d("==track==", events);
      upload(events);
      pendingEvents.clear();
    }
  }

  /**
   * A new service is created for the current API URL on each upload. The overrides here do
   * nothing, so this code neither retries nor re-queues a failed batch, and the list has already
   * been cleared.
   */
  private static void upload(String events) {
    ApiServiceProvider.getServiceForBaseUrl(UrlConfig.getApiUrl())
        .create(LogApi.class)
        .postLogs(events)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ApiSubscriber<Object>() {
          @Override
          public void onSuccess(Object response) {
          }

          @Override
          public void onFinally() {
          }

        });
  }

}
