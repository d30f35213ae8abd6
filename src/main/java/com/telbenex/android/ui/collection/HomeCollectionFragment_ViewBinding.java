/*
 * Binds views from the home collection layout to a HomeCollectionFragment's fields and wires
 * clicks on the collection filter, style filter and back views to the fragment's handlers. The
 * constructor finds each required view by id under the source root, casts it to the field's type
 * and stores it on the target. The three clickable views are also kept here so their listeners can
 * be removed later. unbind clears every bound field and listener and may run only once.
 */
package com.telbenex.android.ui.collection;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.telbenex.android.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class HomeCollectionFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so null means the bindings were already released.
   */
  private HomeCollectionFragment target;

  /**
   * Held separately from the target's field so unbind can still detach its listener.
   */
  private View collectionFilterView;

  private View styleFilterView;

  private View backView;

  public HomeCollectionFragment_ViewBinding(final HomeCollectionFragment target, View source) {
    this.target = target;

    View view;
    // If the id is absent from the source layout, findRequiredView fails with an error that quotes
    // this description of the field and method.
    view = Utils.findRequiredView(source, R.id.collection_filter_btn, "field 'mCollectionFilterBtn' and method 'onCollectionFilter'");
    target.mCollectionFilterBtn = Utils.castView(view, R.id.collection_filter_btn, "field 'mCollectionFilterBtn'", Button.class);
    collectionFilterView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not open the filter
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous listener captures the final target, so the view keeps the fragment
        // reachable until unbind removes the listener.
        target.onCollectionFilter();
      }
    });
    view = Utils.findRequiredView(source, R.id.style_filter_btn, "field 'mStyleFilterBtn' and method 'onStyleFilter'");
    target.mStyleFilterBtn = Utils.castView(view, R.id.style_filter_btn, "field 'mStyleFilterBtn'", Button.class);
    styleFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other two handlers, onStyleFilter receives the clicked view.
        target.onStyleFilter(p0);
      }
    });
    // This view gets no listener, so it needs no tracking field here.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.container, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.title_bar_left_btn, "field 'mBackIv' and method 'back'");
    target.mBackIv = Utils.castView(view, R.id.title_bar_left_btn, "field 'mBackIv'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // The item filter layout and board are bound as plain View with no cast.
    target.mItemFilterView = Utils.findRequiredView(source, R.id.item_filter_btn_layout, "field 'mItemFilterView'");
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBar'", AppBarLayout.class);
    target.mBoardView = Utils.findRequiredView(source, R.id.board, "field 'mBoardView'");
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", SmartTabLayout.class);
    target.mCollapsBar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'mCollapsBar'", CollapsingToolbarLayout.class);
  }

  @Override
  public void unbind() {
    // Reading into a local and nulling the field first makes a second call throw instead of
    // clearing again.
    HomeCollectionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCollectionFilterBtn = null;
    target.mStyleFilterBtn = null;
    target.mViewPager = null;
    target.mBackIv = null;
    target.mItemFilterView = null;
    target.mAppBar = null;
    target.mBoardView = null;
    target.mTabLayout = null;
    target.mCollapsBar = null;

    // Removing each listener drops the view's reference to the fragment held by the anonymous
    // listener.
    collectionFilterView.setOnClickListener(null);
    collectionFilterView = null;
    styleFilterView.setOnClickListener(null);
    styleFilterView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
