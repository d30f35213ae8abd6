/*
 * Drives the bottom purchase bar of a product screen, whose direct children are alternative button
 * layouts. setType maps a type code to one child index, then looks up the buttons inside that
 * child and shows only that child. It then sets texts, colours and click listeners according to
 * the full code. Each click posts an EventBus message that carries this view's hashCode, so a
 * subscriber can tell which bar sent it. The hint, visibility and hide setters use fields that
 * only setType fills, so they depend on setType having run first.
 */
package com.telbenex.android.ui.product.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telbenex.android.R;
import com.telbenex.android.event.CodeMessage;
import com.telbenex.android.event.CountMessage;
import com.telbenex.android.event.LevelMessage;
import com.telbenex.android.event.LimitMessage;
import com.telbenex.android.event.PositionMessage;
import com.telbenex.android.event.ProgressMessage;
import com.telbenex.android.event.StepMessage;
import com.telbenex.android.event.TotalMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * 商品详情中的购买按钮组
 */
public class BottomBuyView extends RelativeLayout {
    /**
     * These button fields point into the currently selected child and are replaced on every
     * setType; they stay null until the first one.
     */
    private LinearLayout caigouLayout;
    private LinearLayout tuijianLayout;
    private TextView caigouTv;
    private TextView tuijianTv;
    private TextView tuijianHintTv;
    private LinearLayout askLayout;
    private ViewGroup addCartLayout;
    private TextView caigouHintTv;

    /**
     * Holds the full code (e.g. 35), whereas viewIndex holds the child position derived from it.
     */
    private int type;
    private LinearLayout carLayout;
    /**
     * Position of the only visible child, and the only subtree that findChildView searches.
     */
    private int viewIndex;

    @BindView(R.id.dp_product)
    View mDpProductLayout;
    @BindView(R.id.tb_product)
    View mTbProductLayout;
    @BindView(R.id.tb_item)
    View mTbItemLayout;
    @BindView(R.id.brand_item)
    View mBrandItemLayout;

