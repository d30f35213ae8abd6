/*
 * Wires a ChatMessageActivity to its layout. The constructor looks up each required view in
 * source, stores it in the activity's fields, and attaches listeners that forward text changes and
 * debounced clicks to the activity's handlers. The three views that carry listeners are also kept
 * in this object's own fields, so that unbind can detach those listeners later. Calls must go
 * constructor first, then unbind once: unbind nulls every activity field it set, and a second call
 * throws IllegalStateException.
 */
package com.telbenex.android.ui.message;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChatMessageActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind treats null here as a sign that the bindings
   * were already cleared.
   */
  private ChatMessageActivity target;

  private View searchEditView;
  private TextWatcher searchTextWatcher;
  private View sendLayoutView;
  private View rightBtnView;

  public ChatMessageActivity_ViewBinding(ChatMessageActivity target, View source) {
    this.target = target;

    target.mMessageListRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mMessageListRecyclerView'", WrapperRecyclerView.class);
    // The description names both the field and the handler, so a missing search_edit_text fails
    // with a message that covers both uses of the view.
    View view = Utils.findRequiredView(source, R.id.search_edit_text, "field 'mEditTextView' and method 'onTextChanged'");
    target.mEditTextView = Utils.castView(view, R.id.search_edit_text, "field 'mEditTextView'", EditText.class);
    searchEditView = view;
    // Only onTextChanged is forwarded, with its TextWatcher arguments unchanged; the other two
    // callbacks are empty, so the activity hears about each edit once.
    searchTextWatcher = new TextWatcher() {
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0, p1, p2, p3);
      }

      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(searchTextWatcher);
    view = Utils.findRequiredView(source, R.id.send_layout, "field 'mSendLayout' and method 'onClickSend'");
    target.mSendLayout = view;
    sendLayoutView = view;
    // DebouncingOnClickListener calls doClick rather than onClick and drops clicks that arrive
    // while it is disabled after a previous click, so a rapid double tap sends once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClickSend();
      }
    });
    target.mSendImageView = Utils.findRequiredViewAsType(source, R.id.send_image, "field 'mSendImageView'", ImageView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_bar_text_title, "field 'mTitleTv'", TextView.class);
    target.mTitleExpandImage = Utils.findRequiredViewAsType(source, R.id.title_bar_text_expand_image, "field 'mTitleExpandImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.title_bar_right_btn, "field 'mRightImage' and method 'onClickFollowBtn'");
    target.mRightImage = Utils.castView(view, R.id.title_bar_right_btn, "field 'mRightImage'", ImageView.class);
    rightBtnView = view;
    // Unlike the send handler, onClickFollowBtn receives the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClickFollowBtn(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChatMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared before listeners are detached, and the listener views are reached through
    // this object's own copies rather than through the activity fields just nulled.
    target.mMessageListRecyclerView = null;
    target.mEditTextView = null;
    target.mSendLayout = null;
    target.mSendImageView = null;
    target.mRefreshLayout = null;
    target.mTitleTv = null;
    target.mTitleExpandImage = null;
    target.mRightImage = null;

    ((TextView) searchEditView).removeTextChangedListener(searchTextWatcher);
    searchTextWatcher = null;
    searchEditView = null;
    // A null listener stops this view from forwarding clicks into an activity whose bindings are
    // gone.
    sendLayoutView.setOnClickListener(null);
    sendLayoutView = null;
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
  }
}
