/*
 * Connects views from an inflated layout to fields of PackageCollectionActivity and routes taps on
 * the title bar's left button to its onClickFinish. The constructor fills the fields and attaches
 * the listener; unbind later clears both and may run only once per binding.
 */
package com.telbenex.android.ui.member;

import android.view.View;
import android.view.View.OnClickListener;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.common.ui.titlebar.NormalTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PackageCollectionActivity_ViewBinding implements Unbinder {
   private PackageCollectionActivity target;

   /**
    * Kept so unbind can detach the listener it added.
    */
   private View viewTitleBarLeftBtn;

   public PackageCollectionActivity_ViewBinding(final PackageCollectionActivity target, View source) {
      this.target = target;

      View view;
      // Throws if the id is missing or the view has another type; the quoted text names the field
      // in that error.
      target.mListRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mListRecyclerView'", WrapperRecyclerView.class);
      target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
      target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", NormalTitleBar.class);
      view = Utils.findRequiredView(source, R.id.title_bar_left_btn, "method 'onClickFinish'");
      viewTitleBarLeftBtn = view;
      // Debouncing drops rapid repeat taps.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onClickFinish();
         }
      });
   }

   @Override
   public void unbind() {
      PackageCollectionActivity target = this.target;
      // A second unbind finds target already null and throws.
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.mListRecyclerView = null;
         target.mRefreshLayout = null;
         target.mTitleBar = null;
         // Detaching the listener drops the anonymous class's hold on the activity.
         this.viewTitleBarLeftBtn.setOnClickListener((OnClickListener)null);
         this.viewTitleBarLeftBtn = null;
      }
   }
}
