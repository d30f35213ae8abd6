/*
 * Finds the clickable view under a finished touch and hooks it so its next click is reported.
 * trackTouch runs on TrackManager's handler thread and walks the activity's content tree
 * depth-first. It keeps visible views that have click listeners and whose on-screen rectangle
 * holds the touch point, then sets an accessibility delegate on the first one. When that view
 * later emits a click event, the delegate calls TrackManager.trackViewClick.
 */
package com.telbenex.android.track;

import android.app.Activity;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import java.util.ArrayList;
import java.util.List;

public class TouchTargetFinder {


	public static void trackTouch(final Activity activity, MotionEvent event) {
		if (event.getAction() != MotionEvent.ACTION_UP) {
			return;
		}

		final ViewGroup panel = (ViewGroup) activity.findViewById(android.R.id.content);
		List<View> views = collectTouchedViews(panel, event, new ArrayList<View>());
		if (views.size() > 0) {
			// Each match is inserted at index 0, so the last one visited comes first. A clickable
			// Button inside a clickable FrameLayout yields [Button, FrameLayout], so the Button is
			// picked.
			View top = views.get(0);
			// Replaces any delegate the view already had; the super call keeps normal
			// accessibility behaviour.
			top.setAccessibilityDelegate(new View.AccessibilityDelegate() {
				@Override
				public void sendAccessibilityEvent(View host, int eventType) {
					super.sendAccessibilityEvent(host, eventType);
					if (eventType == AccessibilityEvent.TYPE_VIEW_CLICKED) {
						TrackManager.getInstance().trackViewClick(host);
					}
				}
			});
		}

	}


	private static List<View> collectTouchedViews(View view, MotionEvent event, List<View> target) {

		try {
			// A view that is invisible or misses the touch prunes its whole subtree.
			if (!isVisible(view) || !isTouchInside(view, event)) {
				return target;
			}

			if (view.hasOnClickListeners()) {
				target.add(0, view);
			}

			if (view instanceof ViewGroup) {
				collectFromGroup((ViewGroup) view, event, target);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return target;
	}

	private static void collectFromGroup(ViewGroup p, MotionEvent event, List<View> target) {
		try {
			int childCount = p.getChildCount();
			for (int i = 0; i < childCount; i++) {
				View child = p.getChildAt(i);
				collectTouchedViews(child, event, target);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static boolean isVisible(View view) {
		return view.getVisibility() == View.VISIBLE;
	}


	public static boolean isTouchInside(View v, MotionEvent event) {
		double x = event.getRawX();
		double y = event.getRawY();
		final Rect visibleFrame = new Rect();
		v.getGlobalVisibleRect(visibleFrame);
		return visibleFrame.contains((int) x, (int) y);
	}
}
