/*
 * Binds a member product row and handles taps on it. Binding tags the row and then uses the base
 * provider's binding. A tap picks a tracking call from the entry's type and item fields, then
 * posts code 7 with the entry.
 */
package com.telbenex.android.ui.member.home;

import android.content.Context;
import android.os.Handler;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telbenex.android.R;
import com.telbenex.android.base.ui.adapter.entity.BaseItem;
import com.telbenex.android.base.ui.recycler.view.ItemViewProvider;
import com.telbenex.android.common.entity.item.ItemShape;
import com.telbenex.android.common.entity.member.HomeMemberMultipleEntry;
import com.telbenex.android.common.entity.product.ProductListItem;
import com.telbenex.android.common.entity.product.ProductShape;
import com.telbenex.android.common.statistics.MemberTracker;

public class MemberProductDelegate extends ItemViewProvider {

    public MemberProductDelegate(Context context, Handler messenger) {
        super(context,messenger);
    }

    @Override
    public int layout() {
        return R.layout.product_normal_item;
    }

    @Override
    public int viewType() {
        return -6;
    }

    public void bindProduct(BaseViewHolder holder, HomeMemberMultipleEntry<ProductListItem> data, int position) {
        holder.itemView.setTag(-16777199, "memberProduct");
        // Calls super rather than this.bindView, because this class's bindView calls back into
        // bindProduct and would recurse without end.
        super.bindView(holder, data, position);
    }

    public void handleProductClick(BaseViewHolder holder, HomeMemberMultipleEntry<ProductListItem> data, int position) {
        ProductListItem resultData = data.getData();
        if (resultData == null) {
            return;
        }

        // A type 2 entry carries a ProductShape, and it is tracked only when both the product and
        // its SKU are present.
        if (resultData.getType() == 2) {
            ProductShape product = resultData.getProduct();
            if (product != null && product.getSku() != null) {
                MemberTracker.trackProductClick(holder.itemView, product.getId(), product.getSku().getId(), resultData.getIndex());
            }
        } else if (resultData.getType() == 1){

            // A type 1 entry carries an ItemShape. A positive SKU id picks the SKU-level call and
            // anything else the item-level one, so skuId 0 gives trackItemClick.
            ItemShape item = resultData.getItem();
            if (item != null) {
                if (item.getSkuId() > 0) {
                    MemberTracker.trackItemSkuClick(holder.itemView, item.getId(), item.getSkuId(), resultData.getIndex());
                } else {
                    MemberTracker.trackItemClick(holder.itemView, item.getId(),resultData.getIndex());
                }
            }
        }

        // Posted for every non-null entry, even when no tracking call ran. That happens for a type
        // other than 1 or 2, or for a type 2 entry without a SKU.
        postMessage(7,resultData);
    }

    @Override
    public void bindView(BaseViewHolder holder, BaseItem data, int position) {
        bindProduct(holder, (HomeMemberMultipleEntry<ProductListItem>) data, position);
    }

    @Override
    public void convert(BaseViewHolder holder, Object data, int position) {
        bindProduct(holder, (HomeMemberMultipleEntry<ProductListItem>) data, position);
    }

    @Override
    public void onClick(BaseViewHolder holder, Object data, int position) {
        handleProductClick(holder, (HomeMemberMultipleEntry<ProductListItem>) data, position);
    }
}
