/*
 * Binds a DiscoverItemCategory to its cover image and category-name text views, assigning both
 * into the target's fields during construction. unbind() sets both fields back to null.
 */
package com.telbenex.android.ui.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.base.widget.UIImageView;

public class DiscoverItemCategory_ViewBinding implements Unbinder {

	private DiscoverItemCategory target;

	public DiscoverItemCategory_ViewBinding(DiscoverItemCategory target, View source) {
		this.target = target;

		// The cover must be a UIImageView, not a plain ImageView; a view of another class makes
		// the lookup throw.
		target.mCoverImageView = Utils.findRequiredViewAsType(source, R.id.category_image_view, "field 'mCoverImageView'", UIImageView.class);
		target.mCategoryNameTextView = Utils.findRequiredViewAsType(source, R.id.category_name, "field 'mCategoryNameTextView'", TextView.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		DiscoverItemCategory target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mCoverImageView = null;
		target.mCategoryNameTextView = null;
	}
}
