/*
 * Builds an attribute table (view type 3) from either a Product or an Item and gives it to a
 * SpecificationView. For a Product of type 2, it makes one attribute per sale attribute from the
 * distinct values across the SKUs, then appends the product's declared attributes. For an Item,
 * addItemAttributes adds one single-valued attribute for each filled field. The view is cleared
 * first, and the row is set visible only when at least one attribute was collected.
 */
package com.telbenex.android.ui.product.adapter;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.telbenex.android.R;
import com.telbenex.android.base.util.ListUtils;
import com.telbenex.android.common.entity.color.Color;
import com.telbenex.android.common.entity.item.Item;
import com.telbenex.android.common.entity.item.Tag;
import com.telbenex.android.common.entity.product.MultiUiDetailData;
import com.telbenex.android.common.entity.product.Product;
import com.telbenex.android.common.entity.product.ProductDescAttributes;
import com.telbenex.android.common.entity.product.SaleAttributes;
import com.telbenex.android.common.entity.product.Sku;
import com.telbenex.android.common.util.ColorUtils;
import com.telbenex.android.ui.product.view.SpecificationView;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品属性 provider
 */
public class SpecificationProvider extends BaseItemProvider {
    private Handler handler;

    public SpecificationProvider(Handler handler) {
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

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object o, int i) {
        bindSpecification(baseViewHolder, (MultiUiDetailData<Object>) o, i);
    }


