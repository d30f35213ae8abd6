/*
 * Binds the SearchBox's edit text, reset view and tool image from an inflated source view into its
 * fields, and wires two callbacks: text changes go to onTextChanged, and debounced reset clicks go
 * to onSearchReset. The constructor runs once after the layout exists. unbind reverses it by
 * nulling the fields and detaching both listeners, and it may be called only once.
 */
package com.telbenex.android.ui.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class SearchBox_ViewBinding implements Unbinder {
  private SearchBox target;
  
  private View searchEditTextView;
  
  /**
   * Kept so that unbind can remove this exact watcher instance, because removeTextChangedListener
   * matches by identity and a new watcher would leave this one attached.
   */
  private TextWatcher searchEditTextWatcher;
  
  private View searchResetView;
  
  public SearchBox_ViewBinding(final SearchBox searchBox, View source) {
    this.target = searchBox;
    // Throws if the layout has no view with this id, and the description string names the field
    // and method in that error message.
    View view = Utils.findRequiredView(source, R.id.search_edit_text, "field 'mSearchEditText' and method 'onTextChanged'");
    searchBox.mSearchEditText = Utils.castView(view, R.id.search_edit_text, "field 'mSearchEditText'", EditText.class);
    this.searchEditTextView = view;
    this.searchEditTextWatcher = new TextWatcher() {
          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
            searchBox.onTextChanged(s, start, before, count);
          }

          // Only onTextChanged is forwarded to the SearchBox, while the after and before callbacks
          // are left empty.
          @Override
          public void afterTextChanged(Editable editable) {}

          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        };
    ((TextView)view).addTextChangedListener(this.searchEditTextWatcher);
    view = Utils.findRequiredView(source, R.id.search_reset, "field 'mSearchResetView' and method 'onSearchReset'");
    searchBox.mSearchResetView = view;
    this.searchResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            searchBox.onSearchReset(clicked);
          }
        });
    // The tool image gets no listener, so unbind only needs to null it.
    searchBox.mToolImage = Utils.findRequiredViewAsType(source, R.id.tool_image, "field 'mToolImage'", TextView.class);
  }
  
  @Override
  public void unbind() {
    SearchBox searchBox = this.target;
    if (searchBox != null) {
      this.target = null;
      searchBox.mSearchEditText = null;
      searchBox.mSearchResetView = null;
      searchBox.mToolImage = null;
      ((TextView)this.searchEditTextView).removeTextChangedListener(this.searchEditTextWatcher);
      this.searchEditTextWatcher = null;
      this.searchEditTextView = null;
      this.searchResetView.setOnClickListener(null);
      this.searchResetView = null;
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}
