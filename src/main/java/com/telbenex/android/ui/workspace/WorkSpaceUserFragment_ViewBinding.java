/*
 * Connects WorkSpaceUserFragment to its layout as a ButterKnife binding. The constructor looks up
 * each required view in source, writes it into the fragment's fields, and gives each clickable
 * view a DebouncingOnClickListener that forwards to onClickView or clickVideo. The binding keeps
 * its own references to the clickable views so that unbind can detach their listeners after the
 * fragment's fields are cleared. unbind may run once; a second call throws.
 */
package com.telbenex.android.ui.workspace;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class WorkSpaceUserFragment_ViewBinding implements Unbinder {

  /**
   * Cleared in unbind; null marks the bindings as already released.
   */
  private WorkSpaceUserFragment target;

  /**
   * These hold the views whose listeners must be detached. Four of them (go_all_design,
   * go_all_collection, current_design, video_play) have no field in the fragment, so unbind can
   * reach them only through these references.
   */
  private View allItemView;
  private View allBrandView;
  private View allDesignView;
  private View goAllDesignView;
  private View goAllCollectionView;
  private View currentDesignView;
  private View videoPlayView;

  public WorkSpaceUserFragment_ViewBinding(final WorkSpaceUserFragment target, View source) {
    this.target = target;

    View view;
    // The description string is what ButterKnife puts in the exception when the id is missing or
    // the view has the wrong type.
    target.toolsContainerView = Utils.findRequiredViewAsType(
        source, R.id.tools_container, "field 'toolsContainerView'", LinearLayout.class);
    target.otherContainerView = Utils.findRequiredViewAsType(
        source, R.id.other_container, "field 'otherContainerView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.all_item, "field 'allItemView' and method 'onClickView'");
    target.allItemView = view;
    allItemView = view;
    // The debouncing listener drops repeated clicks, so a quick double tap does not open a screen
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_brand, "field 'allBrandView' and method 'onClickView'");
    target.allBrandView = view;
    allBrandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_design, "field 'allDesignView' and method 'onClickView'");
    target.allDesignView = view;
    allDesignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.recentDesignEmptyView = Utils.findRequiredView(
        source, R.id.recent_design_empty_image, "field 'recentDesignEmptyView'");
    target.recentDesignImageView = Utils.findRequiredViewAsType(
        source, R.id.recent_design_image, "field 'recentDesignImageView'", ImageView.class);
    target.recentDesignNameView = Utils.findRequiredViewAsType(
        source, R.id.recent_design_name, "field 'recentDesignNameView'", TextView.class);
    target.recentDesignTimeView = Utils.findRequiredViewAsType(
        source, R.id.recent_design_time, "field 'recentDesignTimeView'", TextView.class);
    target.collectionContainer = Utils.findRequiredView(
        source, R.id.collect_container, "field 'collectionContainer'");
    target.recentDesignContainer = Utils.findRequiredView(
        source, R.id.recent_design_container, "field 'recentDesignContainer'");
    target.designCountTextView = Utils.findRequiredViewAsType(
        source, R.id.slide_count_text_view, "field 'designCountTextView'", TextView.class);
    target.slideContainer = Utils.findRequiredView(
        source, R.id.slide_container, "field 'slideContainer'");
    // This view only needs a click handler, so nothing is written to the fragment.
    view = Utils.findRequiredView(source, R.id.go_all_design, "method 'onClickView'");
    goAllDesignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_all_collection, "method 'onClickView'");
    goAllCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.current_design, "method 'onClickView'");
    currentDesignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // Routes to clickVideo instead of onClickView.
    view = Utils.findRequiredView(source, R.id.video_play, "method 'clickVideo'");
    videoPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickVideo(v);
      }
    });
  }

  public void unbind() {
    WorkSpaceUserFragment target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a second call hit the throw above.
    this.target = null;

    // Drops the fragment's view references so destroyed views are not held by the fragment.
    target.toolsContainerView = null;
    target.otherContainerView = null;
    target.allItemView = null;
    target.allBrandView = null;
    target.allDesignView = null;
    target.recentDesignEmptyView = null;
    target.recentDesignImageView = null;
    target.recentDesignNameView = null;
    target.recentDesignTimeView = null;
    target.collectionContainer = null;
    target.recentDesignContainer = null;
    target.designCountTextView = null;
    target.slideContainer = null;

    // Listeners are removed through the binding's own copies, because the fragment's fields were
    // nulled above.
    allItemView.setOnClickListener(null);
    allItemView = null;
    allBrandView.setOnClickListener(null);
    allBrandView = null;
    allDesignView.setOnClickListener(null);
    allDesignView = null;
    goAllDesignView.setOnClickListener(null);
    goAllDesignView = null;
    goAllCollectionView.setOnClickListener(null);
    goAllCollectionView = null;
    currentDesignView.setOnClickListener(null);
    currentDesignView = null;
    videoPlayView.setOnClickListener(null);
    videoPlayView = null;
  }
}
