/*
 * A product card with a buy button and a hidden member button whose taps record tracking events
 * and notify the host through sendAction. bindItem always hides the member button and shows the
 * buy button. onClick serves the buy button and four tap areas alike: it reads the bound
 * ProductListItem, picks a tracker call by the item's type, then sends action 8192.
 * onClickCertification does the same for the member button with certification trackers and action
 * 16384.
 */
package com.telbenex.android.common.ui.widget.product;

import com.telbenex.android.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbenex.android.common.entity.item.ItemShape;
import com.telbenex.android.common.entity.product.ProductListItem;
import com.telbenex.android.common.entity.product.ProductShape;
import com.telbenex.android.common.track.util.DiscoverTracker;
import com.telbenex.android.common.track.util.ItemTracker;
import com.telbenex.android.common.track.util.ProductTracker;

public class ProductInformationItem extends ProductItem {

    @BindView(R.id.member_btn)
    Button mMemberBtn;

    @BindView(R.id.buy_btn)
    Button mBuyBtn;

    public ProductInformationItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductInformationItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    @Override
    protected void bindItem(ProductListItem item) {
        super.bindItem(item);

        // 隐藏 member购买按钮
        mMemberBtn.setVisibility(GONE);
        mBuyBtn.setVisibility(VISIBLE);
    }

    @Override
    protected void bindData(Object data) {
        bindItem((ProductListItem) data);
    }

    @OnClick({R.id.buy_btn, R.id.first_click, R.id.second_click, R.id.third_click, R.id.fourth_click})
    void onClick() {
        ProductListItem item = (ProductListItem) getData();
        // Without bound data there is neither tracking nor an action.
        if (item == null) {
            return;
        }
        // Type 2 tracks a product together with its SKU; if either is null, tracking is skipped
        // but the action is still sent.
        if (item.getType() == 2) {
            ProductShape product = item.getProduct();
            if (product != null && product.getSku() != null) {
                DiscoverTracker.showSpuItemAt(this, product.getId(), product.getSku().getId(),
                        item.getIndex());
            }
        } else if (item.getType() == 1) {
            ItemShape shape = item.getItem();
            if (shape != null) {
                // A positive SKU id selects the SKU-specific event; zero or a negative id falls
                // back to the item-only event.
                if (shape.getSkuId() > 0) {
                    DiscoverTracker.showItemSkuAt(this, shape.getId(), shape.getSkuId(), item.getIndex());
                } else {
                    DiscoverTracker.showItemAt(this, shape.getId(), item.getIndex());
                }
            }
        }
        // Also sent for types other than 1 and 2 and when the entity is null, so the host hears of
        // every click that has data.
        sendAction(8192);
    }

    @OnClick(R.id.member_btn)
    public void onClickCertification(View v) {
        ProductListItem item = (ProductListItem) getData();
        if (item == null) {
            return;
        }
        if (item.getType() == 2) {
            ProductTracker.certifyProduct(v, item.getProduct().getId(), item.getIndex());
        } else if (item.getType() == 1) {
            ItemTracker.certifyDesigner(v, item.getItem().getId(), item.getIndex());
        }
        // Sent after tracking for types 1 and 2, and also for any other type.
        sendAction(16384);
    }


}
