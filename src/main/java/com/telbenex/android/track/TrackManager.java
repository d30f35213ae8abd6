/*
 * Central entry for tracking. After init, this singleton owns a high-priority HandlerThread and
 * funnels config loading, touch hit-testing, automatic click reports and business events through
 * it as messages 100 to 103. Callers on any thread only enqueue. The single looper runs the work
 * in send order, so the config load posted by init is processed before any event sent after it.
 */
package com.telbenex.android.track;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

public class TrackManager {

	private String baseUrl;

	public static class TrackPayload {
		View view;
		String eventKey;
		TrackInfoProvider extraInfo;

		public TrackPayload(View view, String eventKey, TrackInfoProvider provider) {
			this.view = view;
			this.eventKey = eventKey;
			this.extraInfo = provider;
		}
	}

	public static class TrackHandler extends Handler {
		private final Context context;

		public TrackHandler(Context context, Looper looper) {
			super(looper);
			this.context = context;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 100: // 加载埋点配置
					TrackEventConfig.loadEvents(context);
					break;
				case 101: // 触摸事件
					Pair<Activity, MotionEvent> pair = (Pair<Activity, MotionEvent>) msg.obj;
					TouchTargetFinder.trackTouch(pair.first, pair.second);
					break;
				case 102: // 自动点击
					View view = (View) msg.obj;
					ViewTracker.trackAutoClick(context, view);
					break;
				case 103: // 业务事件
					TrackPayload payload = (TrackPayload) msg.obj;
					ViewTracker.trackEvent(context, payload.view, payload.eventKey, payload.extraInfo);
			}

		}
	}


	public static TrackManager getInstance() {
		synchronized (TrackManager.class) {
			if (instance == null) {
				instance = new TrackManager();
			}
			return instance;
		}
	}

	private static TrackManager instance;
	private TrackHandler handler;

	private TrackManager() {

	}

	/**
	 * Must run before any track call, because handler is null until then; calling it again starts
	 * another thread and replaces the handler.
	 */
	public void init(Context context, String baseUrl) {
		this.baseUrl = baseUrl;
		HandlerThread thread = new HandlerThread(TrackManager.class.getCanonicalName());
		thread.setPriority(Thread.MAX_PRIORITY);
		thread.start();
		handler = new TrackHandler(context, thread.getLooper());
		sendInit();
	}

	private void sendInit() {
		handler.sendMessage(handler.obtainMessage(100));
	}

	public void trackViewEvent(View view, String key, TrackInfoProvider provider) {
		handler.sendMessage(handler.obtainMessage(103, new TrackPayload(view, key, provider)));
	}

	public void trackViewClick(View view) {
		handler.sendMessage(handler.obtainMessage(102, view));
	}

	public void trackTouchEvent(TrackPage trackPage, MotionEvent event) {
		if(trackPage.isTouchDisabled()){
			return;
		}
		// MotionEvent.obtain copies the event because the framework recycles the original after
		// dispatch, and the handler thread reads it later. The pair's first element is used as an
		// Activity, so trackPage must be one.
		handler.sendMessage(handler.obtainMessage(101, new Pair<>(trackPage, MotionEvent.obtain(event))));
	}


	public String getIngestionUrl() {
		// Plain concatenation: a baseUrl of "a/" gives "a/ingestion/ingestion/logs", so baseUrl
		// needs its trailing slash.
		return baseUrl + "ingestion/ingestion/logs";
	}

}
