/*
 * Adapter that fills one item_dp_order row per DpOrder. Each row's DpOrderItem widget does the
 * drawing, using this adapter's selection flag, checked-state map and handler.
 */
package com.telbenex.android.ui.order.adapter;

import android.os.Handler;
import android.util.LongSparseArray;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbenex.android.R;
import com.telbenex.android.common.entity.order.DpOrder;
import com.telbenex.android.ui.widget.DpOrderItem;

import java.util.List;

/**
 * <pre>
 *     desc   : 订单列表适配器
 * </pre>
 */
public class OrderListAdapter extends BaseQuickAdapter<DpOrder, BaseViewHolder> {

    private boolean showSelect;
  private Handler handler;
  /**
   * Only the second constructor sets this map, so it stays null whenever the first constructor is
   * used.
   */
  private LongSparseArray<Boolean> checkedMap;



    public OrderListAdapter(List<DpOrder> data, boolean showSelect, Handler handler) {
        super(R.layout.item_dp_order,data);
        this.showSelect = showSelect;
        this.handler = handler;
    }

  public OrderListAdapter(List<DpOrder> data, LongSparseArray<Boolean> checkedMap, Handler handler) {
    super(R.layout.item_dp_order,data);
    // Passing a checked-state map always turns selection mode on, whatever the caller wanted.
    this.showSelect = true;
    this.handler = handler;
    this.checkedMap = checkedMap;
  }

  @Override
    protected void convert(BaseViewHolder helper, DpOrder dpOrder) {
        bindOrderItem(helper,dpOrder);
    }

    /**
     * Protected so that a subclass can change how a row is bound while convert still calls it for
     * each item.
     */
    protected void bindOrderItem(BaseViewHolder helper, DpOrder dpOrder){
        DpOrderItem item = helper.getView(R.id.dpOrderItem);
        item.bindOrder(dpOrder, this.showSelect,false, checkedMap, this.handler);
    }
}
