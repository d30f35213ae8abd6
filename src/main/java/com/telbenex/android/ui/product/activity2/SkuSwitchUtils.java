/*
 * Builds the list of SKU switch entries for a product and marks one of them as checked, then can
 * shrink that list to the checked entry carrying every SKU's images. getSkuSwitchList keeps either
 * one entry for each distinct value of the main sale attribute or one entry for every SKU. It then
 * resolves a default SKU through pickDefaultSku and checks the matching entry. When the default is
 * missing or out of stock, markFallbackSku checks the first in-stock entry, or else the first main
 * SKU. mergeSkuImages relies on that checked flag, so it must run after the list has been marked.
 */
package com.telbenex.android.ui.product.activity2;

import android.text.TextUtils;

import com.telbenex.android.common.entity.product.ChooseDetailObject;
import com.telbenex.android.common.entity.product.Product;
import com.telbenex.android.common.entity.product.Sku;
import com.telbenex.android.common.entity.product.SkuSwitchBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

public class SkuSwitchUtils {

  /**
   * The product's SKU list and chooseDetailObject are dereferenced without checks, so both must be
   * non-null. Every call builds and returns a new list.
   */
  public static List<SkuSwitchBean> getSkuSwitchList(Product product, ChooseDetailObject chooseDetailObject) {

    List<SkuSwitchBean> skuSwitchBeans = new ArrayList<>();

    List<Sku> skus = product.getSkuList();

    // The LinkedHashSet drops repeats and keeps first-seen order. SKUs with main values A, B, A
    // give types [A, B], which means two entries in that order.
    LinkedHashSet<String> skuTypes = new LinkedHashSet<>();
    Integer mainSaleAttr = product.getMainSaleAttr();
    // A null or non-positive main attribute id means no grouping, so every SKU gets its own entry.
    if (mainSaleAttr != null && mainSaleAttr > 0) {
      for (Sku sku : skus) {
        // Attribute maps are keyed by the attribute id as a string and hold the value id.
        String mainSaleAttrValueId = sku.getAttrsMap().get(String.valueOf(mainSaleAttr));
        if (!TextUtils.isEmpty(mainSaleAttrValueId)) {
          skuTypes.add(mainSaleAttrValueId);
        }
      }
      // If no SKU carries a value for the main attribute, the list falls back to one entry per
      // SKU.
      if (skuTypes.isEmpty()) {
        fillSwitchBeans(skus, skuSwitchBeans, chooseDetailObject);
      } else {
        // 将 sku 按照主销售属性分类
        for (String skuType : skuTypes) {
          for (Sku sku : skus) {
            String mainSaleAttributeValueId = sku.getAttrsMap().get(String.valueOf(mainSaleAttr));
            if (TextUtils.equals(mainSaleAttributeValueId, skuType)) {
              SkuSwitchBean skuSwitchBean = new SkuSwitchBean(sku, false);
              skuSwitchBeans.add(skuSwitchBean);
              // Only the first SKU in list order with each main value becomes that value's
              // representative entry.
              break;
            }
          }
        }
        // The default is resolved over all SKUs, not just the representatives, and is then matched
        // by main attribute value rather than by id.
        markMatchingSku(skuSwitchBeans, String.valueOf(mainSaleAttr),
            pickDefaultSku(skus, null, chooseDetailObject));
      }
    } else {
      fillSwitchBeans(skus, skuSwitchBeans, chooseDetailObject);
    }

    return skuSwitchBeans;
  }

  // 在 skuSwitchBeans 中填充全部 sku 并选中默认 sku；
  // 默认 sku 不存在或无库存时，选中第一个有库存的 sku，否则选中主 sku
  private static void fillSwitchBeans(List<Sku> skus, List<SkuSwitchBean> skuSwitchBeans,
      ChooseDetailObject chooseDetailObject) {
    for (Sku sku : skus) {
      skuSwitchBeans.add(new SkuSwitchBean(sku, false));
    }

    // Leaves nothing checked yet if the default is absent or has stock below 1; the fallback rule
    // decides instead.
    Sku defaultSku = pickDefaultSku(skus, null, chooseDetailObject);
    if (defaultSku == null || defaultSku.getStock() < 1) {
      markFallbackSku(skuSwitchBeans);
      return;
    }

    for (SkuSwitchBean skuSwitchBean : skuSwitchBeans) {
      // Matching is by SKU id, and the loop stops at the first hit, so at most one entry is
      // checked here.
      if (skuSwitchBean.getSku().getId() == defaultSku.getId()) {
        skuSwitchBean.setChecked(true);
        break;
      }
    }
  }

