/*
 * Sort and filter bar above search results with three tabs. The complex and new tabs each open a
 * channel panel (all, VIP, outline), and the price tab opens a panel with ascending, descending
 * and commission sorts. Choices live in complexType, newType, priceSelected and priceOrder, and an
 * option tapped in one tab clears the others. Every option tap, and a tap on either border view,
 * runs dismiss. dismiss hides the panels, restyles the tab labels and arrows, and reports the
 * active choice to the listener. selectChannel sets the complex channel from outside without
 * notifying the listener.
 */
package com.telbenex.android.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbenex.android.R;
import com.telbenex.android.common.entity.item.PurchaseType;
import com.telbenex.android.common.track.util.FilterTrackHelper;

/**
 * 购买来源view
 */

public class PurchaseTypeView extends LinearLayout {

    @BindView(R.id.complex_layout)
    View mChannelContainer;

    @BindView(R.id.price_container)
    View mPriceContainer;

    @BindView(R.id.text_complex)
    TextView mComplexTextView;

    @BindView(R.id.image_complex)
    ImageView mComplexImageView;

    @BindView(R.id.text_new)
    TextView mNewTextView;

    @BindView(R.id.image_new)
    ImageView mNewImageView;

    @BindView(R.id.text_price)
    TextView mPriceTextView;

    @BindView(R.id.image_price)
    ImageView mPriceImageView;

    @BindView(R.id.text_filter)
    TextView mFilterTextView;

    @BindView(R.id.text_all)
    TextView mChannelAll;

    @BindView(R.id.text_vip)
    TextView mChannelVip;

    @BindView(R.id.text_outline)
    TextView mChannelOutline;

    @BindView(R.id.text_price_up)
    TextView mPriceUpTextView;

    @BindView(R.id.text_price_down)
    TextView mPriceDownTextView;

    @BindView(R.id.text_price_commission)
    TextView mPriceCommissionTextView;

    private OnFilterChangeListener changeListener;

    /**
     * Channel chosen under the complex tab, or null when that tab holds no choice.
     */
    private PurchaseType complexType;
    private PurchaseType newType;
    /**
     * priceSelected decides whether price is reported. priceOrder decides which price option is
     * highlighted and reported: 0 ascending, 1 descending, 2 commission, -1 none.
     */
    private boolean priceSelected = false;
    private int priceOrder = -1;
    // 0: complex tab, 1: new tab, 2: price tab, -1: none
    private int currentTab = 0;

    public PurchaseTypeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PurchaseTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflates into this layout, so ButterKnife finds the child views right after.
        inflate(context, R.layout.search_item_result_purchase_type_view, this);

