/*
 * Builds the specification table of view type 3 from data that is either a Product or an Item. For
 * a Product of type 2, each sale attribute becomes a row listing the distinct values its SKUs
 * carry, and these rows come before the product's own attribute rows. For an Item,
 * addItemAttributes turns each filled field into a labelled single-value row. SpecificationView is
 * cleared on every bind, but new rows are set, and the item view made visible, only when at least
 * one row was built.
 */
package com.telbenex.android.ui.product.adapter;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.telbenex.android.R;
import com.telbenex.android.base.util.CollectionUtils;
import com.telbenex.android.common.user.ColorPalette;
import com.telbenex.android.common.entity.item.Item;
import com.telbenex.android.common.entity.item.Tag;
import com.telbenex.android.common.entity.product.MultiUiDetailData;
import com.telbenex.android.common.entity.product.Product;
import com.telbenex.android.common.entity.product.ProductDescAttributes;
import com.telbenex.android.common.entity.product.SaleAttributes;
import com.telbenex.android.common.entity.product.Sku;
import com.telbenex.android.ui.product.view.SpecificationView;

import java.util.ArrayList;
import java.util.List;

public class ProductSpecificationProvider extends BaseItemProvider {
    private Handler handler;

    @Override
    public void convert(BaseViewHolder helper, Object item, int position) {
        bindSpecification(helper, (MultiUiDetailData) item, position);
    }

    public ProductSpecificationProvider(Handler handler) {
        this.handler = handler;
    }

    @Override
    public int viewType() {
        return 3;
    }

    @Override
    public int layout() {
        return R.layout.product_specification;
    }

