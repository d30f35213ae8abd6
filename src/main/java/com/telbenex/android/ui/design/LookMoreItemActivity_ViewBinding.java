/*
 * Wires the views of LookMoreItemActivity into its fields and attaches click handlers for the
 * grid, vertical and back buttons, then undoes all of it in unbind. The constructor finds each
 * view by id in the given root and fails if one is absent or of the wrong type. It also keeps the
 * three clickable views so unbind can detach their listeners. Unbind may run only once after
 * construction; a second call throws.
 */
package com.telbenex.android.ui.design;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;

public class LookMoreItemActivity_ViewBinding implements Unbinder {
	private LookMoreItemActivity activity;

	/**
	 * The clicked views are kept here because the activity holds no field for the back button, yet
	 * its listener must still be removed on unbind.
	 */
	private View viewRectShow;
	private View viewLinearShow;
	private View viewBackButton;

	public LookMoreItemActivity_ViewBinding(LookMoreItemActivity activity, View view) {
		this.activity = activity;

		activity.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'mRecyclerView'", WrapperRecyclerView.class);
		activity.mAlphaText = Utils.findRequiredViewAsType(view, R.id.title_alpha_text, "field 'mAlphaText'", TextView.class);
		// One lookup serves both the field and the click handler, and the description names both
		// so that a missing-view error says what needed it.
		View rectView = Utils.findRequiredView(view, R.id.title_bar_rect_show, "field 'mGridImage' and method 'onClickShowGrid'");
		activity.mGridImage = Utils.castView(rectView, R.id.title_bar_rect_show, "field 'mGridImage'", ImageView.class);
		this.viewRectShow = rectView;
		// DebouncingOnClickListener ignores taps that arrive before the main thread runs its
		// re-enable post, and that flag is shared by all such listeners. A quick double tap
		// therefore runs the handler once.
		rectView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				activity.onClickShowGrid();
			}
		});
		View linearView = Utils.findRequiredView(view, R.id.title_bar_linear_show, "field 'mVerticalImage' and method 'onClickShowVertical'");
		activity.mVerticalImage = Utils.castView(linearView, R.id.title_bar_linear_show, "field 'mVerticalImage'", ImageView.class);
		this.viewLinearShow = linearView;
		linearView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				activity.onClickShowVertical();
			}
		});
		activity.mScrollView = Utils.findRequiredViewAsType(view, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
		activity.mNumText = Utils.findRequiredViewAsType(view, R.id.text_num, "field 'mNumText'", TextView.class);
		activity.mTopScrollView = Utils.findRequiredViewAsType(view, R.id.top_scroll, "field 'mTopScrollView'", LinearLayout.class);
		// The back button is looked up only for its click handler; no activity field receives it.
		View backView = Utils.findRequiredView(view, R.id.title_bar_left_btn, "method 'onClickBackButton'");
		this.viewBackButton = backView;
		backView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				activity.onClickBackButton();
			}
		});
	}

	@Override
	public void unbind() {
		LookMoreItemActivity activity = this.activity;
		if (activity == null) throw new IllegalStateException("Bindings already cleared.");
		this.activity = null;

		activity.mRecyclerView = null;
		activity.mAlphaText = null;
		activity.mGridImage = null;
		activity.mVerticalImage = null;
		activity.mScrollView = null;
		activity.mNumText = null;
		activity.mTopScrollView = null;

		// Clearing the listeners drops the anonymous handlers, which capture the activity, so
		// these views no longer reference it after unbind.
		viewRectShow.setOnClickListener(null);
		viewRectShow = null;
		viewLinearShow.setOnClickListener(null);
		viewLinearShow = null;
		viewBackButton.setOnClickListener(null);
		viewBackButton = null;
	}
}