        ButterKnife.bind(this);
    }

    public void setChangeListener(OnFilterChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public boolean isExpanded() {
        // True while either panel is open.
        return mChannelContainer.getVisibility() == VISIBLE || mPriceContainer.getVisibility() == VISIBLE;
    }

    /**
     * Closes the panels without restyling them or notifying the listener, unlike dismiss.
     */
    public void hideContainers() {
        mChannelContainer.setVisibility(GONE);
        mPriceContainer.setVisibility(GONE);
    }

    public void selectChannel(int channel) {
        // 0 selects all, 1 VIP and anything else outline. Only newType is cleared; price state is
        // kept and nothing is reported.
        if (channel == 0) {
            complexType = PurchaseType.ALL;
        } else if (channel == 1) {
            complexType = PurchaseType.VIP;
        } else {
            complexType = PurchaseType.OUTLINE;
        }

        newType = null;

        updateTexts();
    }

    public void setUseFilter(boolean useFilter) {
        styleText(mFilterTextView, useFilter, false);
    }

    @OnClick(R.id.sort_type_complex_layout)
    public void onClickComplexLayout(View view) {
        // Opening a tab only highlights its stored choice. State changes only when an option is
        // tapped.
        currentTab = 0;
        mChannelContainer.setVisibility(VISIBLE);
        mPriceContainer.setVisibility(GONE);

        setChildChannelFilterUI(complexType);
        updateIndicators();
    }

    @OnClick(R.id.sort_type_new_layout)
    public void onClickNewLayout(View view) {
        currentTab = 1;
        mChannelContainer.setVisibility(VISIBLE);
        mPriceContainer.setVisibility(GONE);

        setChildChannelFilterUI(newType);
        updateIndicators();
    }

    @OnClick(R.id.sort_type_price_layout)
    public void onClickPriceLayout(View view) {
        currentTab = 2;
        mChannelContainer.setVisibility(GONE);
        mPriceContainer.setVisibility(VISIBLE);

        setChildPriceFilterUI(priceOrder);
        updateIndicators();
    }

    private void updateIndicators() {
        styleImage(mComplexImageView, complexType != null, currentTab == 0);
        styleImage(mNewImageView, newType != null, currentTab == 1);
        styleImage(mPriceImageView, priceSelected, currentTab == 2);
    }

    @OnClick(R.id.filter_layout)
    public void inClickFilterLayout() {
        if (changeListener != null) {
            changeListener.onFilterClicked();
        }
    }

    @OnClick(R.id.channel_all)
    public void onClickAll(View view) {
        // Both channel tabs share this panel, so currentTab decides which selection is written. If
        // currentTab is neither 0 nor 1, no channel is stored, but price state is still cleared.
        if (currentTab == 0) {
            complexType = PurchaseType.ALL;
            newType = null;

            setChildChannelFilterUI(complexType);
            // Tracking receives the tab and the option index (0 all, 1 VIP, 2 outline).
            FilterTrackHelper.trackComplexChannelAll(view, 0, 0);
        } else if (currentTab == 1) {
            newType = PurchaseType.ALL;
            complexType = null;

            setChildChannelFilterUI(newType);
            FilterTrackHelper.trackNewChannelAll(view, 1, 0);
        }

        priceSelected = false;
        priceOrder = -1;

        dismiss();
    }

    @OnClick(R.id.channel_vip)
    public void onClickVip(View view) {
        if (currentTab == 0) {
            complexType = PurchaseType.VIP;
            newType = null;

            setChildChannelFilterUI(complexType);
            FilterTrackHelper.trackComplexChannelVip(view, 0, 1);
        } else if (currentTab == 1) {
            newType = PurchaseType.VIP;
            complexType = null;

            setChildChannelFilterUI(newType);
            FilterTrackHelper.trackNewChannelVip(view, 1, 1);
        }

        priceSelected = false;
        priceOrder = -1;

        dismiss();
    }

    @OnClick(R.id.channel_outline)
    public void onClickOutline(View view) {
        if (currentTab == 0) {
            complexType = PurchaseType.OUTLINE;
            newType = null;

            setChildChannelFilterUI(complexType);
            FilterTrackHelper.trackComplexChannelOutline(view, 0, 2);
        } else if (currentTab == 1) {
            newType = PurchaseType.OUTLINE;
            complexType = null;

            setChildChannelFilterUI(newType);
            FilterTrackHelper.trackNewChannelOutline(view, 1, 2);
        }

        priceSelected = false;
        priceOrder = -1;


        dismiss();
    }

    @OnClick(R.id.price_up_text)
    public void onClickPriceUp(View view) {
        // A price sort replaces any channel choice in either tab.
        complexType = null;
        newType = null;

        priceSelected = true;
        priceOrder = 0;

        setChildPriceFilterUI(priceOrder);
        FilterTrackHelper.trackPriceUp(view, 2, true);
        dismiss();
    }

    @OnClick(R.id.price_down_text)
    public void onClickPriceDown(View view) {
        complexType = null;
        newType = null;

        priceSelected = true;
        priceOrder = 1;

        setChildPriceFilterUI(priceOrder);
        FilterTrackHelper.trackPriceDown(view, 2, false);
        dismiss();
    }

    @OnClick(R.id.price_commission_text)
    public void onClickPriceCommission(View view) {
        complexType = null;
        newType = null;

        priceSelected = true;
        priceOrder = 2;

        setChildPriceFilterUI(priceOrder);
        FilterTrackHelper.trackPriceCommission(view);
        dismiss();
    }

    private void setChildChannelFilterUI(PurchaseType purchaseType) {
        styleText(mChannelAll, purchaseType == PurchaseType.ALL, true);
        styleText(mChannelVip, purchaseType == PurchaseType.VIP, true);
        styleText(mChannelOutline, purchaseType == PurchaseType.OUTLINE, true);
    }

    private void setChildPriceFilterUI(int priceOrder) {
        styleText(mPriceUpTextView, priceOrder == 0, true);
        styleText(mPriceDownTextView, priceOrder == 1, true);
        styleText(mPriceCommissionTextView, priceOrder == 2, true);
    }

    private void updateTexts() {
        styleText(mComplexTextView, complexType != null, false);
        styleText(mNewTextView, newType != null, false);
        styleText(mPriceTextView, priceSelected, false);
        // After restyling, no tab counts as current, so all three arrows show their closed
        // variant.
        currentTab = -1;
        updateIndicators();
    }

    private void styleText(TextView textView, boolean selected, boolean usePrimary) {
        textView.setTextColor(selected ? getResources().getColor(R.color.major_blue)
                : getResources().getColor(usePrimary ? R.color.text_color_primary : R.color.text_color_secondary));
        textView.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    private void styleImage(ImageView imageView, boolean selected, boolean isCurrentTab) {
        // Selected tabs use the sort_*_blue icons and unselected tabs the purchase_type_filter
        // icons. The current tab gets the up variant and the others the down variant.
        imageView.setImageResource(selected ? isCurrentTab ? R.drawable.icon_sort_up_blue : R.drawable.icon_sort_down_blue :
                isCurrentTab ? R.drawable.icon_purchase_type_filter_up : R.drawable.icon_purchase_type_filter_down);
    }

    @OnClick({R.id.border_view, R.id.border_view2})
    public void dismiss() {
        mChannelContainer.setVisibility(View.GONE);
        mPriceContainer.setVisibility(View.GONE);

        // Runs before the callbacks, so the bar already shows the new state when the listener
        // reacts.
        updateTexts();

        if (changeListener == null) {
            return;
        }

        // Each choice is checked on its own. After an option tap only one is set, but
        // selectChannel can leave a complex type and a price sort set together, and then both are
        // reported.
        if (complexType != null) {
            changeListener.onTypeSelected(0, complexType, false);
        }

        if (newType != null) {
            changeListener.onTypeSelected(1, newType, false);
        }

        if (priceSelected) {
            // Price is reported as tab 2 with ascending true for order 0 and false for order 1,
            // and as tab 12 for the commission order. The type argument is VIP in every case.
            switch (priceOrder) {
                case 0:
                    changeListener.onTypeSelected(2, PurchaseType.VIP, true);
                    break;

                case 1:
                    changeListener.onTypeSelected(2, PurchaseType.VIP, false);
                    break;

                case 2:
                    changeListener.onTypeSelected(12, PurchaseType.VIP, false);
                    break;
            }
        }
    }

    /**
     * Receives the active choice each time dismiss runs, and taps on the filter button.
     */
    public interface OnFilterChangeListener {

        /**
         * tab is 0 or 1 for the channel tabs, 2 for the price order and 12 for commission.
         * ascending is true only for the ascending price sort.
         */
        void onTypeSelected(int tab, PurchaseType type, boolean ascending);

        void onFilterClicked();
    }
}
