/*
 * ListRecyclerAdapter that uses one layout for every row, and that layout's root must be an
 * AdapterItem. Each bind pushes the handler, the first and last flags, the position and the item
 * into it.
 */
package com.telbenex.android.base.ui.recycler.view;

import android.content.Context;
import android.os.Handler;

import com.telbenex.android.base.ui.adapter.view.AdapterItem;

public class SingleTypeRecyclerAdapter<D> extends ListRecyclerAdapter<D> {
  private int layoutId = -1;
  private Handler handler;

  protected Context context;

  public SingleTypeRecyclerAdapter(Context context, Handler handler, int layoutId) {
    this.layoutId = layoutId;
    this.context = context;
    this.handler = handler;
  }

  @Override public void convertItem(ItemViewHolder holder, D item, int position) {
    AdapterItem item1 = (AdapterItem) holder.getView();
    item1.setHandler(handler);
    item1.setFirst(position == 0);
    // "last" is judged from the count at bind time: with 4 items only position 3 is last, and rows
    // bound earlier are not rebound when items are appended.
    item1.setLast(position == getItemCount() - 1);
    item1.setAdapterPosition(position);
    item1.setData(item);
  }

  /**
   * Only rows bound after this call receive the new handler.
   */
  public void setHandler(Handler handler) {
    this.handler = handler;
  }

  @Override public int getLayoutId(int itemType) {
    return layoutId;
  }

}
