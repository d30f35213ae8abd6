/*
 * Fills the bottom purchase bar of a product or item page with buttons, choosing them from a
 * BuyConditions snapshot and the target's own prices and link. A caller picks one of the three
 * nested options, constructs it with the target and its conditions, then calls addButtons with the
 * bar layout and the selected Sku. Each button is built by TextButtonBuilder, which inflates a
 * text layout, gives it a share of the bar's width by weight and wires its click listener. Clicks
 * do not act directly: each posts a message class on the default EventBus, tagged with the posting
 * option's hashCode(), for a subscriber to handle.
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
import com.telbenex.android.event.CodeMessage;
import com.telbenex.android.event.CountMessage;
import com.telbenex.android.event.LevelMessage;
import com.telbenex.android.event.LimitMessage;
import com.telbenex.android.event.PositionMessage;
import com.telbenex.android.event.ProgressMessage;
import com.telbenex.android.event.StepMessage;
import com.telbenex.android.event.TotalMessage;
import com.telbenex.android.event.TypeMessage;
import com.telbenex.android.ui.product.viewmodel.ProductListViewModel;

import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Base for the three options: subclasses implement addButtons and share addContactButton and
 * postSupplierEvent from here, while T is the entity whose fields drive the buttons.
 */
public abstract class BottomBuyOption<T> {

    /**
     * BuyConditions fills only the field matching the target's type, so each subclass must call
     * only the checks that fit its own target.
     */
    protected BuyConditions conditions;
    protected T target;

    public BottomBuyOption(T target, BuyConditions condition) {
        this.target = target;
        this.conditions = condition;
    }

    /**
     * Posts LimitMessage tagged with this instance's hashCode(); both ItemPriceBuyOption and
     * ProductBuyOption call it from their recommend clicks.
     */
    protected void postSupplierEvent() {
        EventBus.getDefault().post(new LimitMessage(hashCode()));
    }

    /**
     * Private to the base class: ItemPriceBuyOption declares its own method of this name that
     * posts CodeMessage instead, so only the base contact button reaches this one.
     */
    private void postSupplierClickEvent() {
        EventBus.getDefault().post(new ProgressMessage(hashCode()));
    }

    /**
     * The click goes through the base onContactClicked and posts ProgressMessage; the same-named
     * private handlers in the subclasses do not replace it.
     */
    protected void addContactButton(LinearLayout buttonLayout) {
        new TextButtonBuilder(buttonLayout)
                .withTitle(buttonLayout.getResources().getString(R.string.contact_gongyingshang))
                .withBackground(R.color.major_blue)
                .withClickListener(this::onContactClicked)
                .attach();
    }

    private void onContactClicked(View v) {
        postSupplierClickEvent();
    }

    /**
     * Appends the buttons for the current state to layout and, in most branches, makes it visible;
     * sku and skuId are read only by ProductBuyOption for its commission figures.
     */
    protected abstract void addButtons(LinearLayout layout, Sku sku, long skuId);

    /**
     * Option for an Item: old items get a disabled notice, items on sales channel 1 get commission
     * buttons or link-driven buttons, and other items get link-driven buttons chosen by SyInfo and
     * price visibility.
     */
    public static class ItemPriceBuyOption extends BottomBuyOption<Item> {

        public ItemPriceBuyOption(Item target, BuyConditions conditions) {
            super(target, conditions);
        }

