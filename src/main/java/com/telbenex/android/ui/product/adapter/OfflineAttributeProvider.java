/*
 * Shows every sale attribute of a product together with the distinct values its SKUs use, as rows
 * of comma-separated labels. The map is keyed by attribute id string in sale-attribute order and
 * holds one section for each distinct value. Each attribute gets an inflated child view with the
 * name and a FlowLayout of value labels. Attributes whose name cannot be found are left out.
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

public class OfflineAttributeProvider extends BaseItemProvider {

  @Override
  public void convert(BaseViewHolder helper, Object data, int position) {

    convertData(helper, (MultiUiDetailData) data, position);

  }

  public void convertData(BaseViewHolder helper, MultiUiDetailData data, int position) {

    Product product = (Product) data.getData();
    LinkedHashMap<String, List<SkuSection>> map = new LinkedHashMap<>();

    List<SaleAttributes> saleAttributes = product.getSaleAttributes();
    List<Sku> skulist = product.getSkuList();

    for (SaleAttributes s : saleAttributes) {

      List<SkuSection> temp = new ArrayList<SkuSection>();
      String key = String.valueOf(s.getId());
      for (Sku j : skulist) {

        // Repeated values are dropped through List.contains, which relies on SkuSection equality.
        // A SKU that lacks the attribute gives a null value.
        SkuSection skuSection = new SkuSection(key, j.getAttrsMap().get(key),
            j.getAttrsNameMap().get(key), "", false);
        if (!temp.contains(skuSection)) {
          temp.add(skuSection);
        }

      }
      // Two attributes with the same id would leave only the later one's sections.
      map.put(key, temp);
    }

    LinearLayout parent = helper.getView(R.id.parent);
    // The parent is cleared first so that rebinding a recycled row does not pile up children.
    parent.removeAllViews();
    for (Map.Entry<String, List<SkuSection>> i : map.entrySet()) {

      View child = LayoutInflater.from(mContext).inflate(R.layout.product_offlint_attribute_chlid,
          parent, false);
      TextView key = (TextView) child.findViewById(R.id.attribute_name);
      String attributeName = findAttributeName(product, i.getKey());
      // The child is inflated without being attached, so skipping it here leaves no trace.
      if (TextUtils.isEmpty(attributeName)) {
        continue;
      }
      key.setText(attributeName);
      FlowLayout flowLayout = (FlowLayout) child.findViewById(R.id.wrap_line_view);
      List<SkuSection> skuSections = i.getValue();
      int length = skuSections.size();
      for (int j = 0; j < length; j++) {
        TextView skuName = (TextView) LayoutInflater.from(mContext)
            .inflate(R.layout.product_attr_name_text, flowLayout, false);

        String name = skuSections.get(j).getAttrValueName();
        // Every value except the last gets a full-width comma, so [红, 蓝, 绿] shows as "红，", "蓝，"
        // and "绿".
        if (j != length - 1) {
          name = name + "，";
        }
        skuName.setText(name);
        flowLayout.addView(skuName);

      }

      parent.addView(child);

    }
  }

  /**
   * Finds the first sale attribute whose id matches and returns its name, or an empty string when
   * there is none.
   */
  private String findAttributeName(Product product, String attributeId) {
    for (SaleAttributes i : product.getSaleAttributes()) {
      if (TextUtils.equals(attributeId, String.valueOf(i.getId()))) {
        return i.getName();
      }
    }

    return "";
  }

  @Override
  public int viewType() {
    // The adapter gives rows of this item type to this provider.
    return 18;
  }

  @Override
  public int layout() {
    return R.layout.product_offline_attribute;
  }
}
