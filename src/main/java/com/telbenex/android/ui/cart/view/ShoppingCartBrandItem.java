/*
 * Renders one brand group in the cart: the brand name, a brand-level check box and a nested list
 * of that brand's items. Each item row uses the shopping_cart_item layout through a
 * SingleTypeRecyclerAdapter that is given this view's handler. bindBrand refreshes the check box
 * and replaces the whole item list on every bind. Tapping the check box sends event 3002. Code
 * outside this view then updates it by posting messages to the main-looper handler that
 * getMInternalHandler returns.
 */
package com.telbenex.android.ui.cart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.adapter.view.AdapterItem;
import com.telbenex.android.base.ui.recycler.view.SingleTypeRecyclerAdapter;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.common.entity.shoppingcart.ShoppingCartBrand;
import com.telbenex.android.common.entity.shoppingcart.ShoppingCartItem;

public class ShoppingCartBrandItem extends AdapterItem {
    @BindView(R.id.brand_store_name)
    TextView mBrandNameTextView;
    @BindView(R.id.brand_checkbox)
    ImageView mCheckBox;
    @BindView(R.id.list)
    WrapperRecyclerView mListRecyclerView;

    /**
     * Created in onFinishInflate, so bindBrand must not run before inflation has finished.
     */
    private SingleTypeRecyclerAdapter<ShoppingCartItem> itemAdapter;

    // what 1: brand selection changed, what 2: item removed; obj carries the item position
    private Handler internalHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Every message needs a boxed Integer in obj, because it is unboxed before the switch,
            // even for an unknown what.
            int position = (int) msg.obj;
            switch (msg.what) {
                case 1:
                    // The icon follows the bound brand's selected flag, so the sender must update
                    // the model before sending what 1; only the one row at position is then
                    // redrawn.
                    if (((ShoppingCartBrand) getData()).isSelected()) {
                        mCheckBox.setImageResource(R.drawable.icon_check);
                    } else {
                        mCheckBox.setImageResource(R.drawable.icon_uncheck);
                    }

                    itemAdapter.notifyItemChanged(position);
                    break;

                case 2:
                    // The row leaves the adapter's data before the removal is announced, so later
                    // rows shift down; removing position 1 of 3 rows moves the old row 2 to
                    // position 1.
                    itemAdapter.removeAt(position);
                    itemAdapter.notifyItemRemoved(position);
                    break;

                default:
                    break;
            }
            // Returning false passes the message on to Handler.handleMessage, which this plain
            // Handler leaves empty.
            return false;
        }
    });

    @Override
    protected void bindData(Object data) {
        bindBrand((ShoppingCartBrand) data);
    }

    public ShoppingCartBrandItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShoppingCartBrandItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        ButterKnife.bind(this);

        mListRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mListRecyclerView.disableItemAnimations();
        // Nested scrolling is off so the inner item list does not scroll on its own inside the
        // outer cart list.
        mListRecyclerView.setNestedScrollingEnabled(false);
        mListRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Reserves half a dp under every row, the gap that onDraw fills with the divider
                // colour.
                outRect.bottom = DensityUtils.dpToPxRounded(getContext(), 0.5f);
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                final int childCount = parent.getChildCount();
                // Dividers start 40dp to the right of the list's left padding and run to its right
                // padding.
                final int left = parent.getPaddingLeft() + DensityUtils.dpToPx(getContext(), 40f);
                final int right = parent.getWidth() - parent.getPaddingRight();

                Paint paint = new Paint();
                paint.setColor(getResources().getColor(R.color.dividing_dark_color));
                // Stopping at childCount - 1 skips the last visible row; with 3 children, dividers
                // are drawn under children 0 and 1 only.
                for (int i = 0; i < childCount - 1; i++) {
                    final View child = parent.getChildAt(i);
                    c.drawRect(left, child.getBottom(), right, child.getBottom() +
                            DensityUtils.dpToPxRounded(getContext(), 0.5f), paint);
                }
            }
        });
        // Item rows get the same handler that bindBrand applies again on every bind.
        itemAdapter = new SingleTypeRecyclerAdapter<ShoppingCartItem>(getContext(), handler,
                R.layout.shopping_cart_item);
        mListRecyclerView.setAdapter(itemAdapter);
    }

    public Handler getMInternalHandler() {
        return internalHandler;
    }

    protected void bindBrand(ShoppingCartBrand brand) {
        // Re-applied on each bind so the item rows always use the handler that is current when the
        // brand is bound.
        itemAdapter.setHandler(handler);
        if (brand.isSelected()) {
            mCheckBox.setImageResource(R.drawable.icon_check);
        } else {
            mCheckBox.setImageResource(R.drawable.icon_uncheck);
        }
        mBrandNameTextView.setText(brand.getBrandContainerName());
        // Clearing before adding keeps a recycled view from showing the items of the brand it held
        // before.
        itemAdapter.clearData();
        itemAdapter.addAll(brand.getCarts());
    }

    @OnClick(R.id.brand_checkbox)
    void onClickCheckBox() {
        sendEvent(3002);
    }
}
