/*
 * Shows up to ten item shapes as product cards, plus one trailing cell that opens the full list
 * when there are more than ten. getItemCount caps the row count at 11, and getItemViewType marks
 * positions below 10 as type 1 (product card) and the rest as type 2 (look-more cell).
 * onCreateViewHolder inflates the layout for the type, and onBindViewHolder sends each row to the
 * matching binder. Tapping a card opens item detail for every shape at the tapped index; tapping
 * the last cell opens a separate activity with the whole list.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.CommonViewHolder;
import com.telbenex.android.base.util.CollectionUtils;
import com.telbenex.android.common.entity.item.ItemShape;
import com.telbenex.android.common.entity.product.ChooseDetailObject;
import com.telbenex.android.common.entity.product.ProductListItem;
import com.telbenex.android.common.ui.widget.product.ProductItem;
import com.telbenex.android.common.ui.widget.product.ProductVerticalItem;
import com.telbenex.android.helper.ItemDetailIntents;
import com.telbenex.android.ui.design.LookMoreItemActivity;

import java.util.ArrayList;

public class ItemShapeAdapter extends RecyclerView.Adapter<CommonViewHolder> {


    /**
     * The caller's list is kept by reference and is read again on every count, bind and click.
     */
    private ArrayList<ItemShape> itemShapes;
    private Context context;
    /**
     * Handed to each product card as it is bound.
     */
    private Handler handler;

    public ItemShapeAdapter(Context context, ArrayList<ItemShape> itemShapes, Handler handler) {
        this.itemShapes = itemShapes;
        this.context = context;
        this.handler = handler;
    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View itemView = null;
        // getItemViewType only returns 1 or 2, so one of these branches always runs.
        switch (viewType) {
            case 1:
                // The inflated root is used as a ProductItem here and as a ProductVerticalItem
                // when bound.
                itemView = LayoutInflater.from(context).inflate(R.layout.product_vertical_small_item, viewGroup, false);
                ((ProductItem) itemView).setShowShareLayout(false);
                break;
            case 2:
                itemView = LayoutInflater.from(context).inflate(R.layout.item_design_more, viewGroup, false);
                break;
        }
        return new CommonViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder commonViewHolder, int position) {
        int type = getItemViewType(position);
        switch (type) {
            case 1:
                bindProductItem(commonViewHolder, position);
                break;
            case 2:
                bindLookMoreItem(commonViewHolder, position);
                break;
        }
    }

    /**
     * 查看更多物品
     */
    private void bindLookMoreItem(CommonViewHolder commonViewHolder, int position) {

        TextView lookMoreItem = commonViewHolder.findView(R.id.text_look_more_item);
        // Shows the full list size, not the hidden remainder: with 15 shapes the text gets 15.
        lookMoreItem.setText(context.getString(R.string.more_item_num, itemShapes.size()));
        commonViewHolder.getRootView().setOnClickListener(v -> openLookMoreList(v));
    }

    /**
     * 打开查看更多的列表
     */
    private void openLookMoreList(View v) {
        Intent intent = new Intent(context, LookMoreItemActivity.class);
        // Passes the whole list, including the ten already shown.
        intent.putParcelableArrayListExtra("ITEM_LIST", itemShapes);
        context.startActivity(intent);
    }

    /**
     * 渲染物品
     */
    private void bindProductItem(CommonViewHolder commonViewHolder, int position) {
        ItemShape itemShape = itemShapes.get(position);
        ProductVerticalItem productItem = (ProductVerticalItem) commonViewHolder.getRootView();
        productItem.setFirst(position == 0);
        // This compares against the capped count. With 7 shapes, position 6 is last. With 15
        // shapes the count is 11, so card 9 is not marked last.
        productItem.setLast(position == getItemCount() - 1);
        productItem.setAdapterPosition(position);
        productItem.setHandler(handler);
        productItem.setData(ProductListItem.convertItemShapeToProductListItem(itemShape));
        // The position is captured at bind time and becomes the starting index in the detail
        // screen.
        commonViewHolder.getRootView().setOnClickListener(v -> openChooseDetail(position, v));
    }

    /**
     * Builds one entry per shape in list order, so the tapped adapter position (always below 10)
     * is also that shape's index in the list.
     */
    private void openChooseDetail(int position, View v) {
        ArrayList<ChooseDetailObject> chooseDetailObjects = new ArrayList<>();
        for (ItemShape itemShape : itemShapes) {
            String id = itemShape.getId();
            // A non-empty copyFrom id replaces the shape's own id.
            if (!TextUtils.isEmpty(itemShape.getCopyFrom())) {
                id = itemShape.getCopyFrom();
            }
            // Only a positive SKU id yields an SKU-specific entry; zero or negative falls back to
            // the plain item entry.
            if (itemShape.getSkuId() > 0) {
                chooseDetailObjects.add(ChooseDetailObject.newItemSkuInstance(id, itemShape.getSkuId(), itemShape.getUserType()));
            } else {
                chooseDetailObjects.add(ChooseDetailObject.newItemInstance(id, itemShape.getUserType()));
            }

        }
        Intent intent = new ItemDetailIntents.Builder(context).withItemNumFixed()
                .withPosition(position)
                .withChooseDetailsAndShowMainSku(chooseDetailObjects, false)
                .build();
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        if (!CollectionUtils.isEmpty(itemShapes)) {
            // For example, 25 shapes give 11 rows: ten cards plus the look-more cell. Exactly 10
            // shapes give 10 rows and no look-more cell. A null or empty list gives 0.
            if (itemShapes.size() > 10) {
                return 11;
            } else {
                return itemShapes.size();
            }
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Since the count never exceeds 11, only position 10 can be type 2.
        return position >= 10 ? 2 : 1;
    }
}
