/*
 * Fills a product card's price row and decides which other card parts are shown, both from a
 * numeric view type. One constructor takes an ItemShape and the other a ProductShape. Each sets
 * only its own shape, so renderItemPrice works only after the item constructor and
 * renderProductPrice only after the product one. Callers read the public show flags after
 * construction. Each render call clears the container, adds views through the private add helpers
 * according to the type, and hides the container when nothing was added.
 */
package com.telbenex.android.common.ui.widget.product;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.base.util.MoneyUtils;
import com.telbenex.android.R;
import com.telbenex.android.common.entity.item.ItemShape;
import com.telbenex.android.common.entity.product.ProductShape;
import com.telbenex.android.common.ui.widget.PriceTextView;

import java.math.BigDecimal;

public class ProductPriceHelper {
    /**
     * Only one of the two shapes is set, by whichever constructor ran; the other stays null.
     */
    private ItemShape itemShape;
    private ProductShape productShape;

    /**
     * Set once in a constructor and read directly by callers; the render methods never change
     * them.
     */
    public boolean showRecommend;
    public boolean showCollect;
    public boolean showName;
    public boolean showBrand;
    public boolean showSimilar;
    public boolean showAuthor;

    /**
     * Recommend and author flags are copied unchanged, and the rest come from the item's view
     * type. Type 9 turns off collect and name. Type 0 turns on similar and turns off name and
     * brand, whatever the product item asks. Otherwise brand needs both the requested flag and
     * type 1 or 2. Example: type 2 with showName and showBrand requested shows name, brand and
     * collect, and hides similar.
     */
    public ProductPriceHelper(ItemShape itemShape, ProductItem productItem) {
        this.itemShape = itemShape;
        this.showRecommend = productItem.showRecommend;
        this.showAuthor = productItem.showAuthor;

        this.showCollect = itemShape.getViewType() != 9;
        if (itemShape.getViewType() == 0) {
            this.showName = false;
            this.showSimilar = true;
            this.showBrand = false;
        } else {
            this.showName = productItem.showName && itemShape.getViewType() != 9;
            this.showSimilar = false;
            this.showBrand = productItem.showBrand && (itemShape.getViewType() == 2 || itemShape.getViewType() == 1);
        }
    }

    /**
     * Same derivation as the item constructor, with three differences: there is no type-0 case,
     * similar is always off, and brand also needs a SKU, because the product price is read from
     * that SKU.
     */
    public ProductPriceHelper(ProductShape productShape, ProductItem productItem) {
        this.productShape = productShape;
        this.showRecommend = productItem.showRecommend;
        this.showAuthor = productItem.showAuthor;

        this.showCollect = productShape.getViewType() != 9;
        this.showBrand = productItem.showBrand && productShape.getSku() != null
                && (productShape.getViewType() == 1 || productShape.getViewType() == 2);
        this.showName = productItem.showName && productShape.getViewType() != 9;
        this.showSimilar = false;
    }