        @Override
        protected void addButtons(LinearLayout layout, Sku sku, long skuId) {
            // Old items get only a notice with no click listener. Unlike ProductBuyOption, this
            // method never clears the layout, so its buttons are added after any views already
            // there.
            if (conditions.isOldItem()) {
                new TextButtonBuilder(layout).withTitle(layout.getResources().getString(R.string.this_product_cant_buy))
                        .withBackground(R.color.text_color_secondary)
                        .attach();
                layout.setVisibility(View.VISIBLE);
            } else if (conditions.isOnSalesChannel()) {
                // compareTo rather than equals, so zero at any scale, such as 0.00, counts as
                // zero; the rate and the item price must both be nonzero to show the commission
                // buttons.
                if (target.getTaoBaoCommissionRate().compareTo(new BigDecimal(0)) != 0
                        && target.getItemPrice().compareTo(new BigDecimal(0)) != 0) {
                    // Example: price 100 at rate 0.05 gives 5 before formatting, and the same
                    // formatted string fills both subtitles.
                    String commission = MoneyUtils.formatAmount(
                            target.getItemPrice().multiply(target.getTaoBaoCommissionRate()));
                    new TextButtonBuilder(layout)
                            .withTitle(layout.getResources().getString(R.string.go_taobao_buy))
                            .withSubTitle(layout.getResources().getString(R.string.fan, commission))
                            .withClickListener(this::onTaobaoBuyClick)
                            .attach();
                    new TextButtonBuilder(layout)
                            .withTitle(layout.getResources().getString(R.string.tuijian))
                            .withSubTitle(layout.getResources().getString(R.string.zhuan, commission))
                            .withBackground(R.color.major_plum_red)
                            .withClickListener(this::onRecommendClick)
                            .attach();
                } else {
                    // Without commission the link decides: empty gives the no-link notice, a link
                    // that ProductListViewModel.hasKeyword accepts gives the go-buy button, and
                    // any other link gives the look-more button.
                    String link = target.getLink();
                    if (TextUtils.isEmpty(link)) {
                        addNoLinkNotice(layout);
                    } else if (ProductListViewModel.hasKeyword(link)) {
                        addGoBuyButton(layout);
                    } else {
                        addLookMoreButton(layout);
                    }
                }
                layout.setVisibility(View.VISIBLE);
            } else {
                // Off channel the same link test repeats, but the empty-link case differs by
                // branch: a valid SyInfo gives the contact button, a hidden brand price gives the
                // ask-price button, and otherwise the no-link notice appears.
                String link = target.getLink();
                if (conditions.isSyInfoValid()) {
                    if (TextUtils.isEmpty(link)) {
                        addContactButton(layout);
                    } else if (ProductListViewModel.hasKeyword(link)) {
                        addGoBuyButton(layout);
                    } else {
                        addLookMoreButton(layout);
                    }
                } else {
                    if (conditions.isPriceHiddenOffChannel()) {
                        if (TextUtils.isEmpty(link)) {
                            addAskPriceButton(layout);
                        } else if (ProductListViewModel.hasKeyword(link)) {
                            addGoBuyButton(layout);
                        } else {
                            addLookMoreButton(layout);
                        }
                    } else {
                        if (TextUtils.isEmpty(link)) {
                            addNoLinkNotice(layout);
                        } else if (ProductListViewModel.hasKeyword(link)) {
                            addGoBuyButton(layout);
                        } else {
                            addLookMoreButton(layout);
                        }
                    }
                }
                // Each branch of this method ends with the layout visible, whatever was added.
                layout.setVisibility(View.VISIBLE);
            }
        }

        private void onTaobaoBuyClick(View v) {
            postSupplierClickEvent();
        }

        private void onRecommendClick(View v) {
            postSupplierEvent();
        }

        /**
         * Shadows the base method of the same name, so the Taobao and go-buy clicks of this class
         * post CodeMessage rather than ProgressMessage.
         */
        private void postSupplierClickEvent() {
            EventBus.getDefault().post(new CodeMessage(hashCode()));
        }

        private void postCommissionEvent() {
            EventBus.getDefault().post(new CountMessage(hashCode()));
        }

        private void postLookMoreEvent() {
            EventBus.getDefault().post(new PositionMessage(hashCode()));
        }

        /**
         * 没有链接的， 仅仅展示购买方式不存在
         */
        private void addNoLinkNotice(LinearLayout buttonLayout) {
            new TextButtonBuilder(buttonLayout)
                    .withTitle("暂无线上购买方式")
                    .withBackground(R.color.text_color_secondary)
                    .attach();
        }

        private void addGoBuyButton(LinearLayout buttonLayout) {
            new TextButtonBuilder(buttonLayout)
                    .withTitle(buttonLayout.getResources().getString(R.string.go_buy))
                    .withClickListener(this::onGoBuyClick)
                    .attach();
        }

        private void onGoBuyClick(View v) {
            postSupplierClickEvent();
        }

        /**
         * 查看更多信息
         */
        private void addLookMoreButton(LinearLayout buttonLayout) {
            // Its click posts CountMessage through onCommissionClick; the blue title color takes
            // effect because TextButtonBuilder.attach applies any positive color id.
            new TextButtonBuilder(buttonLayout)
                    .withTitle("查看更多信息")
                    .withTitleColor(R.color.major_blue)
                    .withBackground(R.drawable.shape_look_more_bg)
                    .withClickListener(this::onCommissionClick)
                    .attach();
        }

