/*
 * Renders the detail row (view type 18) that lists each sale attribute of a Product with the
 * distinct values its SKUs use. bindAttributes first groups SKU values by attribute id, in
 * sale-attribute order. It then rebuilds the row's LinearLayout with one inflated child per
 * attribute: a name label found by findAttributeName and a FlowLayout of value labels. Attributes
 * whose name is empty get no row.
 */
package com.telbenex.android.ui.product.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.telbenex.android.R;
import com.telbenex.android.common.entity.product.MultiUiDetailData;
import com.telbenex.android.common.entity.product.Product;
import com.telbenex.android.common.entity.product.SaleAttributes;
import com.telbenex.android.common.entity.product.Sku;
import com.telbenex.android.common.entity.product.SkuSection;
import com.telbenex.android.ui.widget.FlowLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AttributeProvider extends BaseItemProvider<MultiUiDetailData, BaseViewHolder> {

    @Override
    public int layout() {
        return R.layout.product_offline_attribute;
    }

    @Override
    public int viewType() {
        return 18;
    }

    @Override
    public void convert(BaseViewHolder helper, MultiUiDetailData data, int position) {
        bindAttributes(helper, data, position);
    }

    /**
     * Expects data.getData() to be a Product whose sale attribute and SKU lists are non-null. The
     * map is a LinkedHashMap keyed by attribute id, so rows follow the sale-attribute order; a
     * repeated id keeps its first position but ends up holding its last list.
     */
    public void bindAttributes(BaseViewHolder view, MultiUiDetailData data, int position) {
        Product product = (Product) data.getData();
        // key 为 attributeId， value 为该属性的 SkuSection 列表
        LinkedHashMap<String, List<SkuSection>> skuSectionMap = new LinkedHashMap<>();

        List<SaleAttributes> attributesList = product.getSaleAttributes();
        List<Sku> skuList = product.getSkuList();

        for (SaleAttributes saleAttributes : attributesList) {
            List<SkuSection> skuSectionList = new ArrayList<>();
            String attrId = String.valueOf(saleAttributes.getId());
            // Each SKU gives the value id and name it has for this attribute, read from its two
            // attribute maps by attrId; a SKU without the attribute yields null fields.
            for (Sku skuSection : skuList) {

                // 每个属性值是否存在要判断，而不是整个 sku 是否存在
                SkuSection skuSectionH = new SkuSection(
                        attrId,
                        (String)skuSection.getAttrsMap().get(attrId),
                        (String)skuSection.getAttrsNameMap().get(attrId),
                        "",
                        false);

                // contains relies on SkuSection equality, so how that class compares decides
                // whether SKUs sharing a value collapse into one entry.
                if (!skuSectionList.contains(skuSectionH)) {
                    skuSectionList.add(skuSectionH);
                }
            }

            skuSectionMap.put(attrId, skuSectionList);
        }

        LinearLayout parent = view.getView(R.id.parent);
        // The holder can be recycled, so children from an earlier bind are removed before the rows
        // are added again.
        parent.removeAllViews();

        for (Map.Entry<String, List<SkuSection>> entry : skuSectionMap.entrySet()) {
            // Inflated with attachToRoot false, so a child skipped just below is never added to
            // parent.
            View child = LayoutInflater.from(mContext).inflate(R.layout.product_offlint_attribute_chlid, parent, false);
            TextView name = child.findViewById(R.id.attribute_name);
            String attributeName = findAttributeName(product, entry.getKey());

            // TextUtils.isEmpty also treats null as empty, so an attribute with no name produces
            // no row at all.
            if (TextUtils.isEmpty(attributeName)) {
                continue;
            }

            name.setText(attributeName);

            FlowLayout wrapView = child.findViewById(R.id.wrap_line_view);
            List<SkuSection> skuSectionList = entry.getValue();

            for (int i = 0; i < skuSectionList.size(); i++) {
                TextView txtView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.product_attr_name_text, wrapView, false);
                String attrValue = skuSectionList.get(i).getAttrValueName();
                // Every value but the last gets a full-width comma; for values S, M, L the labels
                // read "S，", "M，" and "L".
                if (i != skuSectionList.size() - 1) {
                    attrValue += "，";
                }
                txtView.setText(attrValue);
                wrapView.addView(txtView);
            }

            parent.addView(child);
        }
    }

    /**
     * Linear scan that compares ids as strings and returns the first match's name. It returns an
     * empty string when nothing matches, which makes the caller skip that row.
     */
    private String findAttributeName(Product product, String key) {
        for (SaleAttributes saleAttributes : product.getSaleAttributes()) {
            if (TextUtils.equals(key, String.valueOf(saleAttributes.getId()))) {
                return saleAttributes.getName();
            }
        }
        return "";
    }
}
