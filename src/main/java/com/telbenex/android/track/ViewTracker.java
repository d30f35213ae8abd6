/*
 * Turns clicks into report records for TrackEventReporter. trackAutoClick identifies a view by its
 * place in the hierarchy. collectViewPath walks from the view up to the content frame, recording
 * each class name and child index. buildTrackId joins these root-first under the activity class
 * and hashes them, and only ids found in TrackEventConfig are reported. trackEvent skips the
 * lookup, takes router and module from the nearest ancestor tags and uses "0" as the id. Both
 * merge the page's extra params when the activity is a TrackPage.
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
import com.telbenex.android.R;
import com.telbenex.android.track.database.TrackEventReporter;

import java.util.ArrayList;

public class ViewTracker {

	private static final String TRACK_TAG = "com.telbenex.android.track.f";

	public static void trackAutoClick(Context context, View view) {
		if (view == null) {
			return;
		}
		Activity activity = findActivity(view);
		if (activity == null) {
			return;
		}
		ViewPath path = collectViewPath(view, new ViewPath());
		String className = activity.getClass().getCanonicalName();
		// Example: activity Main with path [Button[1], LinearLayout[0], ContentFrameLayout[0]]
		// hashes "Main/ContentFrameLayout[0]/LinearLayout[0]/Button[1]"; in practice the class
		// names are full canonical names.
		String trackIdMD5 = buildTrackId(className, path);
		if (TextUtils.isEmpty(trackIdMD5)) {
			return;
		}
		TrackEventConfig.TrackEvent trackEvent = TrackEventConfig.findEvent(trackIdMD5);

		if (trackEvent == null) {
			return;
		}
		JSONObject data = new JSONObject();
		data.put("router", trackEvent.getRouter());
		data.put("module", trackEvent.getModule());
		data.put("key", trackEvent.getKey());
		data.put("trackIdMD5", trackIdMD5);
		data.put("timestamp", System.currentTimeMillis());
		if (activity instanceof TrackPage) {
			TrackUtils.mergeExtra(data, ((TrackPage) activity).getTrackParams().getExtra());
		}
		TrackEventReporter.getInstance(context).report(data, path.buildInfo());
	}

	/**
	 * 业务逻辑触发的事件,无自动代码监听
	 */
	public static void trackEvent(Context context, View view, String key, TrackInfoProvider extraSupplier) {
		if (view == null) {
			return;
		}
		Activity activity = findActivity(view);
		if (activity == null) {
			return;
		}
		// Business events are reported only from TrackPage activities, whose params supply the
		// extras.
		if (!(activity instanceof TrackPage)) {
			return;
		}
		JSONObject data = new JSONObject();
		data.put("router", getViewRouter(view));
		data.put("module", getViewModule(view));
		data.put("key", key);
		data.put("timestamp", System.currentTimeMillis());
		data.put("trackIdMD5", "0");
		TrackUtils.mergeExtra(data, ((TrackPage) activity).getTrackParams().getExtra());
		// extraSupplier must be non-null; it is marked with autoTrack 1, the same as automatic
		// clicks.
		extraSupplier.put("autoTrack", "1");
		TrackEventReporter.getInstance(context).report(data, extraSupplier);

	}

	private static ViewPath collectViewPath(View view, ViewPath path) {
		Object tag = view.getTag(R.id.track_content);
		if (tag instanceof TrackInfoProvider) {
			path.addInfo((TrackInfoProvider) tag);
		}

		ViewGroup parent = null;
		int position = 0;
		if (view.getParent() instanceof ViewGroup) {
			parent = (ViewGroup) view.getParent();
			position = parent.indexOfChild(view);
			if(parent instanceof RecyclerView){
				// Items of a RecyclerView all get index -1, so every row of a list shares one id
				// whatever its position.
				position = -1;
			}
		}

		path.add(view.getClass().getCanonicalName() + "[" + position + "]");
		// The walk stops at the activity's ContentFrameLayout or at the root, so ids do not depend
		// on the decor views above the content.
		if (parent != null && !(view instanceof ContentFrameLayout)) {
			collectViewPath(parent, path);
		}
		return path;
	}

	private static String buildTrackId(String className, ViewPath path) {
		if (path.size() == 0) {
			return null;
		}
		StringBuilder builder = new StringBuilder();
		builder.append(className).append("/");

		// Segments were collected leaf first, so iterating backwards writes them root first.
		for (int i = path.size() - 1; i >= 0; i--) {
			String str = path.get(i);

			builder.append(str);
			if (i > 0) {
				builder.append("/");
			}
		}
		return TrackUtils.md5(builder.toString());
	}
	public static Activity findActivity(View v) {
		if (v == null) return null;
		Activity ret = null;
		try {
			Context context = v.getContext();
			if (context == null) {
				return null;
			}
			if (context instanceof Activity) {
				ret = (Activity) context;
			} else if (context instanceof ContextWrapper) {
				// Unwraps wrapper contexts, such as a theme wrapper, until an Activity appears; an
				// application context ends with null.
				while (!(context instanceof Activity) && context instanceof ContextWrapper) {
					context = ((ContextWrapper) context).getBaseContext();
				}
				if (context instanceof Activity) {
					ret = (Activity) context;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}
	public static String getViewModule(View view) {
		String module = findTagValue(view, R.id.track_module);
		return TextUtils.isEmpty(module) ? "app" : module;
	}

	public static String getViewRouter(View view) {
		String router = findTagValue(view, R.id.track_router);
		return TextUtils.isEmpty(router) ? "" : router;
	}

	private static String findTagValue(View view, int tagId) {
		Object value = view.getTag(tagId);
		// Climbs ancestors until a String tag is found, skipping tags of other types; returns null
		// once the parent is no longer a View.
		while (value == null || !(value instanceof String)) {
			if (view.getParent() instanceof View) {
				view = (View) view.getParent();
				value = view.getTag(tagId);
			} else {
				return null;
			}
		}
		return (String) value;


	}
	/**
	 * Path segments in leaf-to-root order, plus info merged from every track_content tag along the
	 * way.
	 */
	public static class ViewPath extends ArrayList<String> {
		private TrackInfoProvider infoBuilder;

		public void addInfo(TrackInfoProvider info) {
			if (infoBuilder == null) {
				infoBuilder = TrackInfoProvider.builder();
			}
			infoBuilder.merge(info);
		}

		public TrackInfoProvider buildInfo() {
			if (infoBuilder == null) {
				infoBuilder = TrackInfoProvider.builder();
			}
			// The provider is created even when no view had a tag, so every automatic report
			// carries autoTrack 1.
			infoBuilder.put("autoTrack", "1");
			return infoBuilder;
		}

	}
}
