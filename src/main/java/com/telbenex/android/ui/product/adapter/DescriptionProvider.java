/*
 * Renders an item's descriptive fields as a two-column grid for the detail list. bindDescriptions
 * collects label/value pairs only for fields that have content and pads the list to an even
 * length. It then builds one horizontal row for every two entries, and addDescriptionRow inflates
 * each cell.
 */
package com.telbenex.android.ui.product.adapter;

import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.telbenex.android.R;
import com.telbenex.android.base.util.MoneyUtils;
import com.telbenex.android.common.entity.color.Color;
import com.telbenex.android.common.entity.item.Item;
import com.telbenex.android.common.entity.product.MultiUiDetailData;
import com.telbenex.android.common.util.ColorUtils;

import java.util.ArrayList;
import java.util.List;

public class DescriptionProvider extends BaseItemProvider {
    @Override
    public int viewType() {
        // The adapter routes rows to this provider by view type 25, so no other provider in the
        // same adapter may use 25.
        return 25;
    }

    @Override
    public int layout() {
        return R.layout.user_item_detail_from_layout;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object o, int i) {
        // The cast is unchecked; a payload that does not wrap an Item fails with
        // ClassCastException when getData is assigned to Item in bindDescriptions.
        bindDescriptions(baseViewHolder, (MultiUiDetailData<Item>) o, i);
    }

    public void bindDescriptions(BaseViewHolder holder, MultiUiDetailData<Item> itemData, int i) {
        Item item = itemData.getData();
        LinearLayout descLayout = holder.getView(R.id.desc_container);
        // A recycled holder still has the previous item's rows, so the container must be emptied
        // before new rows are added.
        descLayout.removeAllViews();
        List<Pair<String, String>> descs = new ArrayList<>();

        // The price shows only when strictly positive, with a yen sign before the formatted
        // amount; zero or negative prices produce no entry.
        if (item.getItemPrice().doubleValue() > 0) {
            descs.add(new Pair<>("产品价格", "\u00A5" + MoneyUtils.format(item.getItemPrice())));
        }

        // These checks run in display order, and the grid reads left to right, then top to bottom;
        // reordering them reorders the cells.
        if (!TextUtils.isEmpty(item.getBrand())) {
            descs.add(new Pair<>("产品品牌", item.getBrand()));
        }
        if (!TextUtils.isEmpty(item.getSeries())) {
            descs.add(new Pair<>("产品系列", item.getSeries()));
        }

        if (!TextUtils.isEmpty(item.getCategoryName())) {
            descs.add(new Pair<>("产品分类", item.getCategoryName()));
        }

        if (!TextUtils.isEmpty(item.getStyleName())) {
            descs.add(new Pair<>("产品风格", item.getStyleName()));
        }

        if (ColorUtils.getColorById(item.getColorId()) != null) {
            Color color = ColorUtils.getColorById(item.getColorId());
            if (color != null) {
                descs.add(new Pair<>("产品颜色", color.getName()));
            }
        }

        if (!TextUtils.isEmpty(item.getMaterial())) {
            descs.add(new Pair<>("产品材质", item.getMaterial()));
        }

        if (!TextUtils.isEmpty(item.getSize())) {
            descs.add(new Pair<>("产品尺寸", item.getSize()));
        }

        // Example: five entries get a null appended to make six, which gives three rows, and the
        // last row has one filled cell and one blank cell. With no entries, no rows are built and
        // the container stays empty.
        if (descs.size() % 2 != 0) {
            descs.add(null);
        }

        for (int j = 0; j < descs.size(); j += 2) {
            LinearLayout rowLayout = new LinearLayout(mContext);
            rowLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            addDescriptionRow(descs.get(j), rowLayout);
            // Because of the padding, j + 1 is always a valid index, even on the last row.
            addDescriptionRow(descs.get(j + 1), rowLayout);
            descLayout.addView(rowLayout);
        }
    }


    /**
     * The cell is inflated against the row for layout params but not attached, then added
     * explicitly; a null pair leaves the layout's default texts in place as a blank cell.
     */
    private void addDescriptionRow(Pair<String, String> descInfo, LinearLayout parent) {
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.product_description_layout, parent, false);
        if (descInfo != null) {
            ((TextView) view.findViewById(R.id.product_key_text))
                    .setText(descInfo.first);
            ((TextView) view.findViewById(R.id.product_value_text))
                    .setText(descInfo.second);
        }
        parent.addView(view);
    }


}
