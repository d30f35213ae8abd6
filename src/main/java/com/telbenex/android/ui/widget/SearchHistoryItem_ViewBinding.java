/*
 * Looks up the keyword and category text views in the source view and assigns them to the item's
 * fields. unbind nulls both fields and the target, and a second call throws IllegalStateException
 * because the target is already null.
 */
package com.telbenex.android.ui.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class SearchHistoryItem_ViewBinding implements Unbinder {
  private SearchHistoryItem target;
  
  public SearchHistoryItem_ViewBinding(SearchHistoryItem item, View source) {
    this.target = item;
    item.mSearchKeyWordText = Utils.findRequiredViewAsType(source, R.id.search_key_word_text_view, "field 'mSearchKeyWordText'", TextView.class);
    item.mSearchCategoryText = Utils.findRequiredViewAsType(source, R.id.search_category_text_view, "field 'mSearchCategoryText'", TextView.class);
  }
  
  @Override
  public void unbind() {
    SearchHistoryItem searchHistoryItem = this.target;
    if (searchHistoryItem != null) {
      // Clearing the target first is what marks this binding as spent for the check above.
      this.target = null;
      searchHistoryItem.mSearchKeyWordText = null;
      searchHistoryItem.mSearchCategoryText = null;
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}
