package com.telbenex.android.ui.debug;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.telbenex.android.R;

/**
 * Assigns the activity's fields from views found by id in source. Each field name and id must
 * match the activity and its layout.
 */
public class CoordinatorRecyclerViewActivity_ViewBinding implements Unbinder {
  private CoordinatorRecyclerViewActivity target;

  public CoordinatorRecyclerViewActivity_ViewBinding(CoordinatorRecyclerViewActivity target,
      View source) {
    this.target = target;

    target.mRlTabLeft = b_2.a(source, R.id.rl_tab_left, "field 'mRlTabLeft'", RelativeLayout.class);
    target.mRlTabRight = b_2.a(source, R.id.rl_tab_right, "field 'mRlTabRight'", RelativeLayout.class);
    // mTitleBar and mMiddleContent are looked up without a class argument, unlike the other
    // fields.
    target.mTitleBar = b_2.a(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTvHeader = b_2.a(source, R.id.header_content, "field 'mTvHeader'", TextView.class);
    target.mMiddleContent = b_2.a(source, R.id.middle_content, "field 'mMiddleContent'");
    target.mNestedScrollView = b_2.a(source, R.id.nestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mRecyclerViewLeft = b_2.a(source, R.id.recycler_view_left, "field 'mRecyclerViewLeft'", RecyclerView.class);
    target.mRecyclerViewRight = b_2.a(source, R.id.recycler_view_right, "field 'mRecyclerViewRight'", RecyclerView.class);
  }
}