    /**
     * If the list ends up empty, neither setAttributes nor setVisibility runs. The view is then
     * left cleared, with whatever visibility it already had.
     */
    public void bindSpecification(BaseViewHolder helper, MultiUiDetailData<Object> item, int position) {
        SpecificationView specificationView = helper.getView(R.id.specificationView);
        Object data = item.getData();
        specificationView.clearAttributes();

        List<ProductDescAttributes> list = new ArrayList<>();
        if (data instanceof Product) {
            Product product = (Product) data;
            // Only products of type 2 get rows derived from SKUs. Products of other types
            // contribute just their attribute list.
            if (product.getType() == 2) {
                List<Sku> skuList = product.getSkuList();
                List<ProductDescAttributes> productDescAttributesList = new ArrayList<>();
                //获取当前商品销售属性
                for (SaleAttributes saleAttributes : product.getSaleAttributes()) {
                    ProductDescAttributes productDescAttributes = new ProductDescAttributes();
                    productDescAttributes.setName(saleAttributes.getName());
                    List<ProductDescAttributes.Attr> attrs = new ArrayList<>();
                    // The SKU's attrsNameMap is keyed by the sale attribute id as a string, so the
                    // id is converted before lookup.
                    String id = String.valueOf(saleAttributes.getId());
                    // Example: sale attribute id 5 and three SKUs whose map values for "5" are
                    // "red", "red" and "blue" give the values red and blue. The duplicate check
                    // goes through List.contains and therefore Attr.equals. A SKU with no entry
                    // for the id yields an Attr whose name is null.
                    for (Sku sku : skuList) {
                        ProductDescAttributes.Attr attr = new ProductDescAttributes.Attr();
                        attr.setName(sku.getAttrsNameMap().get(id));
                        if (!attrs.contains(attr)) {
                            attrs.add(attr);
                        }
                    }
                    // With an empty SKU list no values are collected, so that sale attribute
                    // produces no row.
                    if (attrs.size() > 0) {
                        productDescAttributes.setAttrs(attrs);
                        productDescAttributesList.add(productDescAttributes);
                    }
                }
                //将销售属性添加进产品参数
                list.addAll(productDescAttributesList);
            }
            // The product's own attributes are appended after the SKU-derived rows, so the sale
            // attributes always appear first.
            if (!CollectionUtils.isEmpty(product.getAttributes())) {
                list.addAll(product.getAttributes());
            }
        }
        // This is checked apart from the Product branch. Data that is neither type leaves the list
        // empty.
        if (data instanceof Item) {
            Item attrItem = (Item) data;
            addItemAttributes(attrItem, list);
        }
        if (!CollectionUtils.isEmpty(list)) {
            specificationView.setAttributes(list);
            helper.itemView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Appends one single-value row per filled field, in this fixed order: material, size, colour,
     * style, series, model, designer, design year, customisable, has light source, has frame. Rows
     * are only added to the caller's list and nothing is removed, so this runs after any Product
     * rows.
     */
    private void addItemAttributes(Item item, List<ProductDescAttributes> attributesList) {
        if (!TextUtils.isEmpty(item.getMaterial())) {
            List<ProductDescAttributes.Attr> attrList = new ArrayList<>();
            attrList.add(new ProductDescAttributes.Attr(item.getMaterial()));
            attributesList.add(new ProductDescAttributes("材质", attrList));
        }

        if (!TextUtils.isEmpty(item.getSize())) {
            List<ProductDescAttributes.Attr> attrList = new ArrayList<>();
            attrList.add(new ProductDescAttributes.Attr(item.getSize()));
            attributesList.add(new ProductDescAttributes("尺寸", attrList));
        }
        // A row is added only when the colour id resolves to a ColorPalette entry, and that
        // entry's name is shown. The lookup runs twice, once for the check and once for the name.
        if (ColorPalette.findColorById(item.getColorId()) != null) {
            List<ProductDescAttributes.Attr> attrList = new ArrayList<>();
            attrList.add(new ProductDescAttributes.Attr(ColorPalette.findColorById(item.getColorId()).getName()));
            attributesList.add(new ProductDescAttributes("颜色", attrList));
        }
        if (!TextUtils.isEmpty(item.getStyleName())) {
            List<ProductDescAttributes.Attr> attrList = new ArrayList<>();
            attrList.add(new ProductDescAttributes.Attr(item.getStyleName()));
            attributesList.add(new ProductDescAttributes("风格", attrList));
        }

        if (!TextUtils.isEmpty(item.getSeries())) {
            List<ProductDescAttributes.Attr> attrList = new ArrayList<>();
            attrList.add(new ProductDescAttributes.Attr(item.getSeries()));
            attributesList.add(new ProductDescAttributes("系列", attrList));
        }

        if (!TextUtils.isEmpty(item.getModel())) {
            List<ProductDescAttributes.Attr> attrList = new ArrayList<>();
            attrList.add(new ProductDescAttributes.Attr(item.getModel()));
            attributesList.add(new ProductDescAttributes("型号", attrList));
        }

        if (!TextUtils.isEmpty(item.getDesigner())) {
            List<ProductDescAttributes.Attr> attrList = new ArrayList<>();
            attrList.add(new ProductDescAttributes.Attr(item.getDesigner()));
            attributesList.add(new ProductDescAttributes("设计师", attrList));
        }

        if (!TextUtils.isEmpty(item.getOutYears())) {
            List<ProductDescAttributes.Attr> attrList = new ArrayList<>();
            attrList.add(new ProductDescAttributes.Attr(item.getOutYears()));
            attributesList.add(new ProductDescAttributes("设计年份", attrList));
        }
        // 0 adds no row, 1 shows "是" (yes), and any other non-zero value, for example 2, shows "否"
        // (no).
        if (item.getCustomize() != 0) {
            List<ProductDescAttributes.Attr> attrList = new ArrayList<>();
            attrList.add(new ProductDescAttributes.Attr((item.getCustomize() == 1) ? "是" : "否"));
            attributesList.add(new ProductDescAttributes("是否可定制", attrList));
        }

        // A flag of "1" shows yes and any other non-empty string, such as "0", shows no. A null
        // tag, or a null or empty flag, adds no row.
        Tag tag = item.getTag();
        if (tag != null && tag.getHasLamp() != null) {
            String hasLamp = tag.getHasLamp();
            if (!TextUtils.isEmpty(hasLamp)) {
                if (hasLamp.equals("1")) {
                    List<ProductDescAttributes.Attr> attrList = new ArrayList<>();
                    attrList.add(new ProductDescAttributes.Attr("是"));
                    attributesList.add(new ProductDescAttributes("是否带光源", attrList));
                } else {
                    List<ProductDescAttributes.Attr> attrList = new ArrayList<>();
                    attrList.add(new ProductDescAttributes.Attr("否"));
                    attributesList.add(new ProductDescAttributes("是否带光源", attrList));
                }
            }
        }
        // The frame flag follows the same rule as the lamp flag: "1" gives yes, other non-empty
        // text gives no, and a missing value gives no row.
        if (tag != null && tag.getHasFrame() != null) {
            String hasFrame = tag.getHasFrame();
            if (!TextUtils.isEmpty(hasFrame)) {
                if (hasFrame.equals("1")) {
                    List<ProductDescAttributes.Attr> attrList = new ArrayList<>();
                    attrList.add(new ProductDescAttributes.Attr("是"));
                    attributesList.add(new ProductDescAttributes("是否带画框", attrList));
                } else {
                    List<ProductDescAttributes.Attr> attrList = new ArrayList<>();
                    attrList.add(new ProductDescAttributes.Attr("否"));
                    attributesList.add(new ProductDescAttributes("是否带画框", attrList));
                }
            }
        }
    }

}
