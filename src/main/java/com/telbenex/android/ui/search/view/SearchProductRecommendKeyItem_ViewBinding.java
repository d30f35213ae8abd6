/*
 * ButterKnife binding for SearchProductRecommendKeyItem: the constructor finds the recommend-key
 * TextView inside the source view and stores it on the target, and unbind clears that field and
 * drops the target.
 */
package com.telbenex.android.ui.search.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class SearchProductRecommendKeyItem_ViewBinding implements Unbinder {
  private SearchProductRecommendKeyItem target;

  public SearchProductRecommendKeyItem_ViewBinding(SearchProductRecommendKeyItem target,
      View source) {
    this.target = target;

    target.mRecommendKeyTextView = Utils.findRequiredViewAsType(source, R.id.design_recommend_key_text_view, "field 'mRecommendKeyTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchProductRecommendKeyItem target = this.target;
    // A second unbind call finds the target already null and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecommendKeyTextView = null;
  }
}
