/*
 * Fills a flow layout with the price row of a product or item page: a label, one price or a
 * min–max range, and for view types 1 and 2 a commission tag whose icon opens a hint popup. The
 * constructor keeps the holder's data as either product or item, and the caller must use the
 * matching bind method. bindItemPrice reads the single item price. bindSkuPrice reads the chosen
 * sku, or the positive-price range across all skus when none is chosen and ProductViewState
 * reports several. Each add method inflates one view, gives it PriceFlowLayout params and appends
 * it, so the call order sets the left-to-right order.
 */
package com.telbenex.android.ui.product.activity2;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telbenex.android.R;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.base.util.MoneyUtils;
import com.telbenex.android.common.entity.item.Item;
import com.telbenex.android.common.entity.product.Product;
import com.telbenex.android.common.entity.product.Sku;
import com.telbenex.android.ui.product.view.PriceFlowLayout;
import com.telbenex.android.ui.widget.MoneyRelativeSizeView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PriceFlowBinder {

    /**
     * Only one of product and item is set, depending on what the holder carries. bindSkuPrice
     * needs product and bindItemPrice needs item.
     */
    private Product product;
    private Item item;
    private ProductViewState viewState;

    public PriceFlowBinder(ProductDataHolder holder, ProductViewState viewState) {
        if (holder.getData() instanceof Product) {
            this.product = (Product) holder.getData();
        } else if (holder.getData() instanceof Item) {
            this.item = (Item) holder.getData();
        }

        this.viewState = viewState;
    }

    public void bindItemPrice(com.telbenex.android.ui.product.view.PriceFlowLayout container) {
        container.removeAllViews();

        BigDecimal price = item.getItemPrice();
        // A missing or zero price hides the row. compareTo ignores scale, so 0.00 counts as zero too.
        if (price == null || price.compareTo(new BigDecimal(0)) == 0) {
            container.setVisibility(View.GONE);
            return;
        }

        // Each type adds a label, then the price with a 5dp left margin. Only types 1 and 2 append
        // a commission tag showing their rate.
        switch (item.getViewType()) {
            case 1: {
                addLabel(container, "淘宝价");
                addPriceView(container, price, R.color.major_blue, 5);
                addCommissionTag(container, MoneyUtils.formatRate(item.getTaoBaoCommissionRate()));

                break;
            }
            case 2: {
                addLabel(container, "京东价");
                addPriceView(container, price, R.color.major_blue, 5);
                addCommissionTag(container, MoneyUtils.formatRate(item.getJDCommissionRate()));

                break;
            }
            case 3: {
                addLabel(container, "淘宝价");
                addPriceView(container, price, R.color.major_blue, 5);
                break;
            }
            case 4: {
                addLabel(container, "京东价");
                addPriceView(container, price, R.color.major_blue, 5);
                break;
            }
            case 5: {
                addLabel(container, "市场参考价");
                addPriceView(container, price, R.color.major_blue, 5);
                break;
            }
            case 6: {
                addLabel(container, "直营价");
                addPriceView(container, price, R.color.major_blue, 5);
                break;
            }
            case 7: {
                addLabel(container, "市场参考价");
                addPriceView(container, price, R.color.major_blue, 5);
                break;
            }
        }

        // Types with no case, such as 8 or 9, add nothing, so the row is hidden.
        if (container.getChildCount() > 0) {
            container.setVisibility(View.VISIBLE);
        } else {
            container.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike bindItemPrice, this never changes visibility, so a row with no price stays as the
     * caller left it.
     */
    public void bindSkuPrice(com.telbenex.android.ui.product.view.PriceFlowLayout container, Sku sku, long skuId) {
        container.removeAllViews();

        switch (product.getViewType()) {
            case 1: {
                addSkuPrices("淘宝价", container, sku, skuId);
                addCommissionTag(container, MoneyUtils.formatRate(product.getTaoBaoCommissionRate()));
                break;
            }
            case 2: {
                addSkuPrices("京东价", container, sku, skuId);
                // A skuId of 0 uses the product-wide rate; otherwise the rate is looked up for
                // that sku.
                if (skuId == 0) {
                    addCommissionTag(container, MoneyUtils.formatRate(product.getJDCommissionRate()));
                } else {
                    addCommissionTag(container, MoneyUtils.formatRate(product.getJDCommissionRate(skuId)));
                }
                break;
            }
            case 3: {
                addSkuPrices("淘宝价", container, sku, skuId);
                break;
            }
            case 4: {
                addSkuPrices("京东价", container, sku, skuId);
                break;
            }
            case 6: {
                addSkuPrices("直营价", container, sku, skuId);
                break;
            }
            case 5: {
                addSkuPrices("市场参考价", container, sku, skuId);
                break;
            }
            case 7: {
                addSkuPrices("市场参考价", container, sku, skuId);
                break;
            }
        }

    }

    private void addSkuPrices(String labelText, ViewGroup container, Sku sku, long skuId) {
        // Range case: positive prices 120, 80 and 100 add the label, 80, a dash and 120. The max
        // gets a left margin of 0 so it sits next to the dash. Equal min and max add one price
        // only, and no positive prices add nothing at all.
        if (skuId == 0 && viewState.hasMultipleSkus()) {
            List<BigDecimal> priceList = getPositivePrices();
            if (0 == priceList.size()) {
                return;
            }
            BigDecimal minPrice = Collections.min(priceList);
            BigDecimal maxPrice = Collections.max(priceList);

            addLabel(container, labelText);
            addPriceView(container, minPrice, R.color.major_blue, 5);
            if (minPrice.compareTo(maxPrice) != 0) {
                addDashLabel(container, "-");
                addPriceView(container, maxPrice, R.color.major_blue, 0);
            }
        } else {
            // A null sku, or a price equal to zero at any scale, adds nothing.
            if (sku != null) {
                BigDecimal price = sku.getPrice();
                if (price.compareTo(new BigDecimal(0)) == 0) {
                    return;
                }

                addLabel(container, labelText);
                addPriceView(container, price, R.color.major_blue, 5);
            }

        }
    }

    private void addLabel(ViewGroup container, String text) {
        TextView label = (TextView) LayoutInflater.from(container.getContext())
                .inflate(R.layout.product_price_layout_from, container, false);
        label.setText(text);
        PriceFlowLayout.GravityMarginLayoutParams params = new PriceFlowLayout.GravityMarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                1);
        // Converts 3.5dp to pixels and applies it as a negative top margin, pulling the label up.
        params.topMargin = -DensityUtils.dipToPx(container.getContext(), 3.5f);
        label.setLayoutParams(params);
        container.addView(label);
    }

    private void addPriceView(ViewGroup container, BigDecimal price, int colorRes, float leftMarginDpVal) {
        MoneyRelativeSizeView moneyView = (MoneyRelativeSizeView) LayoutInflater.from(container.getContext())
                .inflate(R.layout.product_price_view, container, false);
        moneyView.setChinaProductMoney(MoneyUtils.formatPrice(price));
        moneyView.setTextColor(container.getContext().getResources().getColor(colorRes));
        PriceFlowLayout.GravityMarginLayoutParams itemSkuParams = new PriceFlowLayout.GravityMarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The margin is given in dp and converted to pixels for the screen density.
        itemSkuParams.leftMargin = DensityUtils.dipToPx(container.getContext(), leftMarginDpVal);
        moneyView.setLayoutParams(itemSkuParams);
        container.addView(moneyView);
    }

    private void addDashLabel(ViewGroup container, String text) {
        TextView dash = (TextView) LayoutInflater.from(container.getContext())
                .inflate(R.layout.product_price_normal_text_view, container, false);
        dash.setText(text);
        PriceFlowLayout.GravityMarginLayoutParams params = new PriceFlowLayout.GravityMarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                2);
        dash.setLayoutParams(params);
        container.addView(dash);
    }

    private void addCommissionTag(ViewGroup container, String formattedRateText) {
        View tag = LayoutInflater.from(container.getContext())
                .inflate(R.layout.product_price_taobao_tag, container, false);

        TextView tvTips = tag.findViewById(R.id.text_offer_hint);
        // Tapping the icon opens the hint popup, anchored to the icon.
        tag.findViewById(R.id.iv_commission_hint).setOnClickListener(newView -> showCommissionHint(newView));

        // The formatted rate is inserted into the string resource's format argument.
        String hintText = container.getContext().getString(R.string.offer_number_hint, formattedRateText);
        tvTips.setText(hintText);

        PriceFlowLayout.GravityMarginLayoutParams tagParams = new PriceFlowLayout.GravityMarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                2);
        tag.setLayoutParams(tagParams);
        container.addView(tag);
    }

    private void showCommissionHint(View view) {
        int[] location1 = new int[2];
        view.getLocationOnScreen(location1);

        PopupWindow mPop = new PopupWindow(view.getContext());
        View hintView = LayoutInflater.from(view.getContext()).inflate(R.layout.pop_commission_hint, null);
        // A measure spec of 0 is UNSPECIFIED, so the hint view measures to the size its content
        // wants.
        hintView.measure(0, 0);
        TextView tvHint = hintView.findViewById(R.id.tv);
        String mHint = view.getContext().getString(R.string.item_commission_hint_text);
        tvHint.setText(mHint);

        mPop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With outside touches enabled and focus taken, a tap outside the popup or the back key
        // closes it.
        mPop.setOutsideTouchable(true);
        mPop.setContentView(hintView);
        mPop.setFocusable(true);

        // A colour of 0 is fully transparent, so only the inflated hint layout is visible.
        ColorDrawable drawable = new ColorDrawable(0);
        mPop.setBackgroundDrawable(drawable);

        // Shows the popup just below the tapped icon.
        mPop.showAsDropDown(view);
    }

    /**
     * Same filter as ProductBottomBar.getPositivePrices; it requires product to be set.
     */
    public List<BigDecimal> getPositivePrices() {
        List<BigDecimal> result = new ArrayList<>();
        for (Sku sku : product.getSkuList()) {
            if (sku.getPrice().doubleValue() > 0) {
                result.add(sku.getPrice());
            }
        }
        return result;
    }
}
