/*
 * Connects a DirectOrderHistoryActivity to its inflated layout: the constructor looks up the
 * pager, tab strip and search widgets by id, stores them in the activity's fields, and routes
 * clicks on four views to the activity's handlers. The clicked views are also kept in this
 * binding's own fields so unbind can detach their listeners later. Unbind may run only once after
 * the constructor, and it leaves the activity's view fields null.
 */
package com.telbenex.android.ui.order;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class DirectOrderHistoryActivity_ViewBinding implements Unbinder {
  private DirectOrderHistoryActivity target;

  /**
   * These four views carry click listeners and are kept only so unbind can remove them; two of
   * them have no matching field in the activity.
   */
  private View searchView;

  private View closeInputView;

  private View finishView;

  private View cancelView;

  public DirectOrderHistoryActivity_ViewBinding(final DirectOrderHistoryActivity target,
      View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", SmartTabLayout.class);
    // The search button is both stored in mSearchIv and wired to onClickSearch, so it is found
    // once as a plain View and then cast; castView throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.title_bar_right_btn, "field 'mSearchIv' and method 'onClickSearch'");
    target.mSearchIv = Utils.castView(view, R.id.title_bar_right_btn, "field 'mSearchIv'", ImageView.class);
    searchView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the current one has
    // been dispatched, so a rapid double tap calls onClickSearch once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSearch();
      }
    });
    target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'mSearchLayout'", RelativeLayout.class);
    target.mSearchEdit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'mSearchEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_close_input, "field 'mCloseInputIv' and method 'onClickCloseInput'");
    target.mCloseInputIv = Utils.castView(view, R.id.iv_close_input, "field 'mCloseInputIv'", ImageView.class);
    closeInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCloseInput();
      }
    });
    // The back button and the cancel text are bound only to handlers, so no activity field is
    // assigned for them.
    view = Utils.findRequiredView(source, R.id.title_bar_left_btn, "method 'onClickFinish'");
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFinish();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClickCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancel();
      }
    });
  }

  @Override
  public void unbind() {
    DirectOrderHistoryActivity target = this.target;
    // A null target means unbind already ran, so a second call throws rather than touching the
    // listener fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
    target.mSearchIv = null;
    target.mSearchLayout = null;
    target.mSearchEdit = null;
    target.mCloseInputIv = null;

    // Removing the listeners drops the anonymous classes' references to the activity, so a view
    // that outlives the activity does not keep it reachable.
    searchView.setOnClickListener(null);
    searchView = null;
    closeInputView.setOnClickListener(null);
    closeInputView = null;
    finishView.setOnClickListener(null);
    finishView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