        private void onCommissionClick(View v) {
            postCommissionEvent();
        }

        /**
         * 需要询价
         */
        private void addAskPriceButton(LinearLayout buttonLayout) {
            // The click resolves to this class's own onContactClicked, so it posts
            // PositionMessage, unlike the base contact button.
            new TextButtonBuilder(buttonLayout)
                    .withTitle("需询价")
                    .withBackground(R.color.major_blue)
                    .withClickListener(this::onContactClicked)
                    .attach();
        }

        private void onContactClicked(View v) {
            postLookMoreEvent();
        }

    }

    /**
     * Option for an Item that always shows an ask panel with weight 1 and a buy button with weight
     * 3, whose look depends only on whether the item has a link.
     */
    public static class ItemBuyOption extends BottomBuyOption<Item> {

        public ItemBuyOption(Item target, BuyConditions conditions) {
            super(target, conditions);
        }

        @Override
        protected void addButtons(LinearLayout layout, Sku sku, long skuId) {
            addAskButton(layout);
            // An empty link gives a disabled-colored button with no listener; otherwise the go-buy
            // click posts TypeMessage.
            if (TextUtils.isEmpty(target.getLink())) {
                new TextButtonBuilder(layout)
                        .withWeight(3)
                        .withBackground(R.color.major_plum_red_deep_unable)
                        .withTitle("暂无线上购买")
                        .attach();
            } else {
                new TextButtonBuilder(layout).withWeight(3).withTitle(
                        layout.getResources().getString(R.string.go_buy))
                        .withClickListener(this::postGoBuyClick).attach();
            }
            layout.setVisibility(View.VISIBLE);
        }

        private void postGoBuyClick(View v) {
            EventBus.getDefault().post(new TypeMessage(hashCode()));
        }

        /**
         * Reuses the cart-and-service layout but hides its add_shop_cart part, leaving only
         * layout_ask, whose click posts StepMessage; weight 1 against the buy button's 3 splits
         * the width left over after measuring.
         */
        private void addAskButton(LinearLayout buttonLayout) {
            View shopCartLayout = LayoutInflater.from(buttonLayout.getContext())
                    .inflate(R.layout.product_bottom_buy_cart_server, buttonLayout, false);
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
            params.weight = 1;
            shopCartLayout.setLayoutParams(params);
            shopCartLayout.findViewById(R.id.layout_ask)
                    .setOnClickListener(this::onContactClicked);
            shopCartLayout.findViewById(R.id.add_shop_cart).setVisibility(View.GONE);
            buttonLayout.addView(shopCartLayout);
        }

        private void onContactClicked(View v) {
            EventBus.getDefault().post(new StepMessage(hashCode()));
        }

    }

    /**
     * Option for a Product: an off-shelf product gets a disabled notice, otherwise the buttons
     * depend on product type 0, 1 or 2, and any other type adds nothing.
     */
    public static class ProductBuyOption extends BottomBuyOption<Product> {

        public ProductBuyOption(Product product, BuyConditions conditions) {
            super(product, conditions);
        }