  /**
   * The defaultSku argument is the starting result. Both callers pass null, so null comes back
   * when nothing matches. The result can still be out of stock, which is why callers check stock
   * again.
   */
  private static Sku pickDefaultSku(List<Sku> skus, Sku defaultSku, ChooseDetailObject chooseDetailObject) {
    if (chooseDetailObject.isShowMainSku() || chooseDetailObject.getSkuId() == 0) {
      for (Sku sku : skus) {
        if (sku.getMain() == 1) {
          defaultSku = sku;
          break;
        }
      }
    } else {
      for (Sku sku : skus) {
        if (sku.getId() == chooseDetailObject.getSkuId()) {
          defaultSku = sku;
          break;
        }
      }
      // A requested SKU that is missing or has stock 0 is replaced by the first main SKU. For
      // example, skuId 7 with stock 0 yields the SKU whose main flag is 1.
      if (defaultSku == null || defaultSku.getStock() < 1) {
        for (Sku sku : skus) {
          if (sku.getMain() == 1) {
            defaultSku = sku;
            break;
          }
        }
      }
    }
    return defaultSku;
  }

  private static void markMatchingSku(List<SkuSwitchBean> skuSwitchBeans, String mainSaleAttr, Sku matchedSku) {
    if (matchedSku == null || matchedSku.getStock() < 1) {
      markFallbackSku(skuSwitchBeans);
      return;
    }
    for (SkuSwitchBean skuSwitchBean : skuSwitchBeans) {
      Sku sku = skuSwitchBean.getSku();
      // Each entry is compared on its main attribute value, since an entry stands for its whole
      // value group.
      String mainSaleAttributeValueId = sku.getAttrsMap().get(mainSaleAttr);
      boolean isSame = TextUtils.equals(mainSaleAttributeValueId,
          matchedSku.getAttrsMap().get(mainSaleAttr));
      if (isSame) {
        // Stock is checked on the representative SKU of the entry, not on the matched default SKU.
        if (sku.getStock() > 0) {
          skuSwitchBean.setChecked(true);
          return;
        } else {
          markFallbackSku(skuSwitchBeans);
        }
      }
    }
  }

  /**
   * Picks the first entry in list order with stock above 0, otherwise the first main SKU. If
   * neither exists, nothing is checked.
   */
  private static void markFallbackSku(List<SkuSwitchBean> skuSwitchBeans) {
    for (SkuSwitchBean skuSwitchBean : skuSwitchBeans) {
      Sku sku = skuSwitchBean.getSku();
      if (sku.getStock() > 0) {
        skuSwitchBean.setChecked(true);
        return;
      }
    }
    for (SkuSwitchBean skuSwitchBean : skuSwitchBeans) {
      if (skuSwitchBean.getSku().getMain() == 1) {
        skuSwitchBean.setChecked(true);
        return;
      }
    }
  }

  // 把选中的 sku 的 Image 和其他所有 sku 的 Image 组合起来
  public static void mergeSkuImages(List<SkuSwitchBean> skuSwitchBeans) {
    // Only the first checked entry is used. If none is checked, the list is left as it is.
    SkuSwitchBean checkedBean = null;
    for (SkuSwitchBean skuSwitchBean : skuSwitchBeans) {
      if (skuSwitchBean.isChecked()) {
        checkedBean = skuSwitchBean;
        break;
      }
    }
    if (checkedBean != null) {
      // The checked entry is removed first so that its own images are not walked in the merge
      // loop.
      skuSwitchBeans.remove(checkedBean);

      // New images are appended to the checked SKU's image list in entry order, skipping any
      // already present. Checked [a, b] with others [b, c] and [d] gives [a, b, c, d].
      List<String> images = checkedBean.getSku().getImages();
      for (SkuSwitchBean skuSwitchBean : skuSwitchBeans) {
        for (String image : skuSwitchBean.getSku().getImages()) {
          if (!images.contains(image)) {
            images.add(image);
          }
        }
      }
      // The caller's list is changed in place and ends up holding just the checked entry.
      skuSwitchBeans.clear();
      skuSwitchBeans.add(checkedBean);
    }
  }

}
