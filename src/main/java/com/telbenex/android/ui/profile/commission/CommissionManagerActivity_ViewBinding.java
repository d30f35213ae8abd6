/*
 * Wires CommissionManagerActivity to its layout and later undoes the wiring. The constructor looks
 * up nine required views by id and stores them in the activity's fields. It also attaches
 * debounced click listeners to four more views, each forwarding to an activity method, and keeps
 * those views in fields. unbind runs once afterwards, nulling the activity fields and detaching
 * the listeners.
 */
package com.telbenex.android.ui.profile.commission;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class CommissionManagerActivity_ViewBinding implements Unbinder {
  private CommissionManagerActivity target;

  /**
   * Each clicked view is kept so unbind can remove its listener.
   */
  private View viewGetCash;

  private View viewFilter;

  private View viewBack;

  private View viewCashRecord;

  public CommissionManagerActivity_ViewBinding(CommissionManagerActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type; the quoted text names
    // the field in that error.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", SmartTabLayout.class);
    target.mCashText = Utils.findRequiredViewAsType(source, R.id.text_money, "field 'mCashText'", TextView.class);
    target.mExpectText = Utils.findRequiredViewAsType(source, R.id.text_expected_money, "field 'mExpectText'", TextView.class);
    target.mTotalText = Utils.findRequiredViewAsType(source, R.id.text_total_money, "field 'mTotalText'", TextView.class);
    target.mTotalNextText = Utils.findRequiredViewAsType(source, R.id.text_total_money_next_line, "field 'mTotalNextText'", TextView.class);
    target.mFilterIv = Utils.findRequiredViewAsType(source, R.id.iv_filter, "field 'mFilterIv'", ImageView.class);
    target.mModeIv = Utils.findRequiredViewAsType(source, R.id.iv_mode, "field 'mModeIv'", ImageView.class);
    target.mFilterTv = Utils.findRequiredViewAsType(source, R.id.tv_mode, "field 'mFilterTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_get_cash, "method 'onClickGetCash'");
    viewGetCash = view;
    // The debouncing listener ignores further clicks until its queued re-enable runs, so a rapid
    // double tap calls onClickGetCash once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGetCash(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter, "method 'clickChoose'");
    viewFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // clickChoose takes no argument, so the clicked view is not passed on.
        target.clickChoose();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_bar_right_text, "method 'onClickCashRecord'");
    viewCashRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCashRecord(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_bar_left_btn, "method 'onClickBackBtn'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBackBtn();
      }
    });
  }

  @Override
  public void unbind() {
    CommissionManagerActivity target = this.target;
    // Because the first call nulls target, a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
    target.mCashText = null;
    target.mExpectText = null;
    target.mTotalText = null;
    target.mTotalNextText = null;
    target.mFilterIv = null;
    target.mModeIv = null;
    target.mFilterTv = null;

    // Clearing the listeners drops the anonymous classes that capture the activity, so these views
    // no longer reference it.
    viewGetCash.setOnClickListener(null);
    viewGetCash = null;
    viewFilter.setOnClickListener(null);
    viewFilter = null;
    viewCashRecord.setOnClickListener(null);
    viewCashRecord = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