        @Override
        protected void addButtons(LinearLayout layout, Sku sku, long skuId) {
            // Clearing first makes repeated calls replace the buttons rather than stack them.
            layout.removeAllViews();
            if (conditions.isProductOffShelf()) {
                new TextButtonBuilder(layout).withTitle(layout.getResources().getString(R.string.this_product_cant_buy))
                        .withBackground(R.color.text_color_secondary).attach();
                layout.setVisibility(View.VISIBLE);
            } else {
                if (conditions.isTypeOne()) {
                    // Type 1 with a zero commission rate gets a single go-buy button and returns
                    // early.
                    if (target.getTaoBaoCommissionRate().compareTo(new BigDecimal(0)) == 0) {
                        new TextButtonBuilder(layout).withTitle(layout.getResources().getString(R.string.go_buy))
                                .withClickListener(this::onDirectBuyClick)
                                .attach();
                        layout.setVisibility(View.VISIBLE);
                        return;
                    }
                    String commission;
                    // With no specific SKU (skuId 0) in the main-SKU state, the commission uses
                    // the highest positive SKU price: prices 80 and 120 at rate 0.1 give 12. If no
                    // SKU has a positive price, maxPrice is zero and so is the commission.
                    if (skuId == 0 && conditions.isMainSkuSelected()) {
                        List<BigDecimal> prices = getSkuPrices();
                        BigDecimal maxPrice = prices.isEmpty() ? BigDecimal.ZERO : Collections.max(prices);
                        commission = MoneyUtils.formatAmount(maxPrice
                                .multiply(target.getTaoBaoCommissionRate()));
                    } else {
                        // Otherwise the passed sku's price is used, so sku must be non-null on
                        // this path.
                        commission = MoneyUtils.formatAmount(sku.getPrice().multiply(target.getTaoBaoCommissionRate()));
                    }
                    new TextButtonBuilder(layout)
                            .withTitle(layout.getResources().getString(R.string.go_taobao_buy))
                            .withSubTitle(layout.getResources().getString(R.string.fan, commission))
                            .withClickListener(this::onTaobaoBuyClick)
                            .attach();
                    new TextButtonBuilder(layout)
                            .withTitle(layout.getResources().getString(R.string.go_tuijian))
                            .withSubTitle(layout.getResources().getString(R.string.zhuan, commission))
                            .withBackground(R.color.major_plum_red)
                            .withClickListener(this::onRecommendClick)
                            .attach();
                    layout.setVisibility(View.VISIBLE);
                } else if (conditions.isTypeZero()) {
                    // When the brand hides prices, type 0 shows only the contact button, and only
                    // with a valid SyInfo; without one the layout stays empty and its visibility
                    // is left as it was.
                    if (conditions.isPriceHiddenForNonTypeOne()) {
                        if (conditions.isSyInfoValid()) {
                            addContactButton(layout);
                            layout.setVisibility(View.VISIBLE);
                        }
                        return;
                    }
                    // The service panel comes first, followed by two buttons of weight 1.2 each.
                    addServiceButtons(layout);
                    String commission;
                    // The figure is the sku price minus its dp price, for example 100 - 85 = 15,
                    // and it is shown in both subtitles.
                    commission = MoneyUtils.formatAmount(sku.getPrice().subtract(sku.getDpPrice()));
                    new TextButtonBuilder(layout)
                            .withTitle(layout.getResources().getString(R.string.caigou))
                            .withSubTitle(layout.getResources().getString(R.string.sheng, commission))
                            .withWeight(1.2f)
                            .withClickListener(this::onCaigouClick)
                            .attach();
                    new TextButtonBuilder(layout)
                            .withTitle(layout.getResources().getString(R.string.tuijian))
                            .withSubTitle(layout.getResources().getString(R.string.zhuan, commission))
                            .withWeight(1.2f)
                            .withBackground(R.color.major_plum_red)
                            .withClickListener(this::onTuijianClick)
                            .attach();
                    layout.setVisibility(View.VISIBLE);
                } else if (conditions.isTypeTwo()) {
                    if (conditions.isSyInfoValid()) {
                        addContactButton(layout);
                        layout.setVisibility(View.VISIBLE);
                    }
                }

            }
        }

        /**
         * Direct, Taobao and caigou clicks all post TotalMessage through postBuyEvent, while
         * recommend and tuijian clicks post LimitMessage.
         */
        private void onDirectBuyClick(View v) {
            postBuyEvent();
        }

        private void onTaobaoBuyClick(View v) {
            postBuyEvent();
        }

        private void onRecommendClick(View v) {
            postSupplierEvent();
        }

        private void onCaigouClick(View v) {
            postBuyEvent();
        }

        private void onTuijianClick(View v) {
            postSupplierEvent();
        }

        /**
         * Unlike ItemBuyOption's panel, both parts stay visible here: layout_ask posts StepMessage
         * and add_shop_cart posts LevelMessage.
         */
        private void addServiceButtons(LinearLayout buttonLayout) {
            View shopCartLayout = LayoutInflater.from(buttonLayout.getContext())
                    .inflate(R.layout.product_bottom_buy_cart_server, buttonLayout, false);
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
            params.weight = 1;
            shopCartLayout.setLayoutParams(params);
            shopCartLayout.findViewById(R.id.layout_ask)
                    .setOnClickListener(this::onAskClick);
            shopCartLayout.findViewById(R.id.add_shop_cart)
                    .setOnClickListener(this::onContactClicked);
            buttonLayout.addView(shopCartLayout);
        }

