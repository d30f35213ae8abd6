/*
 * Holds the click-tracking configuration read from the track.json asset. loadEvents runs on
 * TrackManager's handler thread at init and parses the file with fastjson into a static list.
 * findEvent looks an id up in that list and returns a copy, so callers never modify the shared
 * entries.
 */
package com.telbenex.android.track;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class TrackEventConfig {
	private static List<TrackEvent> events;

	public static class TrackEvent {
		private String trackId;
		private String router;
		private String module;
		private String key;

		public String getTrackId() {
			return trackId;
		}

		public void setTrackId(String trackId) {
			this.trackId = trackId;
		}

		public String getRouter() {
			return router;
		}

		public void setRouter(String router) {
			this.router = router;
		}

		public String getModule() {
			return module;
		}

		public void setModule(String module) {
			this.module = module;
		}

		public String getKey() {
			return key;
		}

		public void setKey(String key) {
			this.key = key;
		}

		public TrackEvent copy() {
			TrackEvent event = new TrackEvent();
			event.setTrackId(trackId);
			event.setRouter(getRouter());
			event.setModule(getModule());
			event.setKey(getKey());
			return event;
		}
	}


	public static void loadEvents(Context context) {
		// The list is reset to empty first, so lookups made during loading find nothing instead of
		// stale entries.
		events = new ArrayList<>();
		StringBuilder builder = new StringBuilder();

		BufferedReader reader = null;
		String line = null;
		try {
			AssetManager am = context.getApplicationContext().getAssets();
			reader = new BufferedReader(new InputStreamReader(am.open("track.json")));
			while ((line = reader.readLine()) != null) {
				// Lines are joined without separators, which JSON parsing tolerates.
				builder.append(line);
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		List<TrackEvent> parsed = JSON.parseArray(builder.toString(), TrackEvent.class);
		// A read error leaves whatever text was read so far; a null parse result becomes an empty
		// list, so the list is never null after loading.
		events = parsed != null ? parsed : new ArrayList<TrackEvent>();
		Log.e("AAA", "init success, events size " + events.size() + ",thread :" + Thread.currentThread().getName());
	}

	/**
	 * Linear search by exact id; returns null before loading or when nothing matches.
	 */
	public synchronized static TrackEvent findEvent(String trackIdMD5) {
		if (events == null) {
			return null;
		}
		for (TrackEvent event : events) {
			if (TextUtils.equals(event.getTrackId(), trackIdMD5)) {
				return event.copy();
			}
		}
		return null;
	}


}