    public void bindSpecification(BaseViewHolder holder, MultiUiDetailData<Object> itemData, int i) {
        SpecificationView specificationView = (SpecificationView) holder.getView(R.id.specificationView);
        Object obj = itemData.getData();
        // Clearing first keeps a recycled view from showing the previous payload's attributes next
        // to the new ones.
        specificationView.clearAttributes();
        List<ProductDescAttributes> attrList = new ArrayList<>();
        // The Product and Item checks are independent; a payload of any other type leaves the list
        // empty, so nothing is set.
        if (obj instanceof Product) {
            Product product = (Product) obj;
            //获取产品属性
            if (product.getType() == 2) {
                List<Sku> skuList = product.getSkuList();
                List<ProductDescAttributes> tList = new ArrayList<>();
                List<SaleAttributes> saleAttributesList = product.getSaleAttributes();
                for (SaleAttributes a : saleAttributesList) {
                    ProductDescAttributes attribute = new ProductDescAttributes();
                    attribute.setName(a.getName());
                    List<ProductDescAttributes.Attr> attrs = new ArrayList<>();
                    // The SKU name map is looked up with the sale attribute's id turned into a
                    // String.
                    String id = String.valueOf(a.getId());
                    for (Sku s : skuList) {
                        ProductDescAttributes.Attr attr = new ProductDescAttributes.Attr();
                        attr.setName(s.getAttrsNameMap().get(id));
                        // Duplicates are skipped with contains, which relies on Attr's equals. For
                        // example, SKUs named red, red and blue under one sale attribute give
                        // [red, blue], in first-seen order.
                        if (!attrs.contains(attr)) {
                            attrs.add(attr);
                        }
                    }
                    // A sale attribute that yields no values, such as when there are no SKUs, is
                    // left out of the table.
                    if (attrs.size() > 0) {
                        attribute.setAttrs(attrs);
                        tList.add(attribute);
                    }
                }
                // Attributes derived from SKUs are placed before the product's declared
                // attributes.
                attrList.addAll(tList);

            }
            if (!ListUtils.isEmpty(product.getAttributes())) {
                attrList.addAll(product.getAttributes());
            }
        }
        if (obj instanceof Item) {
            Item item = (Item) obj;
            addItemAttributes(item, attrList);
        }

        // When the list is empty, the view gets no attributes and the row's visibility is left as
        // it was.
        if (!ListUtils.isEmpty(attrList)) {
            specificationView.setAttributes(attrList);
            holder.itemView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Appends in this fixed order: material, size, color, style, series, model, designer, design
     * year, customizable, light source, frame. The order of the checks is the order of display.
     */
    private void addItemAttributes(Item item, List<ProductDescAttributes> attributes) {

        if (!TextUtils.isEmpty(item.getMaterial())) {
            List<ProductDescAttributes.Attr> strList = new ArrayList<>();
            strList.add(new ProductDescAttributes.Attr(item.getMaterial()));
            attributes.add(new ProductDescAttributes("材质", strList));
        }
        if (!TextUtils.isEmpty(item.getSize())) {
            List<ProductDescAttributes.Attr> strList = new ArrayList<>();
            strList.add(new ProductDescAttributes.Attr(item.getSize()));
            attributes.add(new ProductDescAttributes("尺寸", strList));
        }

        // A color is added only when the id resolves to a known Color; an unknown id adds nothing.
        Color color = ColorUtils.getColorById(item.getColorId());
        if (color != null) {
            List<ProductDescAttributes.Attr> strList = new ArrayList<>();
            strList.add(new ProductDescAttributes.Attr(ColorUtils.getColorById(item.getColorId()).getName()));
            attributes.add(new ProductDescAttributes("颜色", strList));
        }

        if (!TextUtils.isEmpty(item.getStyleName())) {
            List<ProductDescAttributes.Attr> strList = new ArrayList<>();
            strList.add(new ProductDescAttributes.Attr(item.getStyleName()));
            attributes.add(new ProductDescAttributes("风格", strList));
        }
        if (!TextUtils.isEmpty(item.getSeries())) {
            List<ProductDescAttributes.Attr> strList = new ArrayList<>();
            strList.add(new ProductDescAttributes.Attr(item.getSeries()));
            attributes.add(new ProductDescAttributes("系列", strList));
        }
        if (!TextUtils.isEmpty(item.getModel())) {
            List<ProductDescAttributes.Attr> strList = new ArrayList<>();
            strList.add(new ProductDescAttributes.Attr(item.getModel()));
            attributes.add(new ProductDescAttributes("型号", strList));
        }
        if (!TextUtils.isEmpty(item.getDesigner())) {
            List<ProductDescAttributes.Attr> strList = new ArrayList<>();
            strList.add(new ProductDescAttributes.Attr(item.getDesigner()));
            attributes.add(new ProductDescAttributes("设计师", strList));
        }
        if (!TextUtils.isEmpty(item.getOutYears())) {
            List<ProductDescAttributes.Attr> strList = new ArrayList<>();
            strList.add(new ProductDescAttributes.Attr(item.getOutYears()));
            attributes.add(new ProductDescAttributes("设计年份", strList));
        }
        // A customize value of 0 is omitted, 1 shows yes, and any other non-zero value shows no.
        if(item.getCustomize()!=0){
            List<ProductDescAttributes.Attr> strList = new ArrayList<>();
            strList.add(new ProductDescAttributes.Attr(item.getCustomize()==1?"是":"否"));
            attributes.add(new ProductDescAttributes("是否可定制",strList));
        }

        Tag tag = item.getTag();
        // A hasLamp of "1" shows yes and any other non-empty value shows no; for example, "0"
        // shows no, while null or empty adds nothing.
        if (tag != null && tag.getHasLamp() != null) {
            String s = tag.getHasLamp();
            if (!TextUtils.isEmpty(s)) {
                if (s.equals("1")) {
                    List<ProductDescAttributes.Attr> strList = new ArrayList<>();
                    strList.add(new ProductDescAttributes.Attr("是"));
                    attributes.add(new ProductDescAttributes("是否带光源", strList));
                } else {
                    List<ProductDescAttributes.Attr> strList = new ArrayList<>();
                    strList.add(new ProductDescAttributes.Attr("否"));
                    attributes.add(new ProductDescAttributes("是否带光源", strList));
                }
            }
        }
        // Follows the same rule as the light-source flag: "1" shows yes, any other non-empty value
        // shows no, and null or empty is omitted.
        if (tag != null && tag.getHasFrame() != null) {
            String s = tag.getHasFrame();
            if (!TextUtils.isEmpty(s)) {
                if (s.equals("1")) {
                    List<ProductDescAttributes.Attr> strList = new ArrayList<>();
                    strList.add(new ProductDescAttributes.Attr("是"));
                    attributes.add(new ProductDescAttributes("是否带画框", strList));
                } else {
                    List<ProductDescAttributes.Attr> strList = new ArrayList<>();
                    strList.add(new ProductDescAttributes.Attr("否"));
                    attributes.add(new ProductDescAttributes("是否带画框", strList));

                }
            }
        }
    }
}