    public BottomBuyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Type defaults to 1, but nothing is looked up or shown until setType runs.
        type = 1;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding waits for onFinishInflate because the XML children are not attached yet while
        // the constructor runs.
        ButterKnife.bind(this);
        initViews();
    }

    @SuppressLint("WrongConstant")
    public void setType(int type) {
        this.type = type;
        // 10~19、30~39、40~49 分别使用第 1、3、4 个子布局
        viewIndex = this.type;
        // Worked example: 35 gives index 3, 11 gives 1 and 42 gives 4, while 2 stays at 2; any
        // code outside the three ranges is used directly as the index.
        if (this.type >= 10 && this.type < 20) viewIndex = 1;
        if (this.type >= 30 && this.type < 40) viewIndex = 3;
        if (this.type >= 40 && this.type < 50) viewIndex = 4;

        // The order matters: viewIndex must be set before bindViews searches that child, and
        // bindViews must run before applyType, whose branches use the fields it fills.
        bindViews();
        applyType(this.type);
    }

    private void applyType(int type) {
        this.type = type;
        // With viewIndex 3, the fourth child becomes VISIBLE and every other child becomes GONE.
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            view.setVisibility((i == viewIndex) ? View.VISIBLE : View.GONE);
        }
        // Codes 0 to 2 only attach listeners and keep the layout's own texts. The 3x and 4x codes
        // go to sub-switches that restyle buttons, and 11 leaves a single buy button. Codes
        // without a case, such as 10 or 12, only change which child is visible. Codes 3 and 4
        // reach the sub-switches but hit their empty defaults.
        switch (type) {
            case 0:
                bindAllListeners();
                break;
            case 1:
                bindType1Listeners();
                break;
            case 2:
                bindType2Listeners();
                break;
            case 3:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
                updateType3Buttons();
                break;
            case 4:
            case 41:
            case 42:
            case 43:
                updateActionButtons();
                break;
            case 5:
                showContainer();
                break;
            case 6:
                handleTypeSix();
                break;
            case 7:
                showContactButton();
                break;
            case 11:
                showBuyOnly();
                break;
            default:
        }

    }

    private void handleTypeSix() {

    }

    private void showContainer() {
        setVisibility(View.VISIBLE);
    }

    /**
     * The result depends on the code: 41 shows only the inquiry button, 42 shows buy plus inquiry,
     * and 43 shows look-more plus inquiry.
     */
    private void updateActionButtons() {
        switch (type) {
            case 41:
                showInquiryButton();
                caigouLayout.setVisibility(View.GONE);
                break;
            case 42:
                showBuyButton();
                showInquiryButton();
                break;
            case 43:
                showLookMoreButton();
                showInquiryButton();
                break;
            default:
        }
    }

    /**
     * Here 31 shows look-more alone, 32 shows contact alone, 33 shows contact plus look-more, 34
     * and 35 show buy plus contact, and 36 shows buy alone.
     */
    private void updateType3Buttons() {
        switch (type) {
            case 31:
                showLookMoreButton();
                tuijianLayout.setVisibility(View.GONE);
                break;
            case 32:
                showContactButton();
                caigouLayout.setVisibility(View.GONE);
                break;
            case 33:
                showContactButton();
                showLookMoreButton();
                break;
            case 34:
            case 35:
                showBuyButton();
                showContactButton();
                break;
            case 36:
                showBuyButton();
                tuijianLayout.setVisibility(View.GONE);
                break;
            default:
        }
    }

    /**
     * Restyles the caigou slot and forces it VISIBLE, which undoes any earlier GONE on that slot.
     */
    private void showBuyButton() {
        caigouTv.setText("去购买");
        caigouTv.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        caigouLayout.setBackgroundResource(R.color.major_plum_red);
        caigouLayout.setVisibility(View.VISIBLE);
        caigouLayout.setOnClickListener(v -> onBuyClicked());
    }

    private void onBuyClicked() {
        // This CodeMessage is also what the type 2 caigou listener posts, so subscribers cannot
        // tell these two clicks apart by message class.
        EventBus.getDefault().post(new CodeMessage(hashCode()));
    }

    /**
     * Uses the same caigou slot as showBuyButton, so whichever of the two runs last sets the text,
     * colour and listener.
     */
    private void showLookMoreButton() {
        caigouTv.setText("查看更多信息");
        caigouTv.setTextColor(ContextCompat.getColor(getContext(), R.color.major_blue));
        caigouLayout.setBackgroundResource(R.drawable.shape_look_more_bg);
        caigouLayout.setVisibility(View.VISIBLE);
        caigouLayout.setOnClickListener(v -> onLookMoreClicked());
    }

    private void onLookMoreClicked() {
        EventBus.getDefault().post(new CountMessage(hashCode()));
    }

    /**
     * Shares the tuijian slot with showInquiryButton; a later call to either replaces the text and
     * listener set by the other.
     */
    private void showContactButton() {
        tuijianTv.setText("联系供应商");
        tuijianTv.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        tuijianLayout.setBackgroundResource(R.color.major_blue);
        tuijianLayout.setVisibility(View.VISIBLE);
        tuijianLayout.setOnClickListener(v -> onContactSupplierClicked());
    }

    private void onContactSupplierClicked() {
        EventBus.getDefault().post(new ProgressMessage(hashCode()));
    }

    private void showInquiryButton() {
        tuijianTv.setText("需询价");
        tuijianTv.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        tuijianLayout.setBackgroundResource(R.color.major_blue);
        tuijianLayout.setVisibility(View.VISIBLE);
        tuijianLayout.setOnClickListener(v -> onInquiryPriceClicked());
    }

    private void onInquiryPriceClicked() {
        EventBus.getDefault().post(new PositionMessage(hashCode()));
    }

    /**
     * Only listeners are attached; the texts and colours come from the selected child's layout.
     */
    private void bindType2Listeners() {
        caigouLayout.setOnClickListener(v -> onBuyCartClicked());
        tuijianLayout.setOnClickListener(v -> onBuyActionClicked());
    }

    private void onBuyCartClicked() {
        EventBus.getDefault().post(new CodeMessage(hashCode()));
    }

    private void onBuyActionClicked() {
        EventBus.getDefault().post(new LimitMessage(hashCode()));
    }

    private void bindType1Listeners() {
        caigouLayout.setOnClickListener(v -> onType1BuyClicked());
        tuijianLayout.setOnClickListener(v -> onAskClicked());
    }

    private void onType1BuyClicked() {
        EventBus.getDefault().post(new TotalMessage(hashCode()));
    }

    private void onAskClicked() {
        EventBus.getDefault().post(new LimitMessage(hashCode()));
    }

    /**
     * Unlike showBuyButton, this keeps the layout's colours and background and does not touch
     * caigou visibility; it only hides the hint and the tuijian slot.
     */
    private void showBuyOnly() {
        caigouTv.setText("去购买");
        caigouHintTv.setVisibility(View.GONE);
        tuijianLayout.setVisibility(View.GONE);
        caigouLayout.setOnClickListener(v -> onBuyOnlyClicked());
    }

    private void onBuyOnlyClicked() {
        EventBus.getDefault().post(new TotalMessage(hashCode()));
    }

    /**
     * Only code 0 attaches listeners to the add-to-cart and ask layouts; no other code in this
     * class gives them one.
     */
    private void bindAllListeners() {
        caigouLayout.setOnClickListener(v -> onPrimaryBuyClicked());
        tuijianLayout.setOnClickListener(v -> onSecondaryClicked());
        addCartLayout.setOnClickListener(v -> onAddToCartClicked());
        askLayout.setOnClickListener(v -> onAskSupplierClicked());
    }

    private void onPrimaryBuyClicked() {
        EventBus.getDefault().post(new TotalMessage(hashCode()));
    }

    private void onSecondaryClicked() {
        EventBus.getDefault().post(new LimitMessage(hashCode()));
    }

    private void onAddToCartClicked() {
        EventBus.getDefault().post(new LevelMessage(hashCode()));
    }

    private void onAskSupplierClicked() {
        EventBus.getDefault().post(new StepMessage(hashCode()));
    }

    /**
     * Hides the caigou slot, the cart controls and the recommend hint, but then shows the contact
     * button, so the tuijian slot stays in use. setType must have run first, or these fields are
     * still null.
     */
    public void hideAllButtons() {
        caigouLayout.setVisibility(View.GONE);
        addCartLayout.setVisibility(View.GONE);
        askLayout.setVisibility(View.GONE);
        tuijianHintTv.setVisibility(View.GONE);
        carLayout.setVisibility(View.GONE);
        showContactButton();
    }

    public void setBuyHintText(String prefix) {
        // Before setType binds the views, this returns silently without changing anything.
        if (caigouHintTv == null) return;
        caigouHintTv.setText(getBuyHintText(prefix));
    }

    public void setRecommendHintText(String prefix) {
        if (tuijianHintTv == null) return;
        tuijianHintTv.setText(getRecommendHintText(prefix));
    }

    /**
     * The prefix is passed as the resource's format argument. Code 0 uses R.string.sheng, codes 1
     * and 2 use R.string.fan, and every other code returns an empty string, which clears the hint.
     */
    private String getBuyHintText(String prefix) {
        String hintText = "";
        switch (type) {
            case 0:
                hintText = getResources().getString(R.string.sheng, prefix);
                break;
            case 1:
                hintText = getResources().getString(R.string.fan, prefix);
                break;
            case 2:
                hintText = getResources().getString(R.string.fan, prefix);
                break;
            default:
        }
        return hintText;
    }

    /**
     * Codes 0, 1 and 2 all format R.string.zhuan; any other code yields an empty hint.
     */
    private String getRecommendHintText(String prefix) {
        String hintText = "";
        switch (type) {
            case 0:
                hintText = getResources().getString(R.string.zhuan, prefix);
                break;
            case 1:
                hintText = getResources().getString(R.string.zhuan, prefix);
                break;
            case 2:
                hintText = getResources().getString(R.string.zhuan, prefix);
                break;
            default:
        }
        return hintText;
    }

    /**
     * Expects View.VISIBLE, INVISIBLE or GONE, and unlike the text setters it has no null guard.
     */
    public void setRecommendHintVisible(int visible) {
        tuijianHintTv.setVisibility(visible);
    }

    public void setBuyHintVisible(int visible) {
        caigouHintTv.setVisibility(visible);
    }

    public void setRecommendLayoutVisible(int visible) {
        tuijianLayout.setVisibility(visible);
    }

    /**
     * Searches only the child at viewIndex, so an id that exists only in another child gives null.
     */
    public View findChildView(int rid) {
        View current = getChildAt(viewIndex);
        return current.findViewById(rid);
    }

    /**
     * Any id that is absent from the selected child leaves its field null, and a later call that
     * uses that field then throws.
     */
    private void bindViews() {
        caigouTv = (TextView) findChildView(R.id.tv_caigou);
        caigouHintTv = (TextView) findChildView(R.id.tv_caigou_hint);
        tuijianTv = (TextView) findChildView(R.id.tv_tuijian);
        tuijianHintTv = (TextView) findChildView(R.id.tv_tuijian_hint);
        askLayout = (LinearLayout) findChildView(R.id.layout_ask);
        addCartLayout = (LinearLayout) findChildView(R.id.ll_add_shop_cart);
        tuijianLayout = (LinearLayout) findChildView(R.id.ll_tuijian);
        caigouLayout = (LinearLayout) findChildView(R.id.ll_caigou);
        carLayout = (LinearLayout) findChildView(R.id.car_layout);
    }

    private void initViews() {

    }
}
