/*
 * Turns clicks, and custom calls made on views, into event rows stored through TrackDatabase. For
 * an automatic click, it records the view's class and child index up to the content frame and
 * hashes that path together with the Activity's class name. The click is reported only when the
 * hash matches a TrackConfig entry, which supplies router, module and key. Custom events skip the
 * hash and read router and module from view tags up the tree. Both merge the Activity's TrackInfo
 * when it implements Trackable, then store the row with a separate TrackInfo marked autoTrack "1".
 */
package com.telbenex.android.track;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.ContentFrameLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.telbenex.android.track.database.TrackDatabase;

import java.util.ArrayList;

/**
 * 上报器，它配合事件存储器TrackDatabase完成事件的收集和存储工作
 */

public class TrackReporter {

    private static final String TAG = TrackReporter.class.getCanonicalName();

    // 用户点击触发
    public static void reportViewClick(Context ctx, View v) {
        if (v == null) return;
        // 获取Activity
        Activity activity = findActivity(v);
        if (activity == null) return;
        // 生成ViewPath
        ViewPath path = collectViewPath(v, new ViewPath());
        // 这里获取MD5作为trackId
        String md5 = buildPathHash(activity.getClass().getCanonicalName(), path);
        if (TextUtils.isEmpty(md5)) return;
        // 从配置中查找事件
        TrackConfig.EventConfig event = TrackConfig.findEvent(md5);
        // Clicks on views whose path has no configured event are dropped here.
        if (event == null) return;
        // 生成json数据
        JSONObject rows = new JSONObject();
        rows.put("router", event.getRouter());
        rows.put("module", event.getModule());
        rows.put("key", event.getKey());
        rows.put("trackIdMD5", md5);
        rows.put("timestamp", System.currentTimeMillis());

        // 从Activity获取自定义参数
        if (activity instanceof Trackable) {
            // Activity-level properties are merged into the row itself, while tag-collected
            // properties travel separately as the path's TrackInfo.
            TrackInfo trackInfo = ((Trackable) activity).getTrackInfo();
            TrackUtils.mergeJson(rows, trackInfo.toJson());
        }

        // 存储到数据库
        TrackDatabase.getInstance(ctx).saveEvent(rows, path.getTrackInfo());
    }

    public static void reportCustomEvent(Context ctx, View v, String key, TrackInfo trackInfo) {
        if (v == null) return;
        // 获取Activity
        Activity activity = findActivity(v);
        if (activity == null) return;

        // Custom events are recorded only from Activities that implement Trackable.
        if (!(activity instanceof Trackable)) return;

        // 生成json数据
        JSONObject rows = new JSONObject();
        rows.put("router", getRouterName(v));
        rows.put("module", getModuleName(v));
        rows.put("key", key);
        rows.put("timestamp", System.currentTimeMillis());
        // Custom events carry "0" in the hash field, since they are not matched against
        // TrackConfig.
        rows.put("trackIdMD5", "0");

        // 从Activity获取自定义参数
        TrackInfo trackInfo2 = ((Trackable) activity).getTrackInfo();
        TrackUtils.mergeJson(rows, trackInfo2.toJson());
        // The caller's TrackInfo is modified in place before it is stored.
        trackInfo.putProperty("autoTrack", "1");
        TrackDatabase.getInstance(ctx).saveEvent(rows, trackInfo);
    }


    /**
     * 递归往上查找View的信息，并存储到ViewPath中
     * 返回的path里包含View的位置
     */
    private static ViewPath collectViewPath(View v, ViewPath path) {
        // Tag values are merged as the walk climbs. For a key set on both a child and an ancestor,
        // the ancestor's value is the one stored.
        Object tag = v.getTag(-16777195);
        if (tag instanceof TrackInfo) {
            path.addInfo((TrackInfo) tag);
        }
        int idx = 0;
        ViewGroup parent = null;
        if (v.getParent() instanceof ViewGroup) {
            parent = (ViewGroup) v.getParent();
            // 记录View在父布局中的位置
            idx = parent.indexOfChild(v);
            // RecyclerView的子View位置统一记为-1
            idx = parent instanceof RecyclerView ? -1 : idx;
        }
        // Entries are added leaf first. Because every RecyclerView row records -1, all rows of a
        // list yield the same path and hash.
        path.add(v.getClass().getCanonicalName() + "[" + idx + "]");
        // 向上递归，到ContentFrameLayout为止
        if (parent != null && !(v instanceof ContentFrameLayout)) {
            // Recursion stops once a ContentFrameLayout has been added or when a view has no
            // ViewGroup parent, so a detached view gives a single entry with index 0.
            collectViewPath(parent, path);
        }
        return path;
    }

    private static String buildPathHash(String clsName, ViewPath path) {
        // Returns null for an empty path, which the caller treats as no event.
        if (path.size() == 0) return null;
        StringBuilder sb = new StringBuilder();
        sb.append(clsName).append("/");
        for (int i = path.size() - 1; i >= 0; i --) {
            sb.append(path.get(i));
            if (i > 0) {
                sb.append("/");
            }
        }
        return TrackUtils.md5(sb.toString());
    }

    public static Activity findActivity(View v) {
        if(v == null) return null;

        Activity activity = null;

        try {
            Context context = v.getContext();
            if(context != null) {
                if (context instanceof Activity) {
                    activity = (Activity) context;
                } else if (context instanceof ContextWrapper) {
                    // Unwraps wrapper contexts through getBaseContext until it reaches an Activity
                    // or a context that is not a wrapper. Activity is itself a ContextWrapper, so
                    // it is tested first.
                    while (!(context instanceof Activity) && context instanceof ContextWrapper) {
                        context = ((ContextWrapper) context).getBaseContext();
                    }
                    if (context instanceof Activity) {
                        activity = (Activity) context;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            activity = null;
        }

        return activity;
    }

    public static String getModuleName(View v) {
        String ret = findTagUpTree(v, -16777199);
        // Falls back to "app" when no view up the tree carries a module tag.
        return TextUtils.isEmpty(ret) ? "app" : ret;
    }

    public static String getRouterName(View v) {
        String ret = findTagUpTree(v, -16777198);
        return TextUtils.isEmpty(ret) ? "" : ret;
    }

    /**
     * Returns the first String tag found on v or any ancestor. The walk ends with null once
     * getParent no longer returns a View.
     */
    private static String findTagUpTree(View v, int tagId) {
        String ret = null;
        do {
            Object tag = v.getTag(tagId);
            if (tag != null && tag instanceof String) {
                ret = (String) tag;
                break;
            } else if (v.getParent() instanceof View) {
                v = (View) v.getParent();
            } else {
                break;
            }
        } while (true);
        return ret;
    }

    /**
     * 这里记录的是View的路径信息，包含View在父布局中的位置
     */
    public static class ViewPath extends ArrayList<String>{

        /**
         * Created lazily, so a path with no tagged views has none until getTrackInfo is called.
         */
        private TrackInfo infoBuilder;

        // 从View收集一个额外信息
        public void addInfo(TrackInfo info) {
            if (infoBuilder == null) {
                infoBuilder = TrackInfo.create();
            }
            infoBuilder.merge(info);
        }

        public TrackInfo getTrackInfo() {
            if (infoBuilder == null) {
                infoBuilder = TrackInfo.create();
            }
            // Each call sets autoTrack to "1", first creating an empty TrackInfo when no tag was
            // found.
            infoBuilder.putProperty("autoTrack", "1");
            return infoBuilder;
        }
    }
}
