/*
 * Product cell that binds like ProductItem and then tags itself with tracking metadata: the list
 * offset plus the item id, or the product id and, when present, a positive sku id.
 */
package com.telbenex.android.common.ui.widget.product;

import android.content.Context;
import android.util.AttributeSet;

import butterknife.ButterKnife;

import com.telbenex.android.common.entity.product.ProductListItem;
import com.telbenex.android.common.entity.product.Sku;
import com.telbenex.android.track.TrackInfoProvider;

public class ProductNormalItem extends ProductItem {

    @Override
    protected void onBindData(Object value) {
        this.bindItem((ProductListItem) value);
    }

    public ProductNormalItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductNormalItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    @Override
    protected void bindItem(ProductListItem value) {
        super.bindItem(value);
        // Checked after the base bind, which also returns early on a null value; such a cell keeps
        // the tag from its previous bind.
        if (value.getValue() == null) {
            return;
        }
        TrackInfoProvider trackInfoProvider = TrackInfoProvider.create()
                .put("offset", value.getIndex());
        if (value.getType() == 1) {
            trackInfoProvider.put("itemId", value.getItem().getId());
        } else if (value.getType() == 2) {
            trackInfoProvider.put("supId", value.getProduct().getId());
            Sku sku = value.getProduct().getSku();
            // A missing sku or a non-positive id leaves skuId out, e.g. sku id 0 yields only
            // offset and supId.
            if (sku != null) {
                long skuId = sku.getId();
                if (skuId > 0) {
                    trackInfoProvider.put("skuId", skuId);
                }
            }
        }
        // tag key holding the tracking metadata
        this.setTag(-16777195, trackInfoProvider);
    }
}
