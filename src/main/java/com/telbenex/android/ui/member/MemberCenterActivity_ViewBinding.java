/*
 * Looks up every view of the member center screen inside a source view, stores each one in a field
 * of the MemberCenterActivity, and attaches click listeners that forward taps to the activity's
 * handler methods. The constructor does all lookups and wiring in one pass, so it must run after
 * the layout holding these ids exists, and a missing id or wrong view type fails right there. The
 * clickable views are also kept in this object's own fields so unbind can detach their listeners
 * later. unbind can run once: it clears the activity's fields and the listeners, and a second call
 * throws.
 */
package com.telbenex.android.ui.member;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.base.widget.UIImageView;
import com.telbenex.android.common.ui.titlebar.NormalTitleBar;
import com.telbenex.android.common.ui.widget.PriceTextView;

/**
 * 会员中心界面的视图绑定
 */
public class MemberCenterActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. It is non-null from construction until unbind, and its null value
     * is what marks the bindings as already cleared.
     */
    private MemberCenterActivity target;

    /**
     * Each clickable view is held here as well as in the activity, because unbind nulls the
     * activity's fields first and still needs these references to remove the listeners.
     */
    private View viewHint;
    private View viewShowCoupon;
    private View viewAliPay;
    private View viewWeChatPay;
    private View viewBuy;
    private View viewUseBalance;
    private View viewConcatUdesk;
    private View viewCouponName;

    /**
     * source is the root to search. Every lookup below is required, so Butter Knife's Utils throws
     * an IllegalStateException carrying the quoted description if an id is not found or, for the
     * typed lookups, the view is not of the stated class.
     */
    public MemberCenterActivity_ViewBinding(final MemberCenterActivity target, View source) {
        this.target = target;

        View view;
        // Typed lookups that need no listener are stored straight into the activity's fields.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", NormalTitleBar.class);
        target.mUserNameTextView = Utils.findRequiredViewAsType(
                source, R.id.nick_name_text, "field 'mUserNameTextView'", TextView.class);
        target.mMemberExpiredTimeTextView = Utils.findRequiredViewAsType(
                source, R.id.expired_time_text, "field 'mMemberExpiredTimeTextView'", TextView.class);
        target.mMemberTipsTextView = Utils.findRequiredViewAsType(
                source, R.id.member_tips, "field 'mMemberTipsTextView'", TextView.class);
        // Clickable views take two steps: findRequiredView returns a plain View, then castView
        // checks the type for the field, while the untyped reference is kept for the listener and
        // for unbind.
        view = Utils.findRequiredView(source, R.id.iv_hint, "field 'mHintIv' and method 'onClickHelp'");
        target.mHintIv = Utils.castView(view, R.id.iv_hint, "field 'mHintIv'", ImageView.class);
        viewHint = view;
        // The listener captures target, so the view holds the activity until unbind removes it.
        // DebouncingOnClickListener ignores further clicks from any debouncing listener until a
        // reset posted to the main thread runs, so two taps in the same frame reach only the first
        // handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickHelp();
            }
        });

        target.mPayTitleTextView = Utils.findRequiredViewAsType(
                source, R.id.pay_title_text, "field 'mPayTitleTextView'", TextView.class);
        target.mOriginPriceTextView = Utils.findRequiredViewAsType(
                source, R.id.origin_price, "field 'mOriginPriceTextView'", PriceTextView.class);
        target.mOriginPriceTextView2 = Utils.findRequiredViewAsType(
                source, R.id.origin_price_2, "field 'mOriginPriceTextView2'", PriceTextView.class);
        target.mOfferPriceTextView = Utils.findRequiredViewAsType(
                source, R.id.offer_price, "field 'mOfferPriceTextView'", PriceTextView.class);
        target.mOfferNameTextView = Utils.findRequiredViewAsType(
                source, R.id.offer_name, "field 'mOfferNameTextView'", TextView.class);
        target.mShowOfferView = Utils.findRequiredView(source, R.id.show_offer, "field 'mShowOfferView'");
        // show_coupon and coupon_name below both route to showCoupons, so the coupon list opens
        // from either view.
        view = Utils.findRequiredView(source, R.id.show_coupon, "field 'mShowCouponView' and method 'showCoupons'");
        target.mShowCouponView = view;
        viewShowCoupon = view;
        target.mShowCouponView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showCoupons();
            }
        });

        target.mCanDeductionPriceTextView = Utils.findRequiredViewAsType(
                source, R.id.can_deduction_price, "field 'mCanDeductionPriceTextView'", PriceTextView.class);
        target.mAfterDeductionTextView = Utils.findRequiredViewAsType(
                source, R.id.balance_after_deduction, "field 'mAfterDeductionTextView'", TextView.class);
        target.mDiscountContainerView = Utils.findRequiredView(source, R.id.discount_container, "field 'mDiscountContainerView'");
        target.mPayablePriceTextView = Utils.findRequiredViewAsType(
                source, R.id.payable_price_view, "field 'mPayablePriceTextView'", PriceTextView.class);
        target.mPayContainerView = Utils.findRequiredView(source, R.id.pay_container, "field 'mPayContainerView'");
        target.mAliPayContainerView = Utils.findRequiredView(source, R.id.ali_pay_container, "field 'mAliPayContainerView'");
        target.mWeChatPayContainerView = Utils.findRequiredView(source, R.id.we_chat_pay_container, "field 'mWeChatPayContainerView'");
        view = Utils.findRequiredView(source, R.id.ali_pay_checkbox, "field 'mAliPayImageView' and method 'aliPayStyle'");
        target.mAliPayImageView = Utils.castView(view, R.id.ali_pay_checkbox, "field 'mAliPayImageView'", ImageView.class);
        viewAliPay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // castParam casts the clicked view to ImageView to match the handler's parameter
                // type. The strings and indexes only feed its error message if the cast fails.
                target.aliPayStyle(Utils.castParam(v, "doClick", 0, "aliPayStyle", 0, ImageView.class));
            }
        });

        view = Utils.findRequiredView(source, R.id.we_chat_pay_checkbox, "field 'mWeChatPayImageView' and method 'weChatPayStyle'");
        target.mWeChatPayImageView = Utils.castView(view, R.id.we_chat_pay_checkbox, "field 'mWeChatPayImageView'", ImageView.class);
        viewWeChatPay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.weChatPayStyle(Utils.castParam(v, "doClick", 0, "weChatPayStyle", 0, ImageView.class));
            }
        });

        // The buy button follows the same two-step pattern, so one reference serves the field, the
        // listener and unbind.
        view = Utils.findRequiredView(source, R.id.buy_text, "field 'mBuyTextView' and method 'buy'");
        target.mBuyTextView = Utils.castView(view, R.id.buy_text, "field 'mBuyTextView'", TextView.class);
        viewBuy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // buy gets the clicked view as a plain View, with no cast.
                target.buy(v);
            }
        });

        target.mBannerImageView = Utils.findRequiredViewAsType(
                source, R.id.banner_image, "field 'mBannerImageView'", UIImageView.class);

        // useBalance, aliPayStyle and weChatPayStyle receive the tapped ImageView, while the other
        // handlers take no argument or the raw View.
        view = Utils.findRequiredView(source, R.id.use_balance_check_box, "field 'mUseBalanceImageView' and method 'useBalance'");
        target.mUseBalanceImageView = Utils.castView(view, R.id.use_balance_check_box, "field 'mUseBalanceImageView'", ImageView.class);
        viewUseBalance = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.useBalance(Utils.castParam(v, "doClick", 0, "useBalance", 0, ImageView.class));
            }
        });

        view = Utils.findRequiredView(source, R.id.concat_udesk, "field 'mConcatUdeskView' and method 'concatUdesk'");
        target.mConcatUdeskView = Utils.castView(view, R.id.concat_udesk, "field 'mConcatUdeskView'", TextView.class);
        viewConcatUdesk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.concatUdesk();
            }
        });

        target.mOfferListView = Utils.findRequiredViewAsType(
                source, R.id.offer_list, "field 'mOfferListView'", WrapperRecyclerView.class);
        target.mNotUsedView5 = Utils.findRequiredView(source, R.id.not_used_text_5, "field 'mNotUsedView5'");
        target.mOfferContainerView = Utils.findRequiredView(source, R.id.offer_container, "field 'mOfferContainerView'");
        target.mNotUsedView10 = Utils.findRequiredView(source, R.id.not_used_text_10, "field 'mNotUsedView10'");
        target.mCouponContainer = Utils.findRequiredView(source, R.id.coupon_container, "field 'mCouponContainer'");
        target.mCouponTextView = Utils.findRequiredViewAsType(
                source, R.id.coupon_price, "field 'mCouponTextView'", PriceTextView.class);
        view = Utils.findRequiredView(source, R.id.coupon_name, "field 'mCouponNameTextView' and method 'showCoupons'");
        target.mCouponNameTextView = Utils.castView(view, R.id.coupon_name, "field 'mCouponNameTextView'", TextView.class);
        viewCouponName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showCoupons();
            }
        });
    }

    @Override
    public void unbind() {
        // Copying target into a local and nulling the field before any other work means a second
        // unbind call fails fast at the check instead of touching views again.
        MemberCenterActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling every bound field stops the activity from referencing views after unbind. Any
        // activity code that reads these fields afterwards gets null.
        target.mTitleBar = null;
        target.mUserNameTextView = null;
        target.mMemberExpiredTimeTextView = null;
        target.mMemberTipsTextView = null;
        target.mHintIv = null;
        target.mPayTitleTextView = null;
        target.mOriginPriceTextView = null;
        target.mOriginPriceTextView2 = null;
        target.mOfferPriceTextView = null;
        target.mOfferNameTextView = null;
        target.mShowOfferView = null;
        target.mShowCouponView = null;
        target.mCanDeductionPriceTextView = null;
        target.mAfterDeductionTextView = null;
        target.mDiscountContainerView = null;
        target.mPayablePriceTextView = null;
        target.mPayContainerView = null;
        target.mAliPayContainerView = null;
        target.mWeChatPayContainerView = null;
        target.mAliPayImageView = null;
        target.mWeChatPayImageView = null;
        target.mBuyTextView = null;
        target.mBannerImageView = null;
        target.mUseBalanceImageView = null;
        target.mConcatUdeskView = null;
        target.mOfferListView = null;
        target.mNotUsedView5 = null;
        target.mOfferContainerView = null;
        target.mNotUsedView10 = null;
        target.mCouponContainer = null;
        target.mCouponTextView = null;
        target.mCouponNameTextView = null;

        // Removing the listeners drops the anonymous classes that hold target, so the views no
        // longer keep the activity reachable. This needs the view fields still set, which holds
        // because unbind gets past the check at most once.
        viewHint.setOnClickListener(null);
        viewHint = null;
        viewShowCoupon.setOnClickListener(null);
        viewShowCoupon = null;
        viewAliPay.setOnClickListener(null);
        viewAliPay = null;
        viewWeChatPay.setOnClickListener(null);
        viewWeChatPay = null;
        viewBuy.setOnClickListener(null);
        viewBuy = null;
        viewUseBalance.setOnClickListener(null);
        viewUseBalance = null;
        viewConcatUdesk.setOnClickListener(null);
        viewConcatUdesk = null;
        viewCouponName.setOnClickListener(null);
        viewCouponName = null;
    }
}