    /**
     * Requires the ItemShape constructor. Clearing first keeps a reused container from piling up
     * views from an earlier call. Types 1, 3 and 4 add price views only when the price is above
     * zero, and type 2 adds price and commission even at zero. Type 5 adds a spacer, type 9 an
     * unavailable text, and any other type adds nothing. Example: type 3 with price 0 adds no
     * child, so the container ends GONE.
     */
    public void renderItemPrice(LinearLayout priceContainer) {
        priceContainer.removeAllViews();
        switch (itemShape.getViewType()) {
            case 1:
                if (itemShape.getPrice().doubleValue() > 0) addPriceWithCommission(priceContainer, "", itemShape.getPrice(), itemShape.getCommissionRate());
                break;
            case 2:
                addPriceWithCommission(priceContainer, "", itemShape.getPrice(), itemShape.getCommissionRate());
                break;
            case 3:
                if (itemShape.getPrice().doubleValue() > 0) addPriceRow(priceContainer, "", itemShape.getPrice());
                break;
            case 4:
                if (itemShape.getPrice().doubleValue() > 0) addPriceRow(priceContainer, "", itemShape.getPrice());
                break;
            case 5:
                addSpacerView(priceContainer, .0f);
                break;
            case 9:
                addPlaceholderView(priceContainer, .0f);
                break;
        }

        // Visibility follows what was added, so zero prices and unhandled types collapse the row
        // instead of leaving empty space.
        if (priceContainer.getChildCount() > 0) {
            priceContainer.setVisibility(View.VISIBLE);
        } else {
            priceContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Requires the ProductShape constructor; uses the same type rules as renderItemPrice, but
     * takes the price from the shape's SKU.
     */
    public void renderProductPrice(LinearLayout priceContainer) {
        priceContainer.removeAllViews();
        // Without a SKU there is no price to read, so the row is hidden before the switch is
        // reached.
        if (productShape.getSku() == null) {
            priceContainer.setVisibility(View.GONE);
            return;
        }
        BigDecimal price = productShape.getSku().getPrice();
        switch (productShape.getViewType()) {
            case 1:
                if (price.doubleValue() > 0) addPriceWithCommission(priceContainer, "", price, productShape.getCommissionRate());
                break;
            case 2:
                addPriceWithCommission(priceContainer, "", price, productShape.getCommissionRate());
                break;
            case 3:
                if (price.doubleValue() > 0) addPriceRow(priceContainer, "", price);
                break;
            case 4:
                if (price.doubleValue() > 0) addPriceRow(priceContainer, "", price);
                break;
            case 5:
                addSpacerView(priceContainer, .0f);
                break;
            case 9:
                addPlaceholderView(priceContainer, .0f);
                break;
        }

        if (priceContainer.getChildCount() > 0) {
            priceContainer.setVisibility(View.VISIBLE);
        } else {
            priceContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Adds a small label, then the formatted price with a 2dp start margin. Callers in this class
     * pass "" as the label, which still adds a label view.
     */
    private void addPriceRow(LinearLayout priceContainer, String label, BigDecimal price) {
        addSmallLabel(priceContainer, label, 0);
        addPriceTextView(priceContainer, MoneyUtils.formatPrice(price), 2);
    }

    /**
     * The price row goes in first, so the commission always follows the price in the container's
     * child order.
     */
    private void addPriceWithCommission(LinearLayout priceContainer, String label, BigDecimal price, BigDecimal commission) {
        addPriceRow(priceContainer, label, price);
        addCommissionView(priceContainer, MoneyUtils.formatRate(commission), 2);
    }

    /**
     * Used for type 9: a 14sp text from price_unavailable. The left value is a start margin in dp,
     * converted to pixels.
     */
    private void addPlaceholderView(LinearLayout container, float left) {
        TextView stockView = new TextView(container.getContext());
        stockView.setText(R.string.price_unavailable);
        stockView.setTextSize(14);
        stockView.setTextColor(container.getResources().getColor(R.color.price_unavailable_text));
        LinearLayout.LayoutParams stockParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        stockParams.setMarginStart(DensityUtils.dp2px(container.getContext(), left));
        stockView.setLayoutParams(stockParams);
        container.addView(stockView);
    }

    /**
     * Used for type 5: an empty 10sp text view that still counts as a child, so the container
     * stays visible.
     */
    private void addSpacerView(LinearLayout container, float left) {
        TextView spacerView = new TextView(container.getContext());
        spacerView.setText("");
        spacerView.setTextSize(10);
        spacerView.setTextColor(container.getResources().getColor(R.color.spacer_text));
        LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        spacerParams.setMarginStart(DensityUtils.dp2px(container.getContext(), left));
        spacerView.setLayoutParams(spacerParams);
        container.addView(spacerView);
    }

    /**
     * Besides the left margin, the label gets a 1dp top margin. setMargins sets the left edge, not
     * the start edge that the other helpers use.
     */
    private void addSmallLabel(LinearLayout container, String text, float left) {
        TextView labelView = new TextView(container.getContext());
        labelView.setText(text);
        labelView.setTextSize(10);
        labelView.setTextColor(container.getResources().getColor(R.color.price_label_text));
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        labelParams.setMargins(DensityUtils.dp2px(container.getContext(), left), DensityUtils.dp2px(container.getContext(), 1), 0, 0);
        labelView.setLayoutParams(labelParams);
        container.addView(labelView);
    }

    private void addPriceTextView(LinearLayout container, String money, float left) {
        // view_price_text is PriceTextView's own content (a merge), so the view is made, not inflated.
        PriceTextView priceTextView = new PriceTextView(container.getContext(), null);
        priceTextView.setChinaProductMoney(money);
        LinearLayout.LayoutParams paramsPrice = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsPrice.setMarginStart(DensityUtils.dp2px(container.getContext(), left));
        priceTextView.setLayoutParams(paramsPrice);
        container.addView(priceTextView);
    }

    /**
     * Puts the formatted rate into the commission_format string. The view is inflated with the
     * container as parent but not attached, and is added once by hand. Its layout params from the
     * XML are replaced by wrap-content params with the given start margin.
     */
    private void addCommissionView(LinearLayout container, String money, float left) {
        TextView priceProfitView = (TextView) LayoutInflater.from(container.getContext()).inflate(R.layout.view_commission_text, container, false);
        String text = container.getResources().getString(R.string.commission_format, money);
        priceProfitView.setText(text);
        LinearLayout.LayoutParams paramsProfit = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsProfit.setMarginStart(DensityUtils.dp2px(container.getContext(), left));
        priceProfitView.setLayoutParams(paramsProfit);
        container.addView(priceProfitView);
    }

    public ItemShape getItemShape() {
        return itemShape;
    }

    public ProductShape getProductShape() {
        return productShape;
    }

}
