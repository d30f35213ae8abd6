/*
 * Connects CollectionItemFolderFilterActivity's ButterKnife fields to views found in the given
 * source view and sends confirm-button clicks to onConfirmClick; unbind undoes both.
 */
package com.telbenex.android.ui.collection;

import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class CollectionItemFolderFilterActivity_ViewBinding implements Unbinder {
  private CollectionItemFolderFilterActivity target;

  private View confirmView;

  public CollectionItemFolderFilterActivity_ViewBinding(
      final CollectionItemFolderFilterActivity target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    // The confirm view is kept in confirmView so unbind can detach its listener; the debouncing
    // listener drops clicks that arrive in quick succession.
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'mConfirmBtn' and method 'onConfirmClick'");
    target.mConfirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'mConfirmBtn'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onConfirmClick();
      }
    });
  }

  @Override
  public void unbind() {
    CollectionItemFolderFilterActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mConfirmBtn = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
