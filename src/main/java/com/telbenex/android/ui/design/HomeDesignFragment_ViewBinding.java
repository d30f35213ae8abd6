/*
 * Wires the fragment's views. The constructor fills five view fields from the root view and gives
 * the open control a click listener that calls onClickOpen. That control is kept in a field so
 * unbind can detach its listener after nulling the view fields. Unbind throws if it is called
 * twice.
 */
package com.telbenex.android.ui.design;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;

public class HomeDesignFragment_ViewBinding implements Unbinder {
  private HomeDesignFragment target;

  /**
   * Kept so unbind can remove the listener; otherwise the view would keep the fragment reachable
   * through the anonymous listener's captured target.
   */
  private View clickOpenView;

  public HomeDesignFragment_ViewBinding(final HomeDesignFragment target, View source) {
    this.target = target;

    target.mFolderRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_left, "field 'mFolderRecyclerView'", WrapperRecyclerView.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mFolderImage = Utils.findRequiredViewAsType(source, R.id.image_folder, "field 'mFolderImage'", ImageView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", FrameLayout.class);
    target.mFolderText = Utils.findRequiredViewAsType(source, R.id.text_project_name, "field 'mFolderText'", TextView.class);

    View clickOpenView;
    clickOpenView = Utils.findRequiredView(source, R.id.click_open, "method 'onClickOpen'");
    this.clickOpenView = clickOpenView;
    // The debouncing listener drops quick repeat clicks, so several fast taps call onClickOpen
    // once.
    clickOpenView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOpen();
      }
    });
  }

  @Override
  public void unbind() {
    HomeDesignFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFolderRecyclerView = null;
    target.mDrawerLayout = null;
    target.mFolderImage = null;
    target.mContainer = null;
    target.mFolderText = null;

    // Detaching the listener releases its reference to the fragment before the stored view is
    // dropped.
    clickOpenView.setOnClickListener(null);
    clickOpenView = null;
  }
}
