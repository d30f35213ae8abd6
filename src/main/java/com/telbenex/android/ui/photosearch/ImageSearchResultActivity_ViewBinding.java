/*
 * Wires an ImageSearchResultActivity's view fields and click handlers to a layout, and later
 * undoes that wiring. The constructor looks up each required view by id under the source view,
 * casting it where the activity field has a specific type. It keeps the five clickable views in
 * its own fields so that unbind can detach their listeners. unbind clears target first, so it
 * works only once per binding; a second call throws.
 */
package com.telbenex.android.ui.photosearch;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.common.ui.widget.ImageSearchLoadingView;
import com.telbenex.android.ui.photosearch.view.PhotoView;

public class ImageSearchResultActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private ImageSearchResultActivity target;

  /**
   * Held only so unbind can remove its listener; the price-sort icon and the price text both
   * trigger onClickSortByPrice.
   */
  private View sortPriceAsView;

  private View sortPriceTextView;

  private View reselectPicView;

  private View snapshotView;

  private View closeBtnView;

  public ImageSearchResultActivity_ViewBinding(ImageSearchResultActivity target, View source) {
    this.target = target;

    // The quoted description names the field in the error raised when the view is absent or has
    // the wrong type.
    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.pic_result, "field 'mPhotoView'", PhotoView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", ImageSearchLoadingView.class);
    target.mListLoadingView = Utils.findRequiredView(source, R.id.list_loading_view, "field 'mListLoadingView'");
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBottomLayout'", LinearLayout.class);
    View view;
    // One view both fills a field and gets a listener, so its description names the field and the
    // method.
    view = Utils.findRequiredView(source, R.id.price_sort_asc, "field 'mSortTypePriceImageView' and method 'onClickSortByPrice'");
    target.mSortTypePriceImageView = Utils.castView(view, R.id.price_sort_asc, "field 'mSortTypePriceImageView'", ImageView.class);
    sortPriceAsView = view;
    // The debouncing listener suppresses rapid repeated clicks before calling the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSortByPrice();
      }
    });
    target.mItemListView = Utils.findRequiredViewAsType(source, R.id.item_list, "field 'mItemListView'", WrapperRecyclerView.class);
    // Tapping the snapshot runs onHideBottomLayout, the same handler as the reselect_pic view.
    view = Utils.findRequiredView(source, R.id.snapshot_image_view, "field 'mSnapshotImageView' and method 'onHideBottomLayout'");
    target.mSnapshotImageView = Utils.castView(view, R.id.snapshot_image_view, "field 'mSnapshotImageView'", ImageView.class);
    snapshotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHideBottomLayout();
      }
    });
    target.mSnapshotImageContainer = Utils.findRequiredView(source, R.id.snapshot_image_container, "field 'mSnapshotImageContainer'");
    target.mRecyclerEmptyView = Utils.findRequiredView(source, R.id.recycler_empty_view, "field 'mRecyclerEmptyView'");
    target.mPhotoScrollView = Utils.findRequiredViewAsType(source, R.id.photo_scroll_view, "field 'mPhotoScrollView'", ScrollView.class);
    // Listener-only binding: this view is not stored on the activity, only here for unbind.
    view = Utils.findRequiredView(source, R.id.sort_type_price_text_view, "method 'onClickSortByPrice'");
    sortPriceTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSortByPrice();
      }
    });
    view = Utils.findRequiredView(source, R.id.reselect_pic, "method 'onHideBottomLayout'");
    reselectPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHideBottomLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_btn, "method 'onCloseResult'");
    closeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onCloseResult is the only handler here that receives the clicked view.
        target.onCloseResult(v);
      }
    });
  }

  @Override
  public void unbind() {
    ImageSearchResultActivity target = this.target;
    // Reading and clearing target before anything else makes a repeated unbind fail at once
    // instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhotoView = null;
    target.mLoadingView = null;
    target.mListLoadingView = null;
    target.mBottomLayout = null;
    target.mSortTypePriceImageView = null;
    target.mItemListView = null;
    target.mSnapshotImageView = null;
    target.mSnapshotImageContainer = null;
    target.mRecyclerEmptyView = null;
    target.mPhotoScrollView = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous listener classes, which capture target.
    sortPriceAsView.setOnClickListener(null);
    sortPriceAsView = null;
    sortPriceTextView.setOnClickListener(null);
    sortPriceTextView = null;
    reselectPicView.setOnClickListener(null);
    reselectPicView = null;
    snapshotView.setOnClickListener(null);
    snapshotView = null;
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
  }
}
