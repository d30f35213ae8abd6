/*
 * Shows the products of a design as a vertical list of at most 10 product rows, followed by one
 * "more" row when there are more than 10. A product tap opens the item detail screen with every
 * product in the list and the tapped position; the "more" row opens LookMoreItemActivity with the
 * whole list. getItemCount and getItemViewType together set the cap and the position of the "more"
 * row, and the Handler is passed on to each product view.
 */
package com.telbenex.android.ui.design.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.ItemViewHolder;
import com.telbenex.android.base.util.ListUtils;
import com.telbenex.android.common.entity.item.ItemShape;
import com.telbenex.android.common.entity.product.ChooseDetailObject;
import com.telbenex.android.common.entity.product.ProductListItem;
import com.telbenex.android.common.ui.widget.product.ProductVerticalItem;
import com.telbenex.android.helper.ItemDetailIntents;
import com.telbenex.android.ui.design.LookMoreItemActivity;

import java.util.ArrayList;

/**
 * 设计详情垂直列表的adapter
 */

public class DesignItemListAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * The full list, kept as passed; only its first 10 entries get their own rows.
     */
    private ArrayList<ItemShape> items;

    private Handler handler;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup, viewType);
    }

    /**
     * Type 1 is a product row and type 2 the "more" row; any other type leaves view null.
     */
    public ItemViewHolder createHolder(ViewGroup viewGroup, int viewType) {
        View view = null;
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.product_vertical_small_item, viewGroup, false);
                break;

            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.item_design_more, viewGroup, false);
                break;

        }

        return new ItemViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindItem((ItemViewHolder) viewHolder, i);
    }

    public void bindItem(ItemViewHolder itemViewHolder, int i) {
        switch (getItemViewType(i)) {
            case 1:
                bindProductItem(itemViewHolder, i);
                break;

            case 2:
                bindMoreItem(itemViewHolder, i);
                break;

        }
    }



    private void bindMoreItem(ItemViewHolder itemViewHolder, int i) {
        TextView textLookMoreItem = itemViewHolder.findView(R.id.text_look_more_item);
        // Shows the total size of the list, not the 10 that are displayed: with 15 products the
        // label gets 15.
        textLookMoreItem.setText(context.getString(R.string.more_item_num, items.size()));
        itemViewHolder.getView().setOnClickListener(v -> openLookMoreActivity(v));
    }

    private void openLookMoreActivity(View view) {
        Intent intent = new Intent(context, LookMoreItemActivity.class);
        // The whole list goes along as a parcelable extra, including the products this list does
        // not show.
        intent.putParcelableArrayListExtra("ITEM_LIST", items);
        context.startActivity(intent);
    }


    private void bindProductItem(ItemViewHolder itemViewHolder, int i) {
        ItemShape item = items.get(i);

        ProductVerticalItem productItem = (ProductVerticalItem) itemViewHolder.getView();
        // The last flag is set against getItemCount: with more than 10 products the last row is
        // the "more" row, so product 9 is not marked last.
        productItem.setFirst(i == 0);
        productItem.setLast(i == getItemCount() - 1);
        productItem.setAdapterPosition(i);
        productItem.setHandler(handler);
        productItem.setData(ProductListItem.convertItemShapeToProductListItem(item));
        // The click captures the bind position, which becomes the starting position in the detail
        // screen.
        itemViewHolder.getView().setOnClickListener(v -> openChooseDetail(i, v));
    }


    public DesignItemListAdapter(Context context, ArrayList<ItemShape> items, Handler handler) {
        this.items = items;
        this.context = context;
        this.handler = handler;
    }

    @Override
    public int getItemCount() {
        if (ListUtils.isEmpty(items)) {
            return 0;
        } else {
            // Caps the count at 11: 15 products give 11 rows (positions 0 to 9 for products and 10
            // for "more"), 7 products give 7, and a null or empty list gives 0.
            return items.size() > 10 ? 11 : items.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // positions from 10 on show the "more" entry
        return position >= 10 ? 2 : 1;
    }


    /**
     * 进入单品详情
     */
    private void openChooseDetail(int position, View view) {
        // Builds one detail entry for every product, not only the shown ones, so positions line up
        // with the list.
        ArrayList<ChooseDetailObject> chooseDetailObjects = new ArrayList<>();

        for (ItemShape item : items) {
            String itemId = item.getId();

            // A non-empty copy-from id is used in place of the product's own id.
            if (!TextUtils.isEmpty(item.getCopyFrom())) {
                itemId = item.getCopyFrom();
            }

            // A SKU id greater than 0 makes a SKU-specific entry; otherwise the entry is for the
            // item alone.
            ChooseDetailObject detailObject = item.getSkuId() > 0
                    ? ChooseDetailObject.newItemSkuInstance(itemId, item.getSkuId(), item.getUserType())
                    : ChooseDetailObject.newItemInstance(itemId, item.getUserType());
            chooseDetailObjects.add(detailObject);
        }


        Intent intent = new ItemDetailIntents.Builder(context)
                .withItemNumFixed()
                .withPosition(position)
                .withChooseDetailsAndShowMainSku(chooseDetailObjects, false)
                .build();
        context.startActivity(intent);
    }
}
