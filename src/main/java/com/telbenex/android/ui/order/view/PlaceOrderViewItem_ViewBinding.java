/*
 * Connects a PlaceOrderViewItem to its layout. The constructor looks up each child view in source
 * by id and stores it in the target's fields. It also attaches debounced click listeners that
 * forward to the target's specification, change-count and remove handlers. The three clickable
 * views are also kept here so that unbind can detach their listeners. unbind may run once after
 * construction, and it nulls everything the constructor set.
 */
package com.telbenex.android.ui.order.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.telbenex.android.R;
import com.telbenex.android.base.widget.UIImageView;
import com.telbenex.android.common.ui.widget.PriceTextView;
import com.telbenex.android.ui.widget.CounterView;

public class PlaceOrderViewItem_ViewBinding implements Unbinder {
    /**
     * Non-null only while the bindings are live; unbind sets it to null.
     */
    private PlaceOrderViewItem target;

    /**
     * These clickable views are held only so unbind can clear their listeners; the target has no
     * field for the remove view.
     */
    private View itemSpecificationView;
    private View itemChangeCountView;
    private View removeView;

    public PlaceOrderViewItem_ViewBinding(final PlaceOrderViewItem target, View source) {
        this.target = target;

        View view;
        // Utils.findRequiredViewAsType throws IllegalStateException naming the field if the id is
        // missing from source or the view has another type, so a layout lacking any of these ids
        // fails here at construction.
        target.mItemNameTextView = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'mItemNameTextView'",
                TextView.class);
        // One lookup serves both the field and the click handler, so the error description names
        // both uses.
        view = Utils.findRequiredView(source, R.id.item_specification, "field 'mItemSpecificationTextView' " +
                        "and method 'onClickSpecification'");
        target.mItemSpecificationTextView = Utils.castView(view, R.id.item_specification, "field " +
                        "'mItemSpecificationTextView'", TextView.class);
        itemSpecificationView = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
        // thread, so a quick double tap calls onClickSpecification once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // This is the only handler in this class that receives the clicked view; the
                // others take no argument.
                target.onClickSpecification(clickedView);
            }
        });
        target.mItemImageView = Utils.findRequiredViewAsType(source, R.id.item_img_view,
                "field 'mItemImageView'", UIImageView.class);
        target.mItemPriceView = Utils.findRequiredViewAsType(source, R.id.item_price, "field 'mItemPriceView'",
                PriceTextView.class);
        target.mItemOriginalTextView = Utils.findRequiredViewAsType(source, R.id.item_original_price, "field 'mItemOriginalTextView'",
                TextView.class);
        target.mCounterView = Utils.findRequiredViewAsType(source, R.id.counter_view,
                "field 'mCounterView'", CounterView.class);
        target.mTotalCountView = Utils.findRequiredViewAsType(source, R.id.item_count,
                "field 'mTotalCountView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.item_change_count, "field 'mItemChangeCountTextView' " +
                "and method 'onClickChangeCount'");
        target.mItemChangeCountTextView = Utils.castView(view, R.id.item_change_count, "field " +
                "'mItemChangeCountTextView'", TextView.class);
        itemChangeCountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickChangeCount();
            }
        });
        // Bound as a plain View with no cast, so any view type under this id is accepted.
        target.mSaleInfoView = Utils.findRequiredView(source, R.id.price_layout, "field 'mSaleInfoView'");
        target.mLastTextView = Utils.findRequiredViewAsType(source, R.id.item_last_text_view, "field 'mLastTextView'",
                TextView.class);
        target.mErrorTextView = Utils.findRequiredViewAsType(source, R.id.item_error_text_view, "field 'mErrorTextView'",
                TextView.class);
        target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeLayout'",
                SwipeMenuLayout.class);
        // Looked up only to attach the remove click; no target field receives this view.
        view = Utils.findRequiredView(source, R.id.tv_remove, "method 'onClickRemove'");
        removeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickRemove();
            }
        });
    }

    @Override
    public void unbind() {
        PlaceOrderViewItem target = this.target;
        // Reading target into a local and nulling it first makes a second unbind throw instead of
        // clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every target field the constructor assigned, so the item no longer holds its
        // views after unbinding.
        target.mItemNameTextView = null;
        target.mItemSpecificationTextView = null;
        target.mItemImageView = null;
        target.mItemPriceView = null;
        target.mItemOriginalTextView = null;
        target.mCounterView = null;
        target.mTotalCountView = null;
        target.mItemChangeCountTextView = null;
        target.mSaleInfoView = null;
        target.mLastTextView = null;
        target.mErrorTextView = null;
        target.mSwipeLayout = null;

        // Each anonymous listener captures the target, so removing the listeners stops the views
        // from keeping the item reachable.
        itemSpecificationView.setOnClickListener(null);
        itemSpecificationView = null;
        itemChangeCountView.setOnClickListener(null);
        itemChangeCountView = null;
        removeView.setOnClickListener(null);
        removeView = null;
    }
}
