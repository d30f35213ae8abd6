/*
 * Renders one ShoppingCartBrand on the order page: its name, freight, the summed quantity of items
 * without a warning, a nested list of its cart items, and a remarks field. Edits to the remarks
 * are written straight into the bound brand's order note. The nested CartItemAdapter builds
 * PlaceOrderViewItem rows and hands each one the edit flag. A main-thread handler, reached through
 * getMInternalHandler, takes two kinds of message carrying a row index. One recomputes freight and
 * the total and redraws that row. The other removes the row from both the adapter and the brand's
 * cart list.
 */
package com.telbenex.android.ui.order.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.adapter.view.AdapterItem;
import com.telbenex.android.base.ui.recycler.view.ItemViewHolder;
import com.telbenex.android.base.ui.recycler.view.SingleTypeRecyclerAdapter;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.common.entity.shoppingcart.ShoppingCartBrand;
import com.telbenex.android.common.entity.shoppingcart.ShoppingCartItem;

import io.reactivex.functions.Consumer;

public class PlaceOrderBrandItem extends AdapterItem {
    @BindView(R.id.brand_store_name)
    TextView mBrandNameTextView;
    @BindView(R.id.list)
    WrapperRecyclerView mListRecyclerView;
    @BindView(R.id.freight_price)
    TextView mFreightTextView;
    @BindView(R.id.item_total_count)
    TextView mTotalCountView;
    @BindView(R.id.remarks_edit)
    EditText mRemarksEditView;

    /**
     * Nested adapter for the brand's cart items; it is created in onFinishInflate, so binding must
     * happen after inflation.
     */
    private CartItemAdapter<ShoppingCartItem> adapter;

    /**
     * Copied into the adapter on each bindBrand, so setCanEdit must be called before binding to
     * take effect.
     */
    private boolean canEdit;

    /**
     * Runs on the main looper. Every message must hold an Integer row index in obj, since it is
     * unboxed before the switch, even for unknown codes.
     */
    private Handler internalHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            int idx = (int) msg.obj;
            switch (msg.what) {
                // 重新计算参数值
                case 1:
                    mFreightTextView.setText(getResources().getString(R.string.order_price_f, ((ShoppingCartBrand) getData()).getExpressAmount().doubleValue()));

                    // Only items without a warning count, e.g. quantities 2 (no warning) and 3
                    // (with a warning) give a total of 2.
                    int totalCount = 0;
                    for (ShoppingCartItem item : ((ShoppingCartBrand) getData()).getCarts()) {
                        if (TextUtils.isEmpty(item.getWarning())) {
                            totalCount += item.getQty();
                        }
                    }

                    mTotalCountView.setText(String.format("%d", totalCount));

                    adapter.notifyItemChanged(idx);
                    break;
                case 2:
                    // The adapter row and the brand's cart entry are removed at the same index, so
                    // both lists must stay in the same order.
                    adapter.removeAt(idx);
                    ((ShoppingCartBrand) getData()).getCarts().remove(idx);
                    adapter.notifyItemRemoved(idx);
                    break;
                default:
                    break;
            }

            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });


    @Override
    protected void bindData(Object o) {
        bindBrand((ShoppingCartBrand) o);
    }

    public PlaceOrderBrandItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlaceOrderBrandItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        mListRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mListRecyclerView.disableItemAnimations();
        mListRecyclerView.setNestedScrollingEnabled(false);
        mListRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Reserves a 0.5dp gap under each row, which onDraw fills with the divider.
                outRect.bottom = DensityUtils.dpToPxCeil(getContext(), 0.5f);
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                int childCount = parent.getChildCount();
                int left = parent.getPaddingLeft() + DensityUtils.dpToPx(getContext(), 10.0f);
                int right = parent.getWidth() - parent.getPaddingRight();

                Paint paint = new Paint();
                paint.setColor(getResources().getColor(R.color.dividing_dark_color));

                // Stops one short, so no divider is drawn under the last visible child; dividers
                // start 10dp in from the left padding.
                for (int i = 0; i < childCount - 1; i++) {
                    View child = parent.getChildAt(i);
                    c.drawRect(left, child.getBottom(), right, child.getBottom() + DensityUtils.dpToPxCeil(getContext(), 0.5f), paint);
                }
            }
        });
        // The adapter gets the inherited handler, not internalHandler; the recalculation and
        // removal messages must be posted to the handler that getMInternalHandler returns.
        adapter = new CartItemAdapter<>(getContext(), handler, R.layout.place_order_item);
        mListRecyclerView.setAdapter(adapter);

        // Each change to the remarks text is delivered on the main thread and saved into the
        // brand's order note.
        com.jakewharton.rxbinding2.widget.RxTextView.textChanges(mRemarksEditView)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((Consumer<CharSequence>) cs -> onRemarkChanged(cs));
    }


    private void onRemarkChanged(CharSequence cs) throws Exception {
        // Text events that arrive before any brand is bound are ignored.
        if (getData() == null) {
            return;
        }
        ((ShoppingCartBrand) getData()).setOrderNote(cs.toString());
    }

    public Handler getMInternalHandler() {
        return internalHandler;
    }

    protected void bindBrand(ShoppingCartBrand shoppingCartBrand) {
        // Flag and handler are pushed to the adapter before the items are added, so every row is
        // built with the current values.
        adapter.setCanEdit(canEdit);
        adapter.setHandler(handler);
        mBrandNameTextView.setText(shoppingCartBrand.getBrandContainerName());
        // Clearing first keeps a reused view from showing the previous brand's items.
        adapter.clearData();
        adapter.addAll(shoppingCartBrand.getCarts());

        // Same freight and total logic as the handler's recalculation message, run here for a
        // fresh bind.
        mFreightTextView.setText(getResources().getString(R.string.order_price_f, shoppingCartBrand.getExpressAmount().doubleValue()));

        int totalCount = 0;
        for (ShoppingCartItem item : shoppingCartBrand.getCarts()) {
            if (TextUtils.isEmpty(item.getWarning())) {
                totalCount += item.getQty();
            }
        }

        mTotalCountView.setText(String.format("%d", totalCount));
    }

    public class CartItemAdapter<D> extends SingleTypeRecyclerAdapter<D> {
        private boolean canEdit;

        CartItemAdapter(Context context, Handler handler, int layoutId) {
            super(context, handler, layoutId);
        }

        void setCanEdit(boolean canEdit) {
            this.canEdit = canEdit;
        }

        @Override
        public void convertItem(ItemViewHolder viewHolder, D data, int position) {
            // The row layout's root must be a PlaceOrderViewItem or this cast fails; the flag is
            // set before the base conversion runs.
            PlaceOrderViewItem adapterItems = (PlaceOrderViewItem) viewHolder.getView();
            adapterItems.setCanEdit(canEdit);
            super.convertItem(viewHolder, data, position);
        }
    }
}
