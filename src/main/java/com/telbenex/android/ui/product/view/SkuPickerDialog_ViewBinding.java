/*
 * ButterKnife binding for SkuPickerDialog. The constructor looks up each required view in source
 * and stores it in the dialog's fields. For six views it also installs a debouncing click listener
 * that calls the matching dialog method. Those six clicked views are kept in this binding's own
 * fields, so unbind can remove their listeners after nulling the dialog's view fields. A missing
 * id or a view of the wrong type makes the lookup fail at bind time, with the field or method
 * named in the message.
 */
package com.telbenex.android.ui.product.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.ui.widget.MoneyRelativeSizeView;

public class SkuPickerDialog_ViewBinding implements Unbinder {
    /**
     * The dialog being bound; unbind sets this to null, which marks the binding as cleared.
     */
    private SkuPickerDialog target;

    /**
     * This field and the next five hold the views that get click listeners, so unbind can detach
     * them even after the dialog's fields are nulled.
     */
    private View imageClickView;

    private View addCartClickView;

    private View buyClickView;

    private View buyLayoutClickView;

    private View recommendLayoutClickView;

    private View closeClickView;

    public SkuPickerDialog_ViewBinding(final SkuPickerDialog target, View source) {
        this.target = target;

        // Reused for each clicked view: it is found once, cast into the dialog field, remembered
        // for unbind and then given its listener.
        View view;
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", LinearLayout.class);
        target.mCountViewContainer = Utils.findRequiredViewAsType(source, R.id.layout_countView, "field 'mCountViewContainer'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.image, "field 'mImage' and method 'onClickImage'");
        target.mImage = Utils.castView(view, R.id.image, "field 'mImage'", ImageView.class);
        imageClickView = view;
        // DebouncingOnClickListener debounces repeated clicks, so rapid repeat taps are dropped
        // rather than each calling onClickImage.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickImage();
            }
        });
        // The price view must be a MoneyRelativeSizeView; any other view type at tv_price fails
        // the bind here.
        target.mMoneyView = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mMoneyView'", MoneyRelativeSizeView.class);
        target.mChooseTv = Utils.findRequiredViewAsType(source, R.id.tv_choose, "field 'mChooseTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_add_cart, "field 'mCartLl' and method 'onClickAddCart'");
        target.mCartLl = Utils.castView(view, R.id.ll_add_cart, "field 'mCartLl'", LinearLayout.class);
        addCartClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAddCart();
            }
        });
        view = Utils.findRequiredView(source, R.id.buy_layout, "field 'mBuyLl' and method 'onClickBuy'");
        target.mBuyLl = Utils.castView(view, R.id.buy_layout, "field 'mBuyLl'", LinearLayout.class);
        buyClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBuy();
            }
        });
        target.mAddCartTv = Utils.findRequiredViewAsType(source, R.id.tv_add_cart, "field 'mAddCartTv'", TextView.class);
        target.mOtherLayout = Utils.findRequiredViewAsType(source, R.id.layout_other, "field 'mOtherLayout'", ViewGroup.class);
        target.mChooseLayout = Utils.findRequiredViewAsType(source, R.id.layout_choose, "field 'mChooseLayout'", ViewGroup.class);
        // ll_caigou is stored as mBuyLayout, and its click goes to onClickBuyLayout, which
        // receives the clicked view.
        view = Utils.findRequiredView(source, R.id.ll_caigou, "field 'mBuyLayout' and method 'onClickBuyLayout'");
        target.mBuyLayout = Utils.castView(view, R.id.ll_caigou, "field 'mBuyLayout'", LinearLayout.class);
        buyLayoutClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBuyLayout(v);
            }
        });
        // ll_tuijian is stored as mRecommendLayout, but its click calls onClickShareLayout, which
        // receives the clicked view.
        view = Utils.findRequiredView(source, R.id.ll_tuijian, "field 'mRecommendLayout' and method 'onClickShareLayout'");
        target.mRecommendLayout = Utils.castView(view, R.id.ll_tuijian, "field 'mRecommendLayout'", LinearLayout.class);
        recommendLayoutClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickShareLayout(v);
            }
        });
        target.mBuyText = Utils.findRequiredViewAsType(source, R.id.tv_caigou, "field 'mBuyText'", TextView.class);
        target.mBuyHintText = Utils.findRequiredViewAsType(source, R.id.tv_caigou_hint, "field 'mBuyHintText'", TextView.class);
        target.mRecommendText = Utils.findRequiredViewAsType(source, R.id.tv_tuijian, "field 'mRecommendText'", TextView.class);
        target.mRecommendHintText = Utils.findRequiredViewAsType(source, R.id.tv_tuijian_hint, "field 'mRecommendHintText'", TextView.class);
        // Looked up as a plain View with no cast, so any view type is accepted for this id.
        target.mMaxPriceLayout = Utils.findRequiredView(source, R.id.max_price_layout, "field 'mMaxPriceLayout'");
        target.mMaxMoneyView = Utils.findRequiredViewAsType(source, R.id.tv_price_max, "field 'mMaxMoneyView'", MoneyRelativeSizeView.class);
        target.mMaxMoneyPreView = Utils.findRequiredViewAsType(source, R.id.tv_price_max_pre, "field 'mMaxMoneyPreView'", TextView.class);
        // Only the method is named because no dialog field receives this view; closeClickView is
        // its only reference here.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClickClose'");
        closeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickClose();
            }
        });
    }

    @Override
    public void unbind() {
        SkuPickerDialog target = this.target;
        // Clearing this.target before anything else makes a second unbind throw here rather than
        // touch already-nulled fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContainer = null;
        target.mCountViewContainer = null;
        target.mImage = null;
        target.mMoneyView = null;
        target.mChooseTv = null;
        target.mCartLl = null;
        target.mBuyLl = null;
        target.mAddCartTv = null;
        target.mOtherLayout = null;
        target.mChooseLayout = null;
        target.mBuyLayout = null;
        target.mRecommendLayout = null;
        target.mBuyText = null;
        target.mBuyHintText = null;
        target.mRecommendText = null;
        target.mRecommendHintText = null;
        target.mMaxPriceLayout = null;
        target.mMaxMoneyView = null;
        target.mMaxMoneyPreView = null;

        // Listeners are detached as well, because each one captures the dialog as target and would
        // otherwise keep calling its methods after unbind.
        imageClickView.setOnClickListener(null);
        imageClickView = null;
        addCartClickView.setOnClickListener(null);
        addCartClickView = null;
        buyClickView.setOnClickListener(null);
        buyClickView = null;
        buyLayoutClickView.setOnClickListener(null);
        buyLayoutClickView = null;
        recommendLayoutClickView.setOnClickListener(null);
        recommendLayoutClickView = null;
        closeClickView.setOnClickListener(null);
        closeClickView = null;
    }
}
