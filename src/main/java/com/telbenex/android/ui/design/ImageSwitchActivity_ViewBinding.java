/*
 * Binds the two views that ImageSwitchActivity uses, finding each by id in the given root view and
 * checking its type, and clears those fields again when unbind is called.
 */
package com.telbenex.android.ui.design;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.ui.widget.HackyViewPager;

public class ImageSwitchActivity_ViewBinding implements Unbinder {
	private ImageSwitchActivity activity;

	public ImageSwitchActivity_ViewBinding(ImageSwitchActivity activity, View view) {
		this.activity = activity;

		activity.mViewPager = Utils.findRequiredViewAsType(view, R.id.viewpager, "field 'mViewPager'", HackyViewPager.class);
		activity.mSwitchText = Utils.findRequiredViewAsType(view, R.id.text_switch, "field 'mSwitchText'", TextView.class);
	}

	@Override
	public void unbind() {
		ImageSwitchActivity activity = this.activity;
		// A second unbind call throws, because the first call already cleared the activity
		// reference.
		if (activity == null) throw new IllegalStateException("Bindings already cleared.");
		this.activity = null;

		activity.mViewPager = null;
		activity.mSwitchText = null;
	}
}
