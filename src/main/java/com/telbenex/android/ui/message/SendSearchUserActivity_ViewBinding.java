/*
 * Binds the activity's view fields to views found by resource id under the given source view. It
 * also connects a search text watcher and two debounced click listeners to the activity's
 * handlers. The constructor does every lookup and all the wiring. unbind undoes it exactly once.
 * The views that carry listeners are also kept in private fields, so unbind can still reach them
 * after the target's fields are cleared.
 */
package com.telbenex.android.ui.message;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SendSearchUserActivity_ViewBinding implements Unbinder {
  private SendSearchUserActivity target;

  private View searchEditView;

  /**
   * Kept so unbind can remove this exact watcher instance, since removal matches by object.
   */
  private TextWatcher searchTextWatcher;

  private View searchResetView;

  private View sendButtonView;

  public SendSearchUserActivity_ViewBinding(SendSearchUserActivity target, View source) {
    this.target = target;

    // A required lookup fails if the id is absent or the view has another type, and the quoted
    // text names the field in that error.
    target.mUserListRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mUserListRecyclerView'", WrapperRecyclerView.class);
    target.mUserListEmptyTextView = Utils.findRequiredViewAsType(source, R.id.empty_text_view, "field 'mUserListEmptyTextView'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.search_edit_text, "field 'mSearchEditText' and method 'onTextChanged'");
    target.mSearchEditText = Utils.castView(view, R.id.search_edit_text, "field 'mSearchEditText'", EditText.class);
    searchEditView = view;
    // Only onTextChanged is forwarded to the activity; the before and after callbacks do nothing.
    searchTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(searchTextWatcher);
    view = target.mSearchResetView = Utils.findRequiredView(source, R.id.search_reset, "field 'mSearchResetView' and method 'onSearchReset'");
    searchResetView = view;
    // The debouncing listener ignores rapid repeat clicks, so one burst of taps triggers
    // onSearchReset once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchReset(p0);
      }
    });
    target.mSearchHintView = Utils.findRequiredView(source, R.id.search_hint, "field 'mSearchHintView'");
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'mTitleView'", TextView.class);
    target.mMessageTextView = Utils.findRequiredViewAsType(source, R.id.message_text, "field 'mMessageTextView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.send_btn, "field 'mSendBtn' and method 'onClickSend'");
    target.mSendBtn = Utils.castView(view, R.id.send_btn, "field 'mSendBtn'", Button.class);
    sendButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClickSend takes no argument, so the clicked view is not passed on.
        target.onClickSend();
      }
    });
    target.mLoadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'mLoadingView'");
  }

  @Override
  public void unbind() {
    SendSearchUserActivity target = this.target;
    // A second unbind call throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserListRecyclerView = null;
    target.mUserListEmptyTextView = null;
    target.mRefreshLayout = null;
    target.mSearchEditText = null;
    target.mSearchResetView = null;
    target.mSearchHintView = null;
    target.mTitleView = null;
    target.mMessageTextView = null;
    target.mSendBtn = null;
    target.mLoadingView = null;

    ((TextView) searchEditView).removeTextChangedListener(searchTextWatcher);
    searchTextWatcher = null;
    searchEditView = null;
    searchResetView.setOnClickListener(null);
    searchResetView = null;
    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
  }

}