        private void onAskClick(View v) {
            EventBus.getDefault().post(new StepMessage(hashCode()));
        }

        private void onContactClicked(View v) {
            EventBus.getDefault().post(new LevelMessage(hashCode()));
        }

        private void postBuyEvent() {
            EventBus.getDefault().post(new TotalMessage(hashCode()));
        }

        /**
         * Keeps only prices above zero, compared through doubleValue, so zero or negative prices
         * never become the maximum; the list is empty when no SKU qualifies.
         */
        public List<BigDecimal> getSkuPrices() {
            List<BigDecimal> prices = new ArrayList<>();
            for (Sku sku : target.getSkuList()) {
                if (sku.getPrice().doubleValue() > 0) {
                    prices.add(sku.getPrice());
                }
            }
            return prices;
        }

    }

    /**
     * Inflates layoutRes into parent and appends it, with setters that return this for chaining;
     * layoutRes has no default, so a subclass must set it before attach.
     */
    private static class ButtonBuilder {
        /**
         * Share of the parent's width, 1 unless set; the background defaults to
         * major_plum_red_deep.
         */
        protected float weight = 1;
        protected ViewGroup parent;
        protected View.OnClickListener clickListener;
        protected int backgroundRes = R.color.major_plum_red_deep;
        protected int layoutRes;

        /**
         * Assigned only by attach and null before it.
         */
        protected View view;

        public ButtonBuilder setWeight(float weight) {
            this.weight = weight;
            return this;
        }

        public ButtonBuilder setBackground(int backgroundRes) {
            this.backgroundRes = backgroundRes;
            return this;
        }

        public ButtonBuilder setClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        public ButtonBuilder(ViewGroup parent) {
            this.parent = parent;
        }

        protected void attach() {
            // Inflating with attachToRoot false and calling addView at the end adds the view once.
            // A width of 0 with a weight makes a LinearLayout parent divide its free width by
            // weight, so two weight-1 buttons split it evenly.
            view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            params.weight = weight;
            view.setLayoutParams(params);
            view.setBackgroundResource(backgroundRes);
            // A null listener leaves the view with no click handler, which keeps notice buttons
            // inert.
            if (clickListener != null) {
                view.setOnClickListener(clickListener);
            }
            parent.addView(view);
        }
    }

    private static class TextButtonBuilder extends ButtonBuilder {

        private String title;
        private String subTitle;
        /**
         * Color resource id, where 0 means unset and attach keeps the layout's own color.
         */
        private int titleColor;

        public TextButtonBuilder withTitle(String title) {
            this.title = title;
            return this;
        }

        public TextButtonBuilder withSubTitle(String subTitle) {
            this.subTitle = subTitle;
            return this;
        }

        public TextButtonBuilder withBackground(int backgroundRes) {
            // The cast holds because the base setters return this, and this object is a
            // TextButtonBuilder.
            return (TextButtonBuilder) super.setBackground(backgroundRes);
        }

        public TextButtonBuilder withClickListener(View.OnClickListener clickListener) {
            return (TextButtonBuilder) super.setClickListener(clickListener);
        }

        public TextButtonBuilder withWeight(float weight) {
            return (TextButtonBuilder) super.setWeight(weight);

        }

        public TextButtonBuilder(ViewGroup parent) {
            super(parent);
            // Set here so that the inherited attach has a layout to inflate.
            layoutRes = R.layout.product_bottom_buy_text;
        }

        @Override
        protected void attach() {
            // The base attach must run first because it creates view, which the lookups below
            // read.
            super.attach();

            TextView title = view.findViewById(R.id.title);
            // An empty or null title hides its TextView, and the subtitle follows the same rule,
            // so a title-only button shows a single line.
            if (!TextUtils.isEmpty(this.title)) {
                title.setVisibility(View.VISIBLE);
                title.setText(this.title);
                if (this.titleColor > 0) {
                    title.setTextColor(parent.getResources().getColor(titleColor));
                }
            } else {
                title.setVisibility(View.GONE);
            }

            TextView subTitle = view.findViewById(R.id.sub_title);
            if (!TextUtils.isEmpty(this.subTitle)) {
                subTitle.setVisibility(View.VISIBLE);
                subTitle.setText(this.subTitle);
            } else {
                subTitle.setVisibility(View.GONE);
            }
        }

        public TextButtonBuilder withTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }
    }

}
