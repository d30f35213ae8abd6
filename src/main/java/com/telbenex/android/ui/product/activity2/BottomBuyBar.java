/*
 * Builds the row of action buttons at the bottom of a product or item page. Each bar holds the
 * page's data object and the shared ProductViewState, and bindSku picks buttons from the data's
 * view type. The container is always cleared and hidden first, and only a matched view type makes
 * it visible again. Each button is set up through the BottomTextButton builder and added to the
 * container by inflateInto. Button clicks post EventBus events tagged with this bar's hashCode,
 * and view type 5 hands the container to the onBindExtra hook.
 */
package com.telbenex.android.ui.product.activity2;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbenex.android.R;
import com.telbenex.android.base.util.MoneyUtils;
import com.telbenex.android.common.entity.item.Item;
import com.telbenex.android.common.entity.product.Product;
import com.telbenex.android.common.entity.product.Sku;
import com.telbenex.android.event.IndexEvent;
import com.telbenex.android.event.PageChangeEvent;
import com.telbenex.android.event.ProgressEvent;

import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BottomBuyBar<T> {
    /**
     * Shared view state; ProductBottomBar asks it whether several skus are on offer when no sku
     * has been chosen.
     */
    protected ProductViewState viewState;
    protected T data;

    public BottomBuyBar(T data, ProductViewState viewState) {
        this.data = data;
        this.viewState = viewState;
    }

    /**
     * Both recommend buttons call this. The IndexEvent carries this bar's hashCode.
     */
    protected void postRefreshEvent() {
        EventBus.getDefault().post(new IndexEvent(hashCode()));
    }

    /**
     * Hook for view type 5. It runs after the container has been cleared and before it is made
     * visible. The default adds nothing, so the bar shows empty unless a subclass overrides it.
     */
    protected void onBindExtra(LinearLayout container) {

    }

    /**
     * Rebuilds the bar for the given sku. ProductBottomBar treats a skuId of 0 as no sku chosen
     * yet.
     */
    protected abstract void bindSku(LinearLayout container, Sku sku, long skuId);

    /**
     * Builder for one bar button. The setters return this for chaining. inflateInto must be called
     * last, because it reads the fields once when it builds the view.
     */
    private static class BottomButton {

        protected ViewGroup container;
        protected View view;
        protected int layoutRes;
        /**
         * Background used unless a setter replaces it; the secondary and disabled buttons pass
         * other colours.
         */
        protected int backgroundRes = R.color.major_plum_red_deep;
        protected View.OnClickListener clickListener;
        /**
         * Used with a width of 0, so the buttons split the bar by weight; two buttons of weight 1
         * each take half.
         */
        protected float weight = 1;

        public BottomButton(ViewGroup container) {
            this.container = container;
        }


        public BottomButton setBackgroundRes(int backgroundRes) {
            this.backgroundRes = backgroundRes;
            return this;
        }

        public BottomButton setClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        protected void inflateInto() {
            // Passing the container gives the inflated view its parent context, while attachToRoot
            // false lets the layout params be replaced before addView.
            view = LayoutInflater.from(container.getContext()).inflate(layoutRes, container, false);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            params.weight = weight;
            view.setLayoutParams(params);
            view.setBackgroundResource(backgroundRes);
            // A null listener leaves the view with no click handler, which is how the not-for-sale
            // button is built.
            if (clickListener != null) {
                view.setOnClickListener(clickListener);
            }
            container.addView(view);
        }
    }

    /**
     * Button with a title and a subtitle line; the constructor sets layoutRes before inflateInto
     * can read it.
     */
    private static class BottomTextButton extends BottomButton {
        /**
         * No setter assigns this, so it stays 0 and the title keeps the colour from its layout.
         */
        private int textColorRes;
        private String title;
        private String subTitle;

        public BottomTextButton(ViewGroup container) {
            super(container);
            this.layoutRes = R.layout.product_bottom_buy_text;
        }


        public BottomTextButton setTitle(String title) {
            this.title = title;
            return this;
        }

        public BottomTextButton setSubTitle(String subTitle) {
            this.subTitle = subTitle;
            return this;
        }

        /**
         * Covariant overrides so a chain can call the base setters and still reach setTitle and
         * setSubTitle afterwards.
         */
        @Override
        public BottomTextButton setBackgroundRes(int backgroundRes) {
            return (BottomTextButton) super.setBackgroundRes(backgroundRes);
        }

        @Override
        public BottomTextButton setClickListener(View.OnClickListener clickListener) {
            return (BottomTextButton) super.setClickListener(clickListener);
        }

        @Override
        protected void inflateInto() {
            // The base call inflates the view and adds it first; view is null until then.
            super.inflateInto();
            TextView tvTitle = view.findViewById(R.id.title);
            // A null or empty title hides the TextView instead of leaving a blank gap.
            if (!TextUtils.isEmpty(title)) {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(title);
                // 0 means no colour was chosen.
                if (textColorRes > 0) {
                    tvTitle.setTextColor(container.getResources().getColor(textColorRes));
                }
            } else {
                tvTitle.setVisibility(View.GONE);
            }

            TextView tvSubTitle = view.findViewById(R.id.sub_title);
            if (!TextUtils.isEmpty(subTitle)) {
                tvSubTitle.setVisibility(View.VISIBLE);
                tvSubTitle.setText(subTitle);
            } else {
                tvSubTitle.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hides the bar whatever the view type, without removing any children already in it.
     */
    public static class ItemHiddenBottomBar extends BottomBuyBar<Item> {

        public ItemHiddenBottomBar(Item data, ProductViewState viewState) {
            super(data, viewState);
        }

        @Override
        protected void bindSku(LinearLayout container, Sku sku, long skuId) {
            container.setVisibility(View.GONE);
        }
    }

    public static class ItemBottomBar extends BottomBuyBar<Item> {

        public ItemBottomBar(Item data, ProductViewState viewState) {
            super(data, viewState);
        }

        @Override
        protected void bindSku(LinearLayout container, Sku sku, long skuId) {
            // Clearing first stops repeated binds from stacking buttons. View types with no case
            // here, such as 7 or 9, leave the bar empty and hidden.
            container.removeAllViews();
            container.setVisibility(View.GONE);
            switch (this.data.getViewType()) {
                case 1: {
                    // The amount is the item price times its rate, for example 100 × 0.05 = 5. It
                    // is formatted once and used in both subtitles, so both values must be
                    // non-null.
                    final String formattedCommission = MoneyUtils.formatCommission(this.data.getItemPrice().multiply(this.data.getTaoBaoCommissionRate()));
                    new BottomTextButton(container)
                            .setTitle(container.getResources().getString(R.string.go_taobao_buy))
                            .setSubTitle(container.getResources().getString(R.string.fan, formattedCommission))
                            .setClickListener(view -> onTaobaoBuyClick(view))
                            .inflateInto();
                    new BottomTextButton(container)
                            .setTitle(container.getResources().getString(R.string.tuijian))
                            .setSubTitle(container.getResources().getString(R.string.zhuan, formattedCommission))
                            .setBackgroundRes(R.color.major_plum_red)
                            .setClickListener(view -> onTaobaoRecommendClick(view))
                            .inflateInto();
                    container.setVisibility(View.VISIBLE);
                    break;
                }
                case 2: {
                    final String formattedCommission = MoneyUtils.formatCommission(this.data.getItemPrice().multiply(this.data.getJDCommissionRate()));
                    new BottomTextButton(container)
                            .setTitle(container.getResources().getString(R.string.go_jd_buy))
                            .setSubTitle(container.getResources().getString(R.string.fan, formattedCommission))
                            .setClickListener(view -> onJdBuyClick(view))
                            .inflateInto();
                    new BottomTextButton(container)
                            .setTitle(container.getResources().getString(R.string.tuijian))
                            .setSubTitle(container.getResources().getString(R.string.zhuan, formattedCommission))
                            .setBackgroundRes(R.color.major_plum_red)
                            .setClickListener(view -> onJdRecommendClick(view))
                            .inflateInto();
                    container.setVisibility(View.VISIBLE);
                    break;
                }
                // Types 3 and 4 show a single buy button with no amount.
                case 3: {
                    bindGoBuyButton(container);
                    container.setVisibility(View.VISIBLE);
                    break;
                }
                case 4: {
                    bindGoBuyButton(container);
                    container.setVisibility(View.VISIBLE);
                    break;
                }
                case 5:
                    onBindExtra(container);
                    container.setVisibility(View.VISIBLE);
                    break;
                // Types 6 and 8 get a grey button with no listener, so tapping it does nothing.
                case 6:
                case 8: {
                    new BottomTextButton(container)
                            .setTitle(container.getResources().getString(R.string.this_product_cant_buy))
                            .setBackgroundRes(R.color.text_color_secondary)
                            .inflateInto();
                    container.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }

        private void onTaobaoBuyClick(View view) {
            postItemBuyEvent();
        }

        private void onTaobaoRecommendClick(View view) {
            postRefreshEvent();
        }

        private void onJdBuyClick(View view) {
            postItemBuyEvent();
        }

        private void onJdRecommendClick(View view) {
            postRefreshEvent();
        }

        /**
         * Buy clicks from an item post a PageChangeEvent, whereas ProductBottomBar posts a
         * ProgressEvent. super.hashCode() gives the same value as hashCode() here, because neither
         * class overrides it.
         */
        private void postItemBuyEvent() {
            EventBus.getDefault().post(new PageChangeEvent(super.hashCode()));
        }

        private void bindGoBuyButton(LinearLayout container) {
            new BottomTextButton(container)
                    .setTitle(container.getResources().getString(R.string.go_buy))
                    .setClickListener(view -> onGoBuyClick(view))
                    .inflateInto();
        }

        private void onGoBuyClick(View view) {
            postItemBuyEvent();
        }
    }

    /**
     * Product variant: the amount comes from the chosen sku, or from the whole sku list, rather
     * than from a single item price.
     */
    public static class ProductBottomBar extends BottomBuyBar<Product> {

        public ProductBottomBar(Product data, ProductViewState viewState) {
            super(data, viewState);
        }

        @Override
        protected void bindSku(LinearLayout container, Sku sku, long skuId) {
            container.removeAllViews();
            container.setVisibility(View.GONE);

            switch (this.data.getViewType()) {
                case 1: {
                    // With no sku chosen and several skus, the commission uses the highest
                    // positive sku price, e.g. prices 80 and 120 at rate 0.05 give 6, and 0 when
                    // no sku has a positive price. Otherwise sku must be non-null.
                    BigDecimal price;
                    if (skuId == 0 && viewState.hasMultipleSkus()) {
                        List<BigDecimal> prices = getPositivePrices();
                        price = prices.isEmpty() ? BigDecimal.ZERO : Collections.max(prices);
                    } else {
                        price = sku.getPrice();
                    }
                    final String formattedCommission = MoneyUtils.formatCommission(price.multiply(this.data.getTaoBaoCommissionRate()));
                    new BottomTextButton(container)
                            .setTitle(container.getResources().getString(R.string.go_taobao_buy))
                            .setSubTitle(container.getResources().getString(R.string.fan, formattedCommission))
                            .setClickListener(view -> onTaobaoBuyClick(view))
                            .inflateInto();
                    new BottomTextButton(container)
                            .setTitle(container.getResources().getString(R.string.go_tuijian))
                            .setSubTitle(container.getResources().getString(R.string.zhuan, formattedCommission))
                            .setBackgroundRes(R.color.major_plum_red)
                            .setClickListener(view -> onTaobaoRecommendClick(view))
                            .inflateInto();
                    container.setVisibility(View.VISIBLE);
                    break;
                }
                case 2: {
                    // With no sku chosen and several skus, the main sku stands in. Unlike case 1,
                    // the rate comes from that sku itself: a main sku at 200 with a rate of 0.1
                    // shows 20.
                    sku = (skuId == 0 && viewState.hasMultipleSkus()) ? data.getMainSku() : sku;
                    final String formattedCommission = MoneyUtils.formatCommission(sku.getPrice().multiply(sku.getCommissionRate()));
                    new BottomTextButton(container)
                            .setTitle(container.getResources().getString(R.string.go_jd_buy))
                            .setSubTitle(container.getResources().getString(R.string.fan, formattedCommission))
                            .setClickListener(view -> onJdBuyClick(view))
                            .inflateInto();
                    new BottomTextButton(container)
                            .setTitle(container.getResources().getString(R.string.go_tuijian))
                            .setSubTitle(container.getResources().getString(R.string.zhuan, formattedCommission))
                            .setBackgroundRes(R.color.major_plum_red)
                            .setClickListener(view -> onJdRecommendClick(view))
                            .inflateInto();
                    container.setVisibility(View.VISIBLE);
                    break;
                }
                // Same single buy button as the item bar, but it posts a ProgressEvent.
                case 3:
                case 4: {
                    new BottomTextButton(container)
                            .setTitle(container.getResources().getString(R.string.go_buy))
                            .setClickListener(view -> onGoBuyClick(view))
                            .inflateInto();
                    container.setVisibility(View.VISIBLE);
                    break;
                }
                // Like the item bar, type 5 relies entirely on onBindExtra for its content.
                case 5: {
                    onBindExtra(container);
                    container.setVisibility(View.VISIBLE);
                    break;
                }
                case 6:
                case 8: {
                    new BottomTextButton(container)
                            .setTitle(container.getResources().getString(R.string.this_product_cant_buy))
                            .setBackgroundRes(R.color.text_color_secondary)
                            .inflateInto();
                    container.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }

        private void onGoBuyClick(View view) {
            postProductBuyEvent();
        }

        private void onTaobaoBuyClick(View view) {
            postProductBuyEvent();
        }

        private void onTaobaoRecommendClick(View view) {
            postRefreshEvent();
        }

        private void onJdBuyClick(View view) {
            postProductBuyEvent();
        }

        private void onJdRecommendClick(View view) {
            postRefreshEvent();
        }

        /**
         * The ProgressEvent carries this bar's hashCode.
         */
        private void postProductBuyEvent() {
            EventBus.getDefault().post(new ProgressEvent(super.hashCode()));
        }

        /**
         * Gathers the sku prices above zero in list order, keeping duplicates. Zero and negative
         * prices are skipped, so prices 0, 80 and 120 give [80, 120]. An empty sku list gives an
         * empty result.
         */
        public List<BigDecimal> getPositivePrices() {
            List<BigDecimal> result = new ArrayList<>();
            for (Sku sku : data.getSkuList()) {
                if (sku.getPrice().doubleValue() > 0) {
                    result.add(sku.getPrice());
                }
            }
            return result;
        }
    }
}
