/*
 * Connects ShareGuideMainFragment to its layout: the recycler, the refresh layout, the footer and
 * the go-to-top image go into its fields, and a tap on that image calls onClickToTop with the
 * tapped view. unbind undoes both, and only once.
 */
package com.telbenex.android.ui.shareguide;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.common.ui.widget.SmartRefreshFooter;

/**
 * The binding ButterKnife's processor writes for the fragment's @BindView and @OnClick ids.
 */
public class ShareGuideMainFragment_ViewBinding implements Unbinder {

  private ShareGuideMainFragment target;

  private View goTopView;

  public ShareGuideMainFragment_ViewBinding(final ShareGuideMainFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", WrapperRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRefreshFooter = Utils.findRequiredViewAsType(source, R.id.refresh_footer, "field 'mRefreshFooter'", SmartRefreshFooter.class);
    // One view serves both as a field and as the click target, so it is looked up once and reused.
    View view = Utils.findRequiredView(source, R.id.go_to_top, "field 'mGoTopIv' and method 'onClickToTop'");
    // castView checks the view already found against ImageView and throws with the field name if
    // the layout holds another type.
    target.mGoTopIv = Utils.castView(view, R.id.go_to_top, "field 'mGoTopIv'", ImageView.class);
    // Kept apart from mGoTopIv because unbind clears that field before it removes the listener.
    goTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickToTop(v);
      }
    });
  }

  @Override
  public void unbind() {
    ShareGuideMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mRefreshFooter = null;
    target.mGoTopIv = null;

    goTopView.setOnClickListener(null);
    goTopView = null;
  }
}
