/*
 * Runs a membership purchase screen: it shows the user's member status and the product price, lets
 * the user apply a discount, a coupon and account balance, then creates an order and pays it
 * through Alipay, WeChat or the balance. Data arrives through the view model's LiveData observers,
 * and each arrival redraws only its own part of the screen. Price state flows through a fixed
 * chain: updatePriceViews, then updateDiscountViews, then updatePayableViews, then
 * updatePayTypeViews. After an order is created, the response is kept in a field so the
 * asynchronous Alipay and WeChat callbacks can poll the order status until the server reports a
 * final result.
 */
package com.telbenex.android.ui.member;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.telbenex.android.R;
import com.telbenex.android.api.MemberApi;
import com.telbenex.android.alipay.AlipayOrderBuilder;
import com.telbenex.android.alipay.AlipayResult;
import com.telbenex.android.base.identity.AuthState;
import com.telbenex.android.base.rx.ApiException;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.base.util.DateUtils;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.base.util.MoneyUtils;
import com.telbenex.android.base.util.PrefsUtils;
import com.telbenex.android.base.widget.UIImageView;
import com.telbenex.android.common.entity.commission.FinanceInfo;
import com.telbenex.android.common.entity.member.ChargeProduct2;
import com.telbenex.android.common.entity.member.Coupon;
import com.telbenex.android.common.entity.member.MemberInfo;
import com.telbenex.android.common.entity.member.MemberOrderResponse;
import com.telbenex.android.common.entity.member.MemberPrivilege;
import com.telbenex.android.common.entity.member.RenewChargeProduct;
import com.telbenex.android.common.entity.order.ThirdPayData;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.track.util.KeywordTracker;
import com.telbenex.android.common.track.util.MemberTracker;
import com.telbenex.android.common.ui.BaseActivity;
import com.telbenex.android.common.ui.dialog.ConfirmDialogFragment;
import com.telbenex.android.common.ui.titlebar.NormalTitleBar;
import com.telbenex.android.common.ui.widget.PriceTextView;
import com.telbenex.android.common.util.ImageUrlHelper;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.event.CodeMessageEvent;
import com.telbenex.android.helper.CustomerServiceLauncher;
import com.telbenex.android.ui.member.adapter.MemberOfferAdapter;
import com.telbenex.android.ui.member.offer.CouponPopupWindow;
import com.telbenex.android.ui.member.viewmodel.MemberCenterViewModel;
import com.telbenex.android.wxapi.WxPayRequestBuilder;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MemberCenterActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    NormalTitleBar mTitleBar;
    @BindView(R.id.banner_image)
    UIImageView mBannerImageView;
    @BindView(R.id.nick_name_text)
    TextView mUserNameTextView;
    @BindView(R.id.expired_time_text)
    TextView mMemberExpiredTimeTextView;
    @BindView(R.id.member_tips)
    TextView mMemberTipsTextView;
    @BindView(R.id.buy_text)
    TextView mBuyTextView;

    // payment
    @BindView(R.id.pay_container)
    View mPayContainerView;
    @BindView(R.id.pay_title_text)
    TextView mPayTitleTextView;

    @BindView(R.id.origin_price)
    PriceTextView mOriginPriceTextView;
    @BindView(R.id.origin_price_2)
    PriceTextView mOriginPriceTextView2;
    @BindView(R.id.payable_price_view)
    PriceTextView mPayablePriceTextView;

    // discount
    @BindView(R.id.offer_container)
    View mOfferContainerView;
    @BindView(R.id.offer_name)
    TextView mOfferNameTextView;
    @BindView(R.id.offer_price)
    PriceTextView mOfferPriceTextView;

    @BindView(R.id.show_coupon)
    View mShowCouponView;
    @BindView(R.id.coupon_container)
    View mCouponContainer;
    @BindView(R.id.coupon_price)
    PriceTextView mCouponTextView;
    // coupon name
    @BindView(R.id.coupon_name)
    TextView mCouponNameTextView;

    @BindView(R.id.use_balance_check_box)
    ImageView mUseBalanceImageView;
    // balance
    @BindView(R.id.discount_container)
    View mDiscountContainerView;
    @BindView(R.id.can_deduction_price)
    PriceTextView mCanDeductionPriceTextView;
    @BindView(R.id.balance_after_deduction)
    TextView mAfterDeductionTextView;

    @BindView(R.id.ali_pay_container)
    View mAliPayContainerView;
    @BindView(R.id.ali_pay_checkbox)
    ImageView mAliPayImageView;
    @BindView(R.id.we_chat_pay_container)
    View mWeChatPayContainerView;
    @BindView(R.id.we_chat_pay_checkbox)
    ImageView mWeChatPayImageView;

    @BindView(R.id.concat_udesk)
    TextView mConcatUdeskView;

    // offer
    @BindView(R.id.show_offer)
    View mShowOfferView;
    @BindView(R.id.offer_list)
    WrapperRecyclerView mOfferListView;
    private MemberOfferAdapter offerAdapter;

    @BindView(R.id.not_used_text_5)
    View mNotUsedView5;
    @BindView(R.id.not_used_text_10)
    View mNotUsedView10;

    /**
     * List price of the loaded product, kept separately so the discount row can show the saving as
     * originalPrice minus discountedPrice.
     */
    private BigDecimal originalPrice;
    /**
     * Price after the product's own discount, before any coupon or balance. Every later deduction
     * is computed from it.
     */
    private BigDecimal discountedPrice;
    /**
     * Coupon currently applied. An id of 0 is treated as the "don't use" choice, and only ids
     * above 0 take part in deductions.
     */
    private Coupon coupon;
    private boolean useBalanceChecked = false;
    /**
     * Available account balance from the finance data. It is replaced with zero when the server
     * sends null.
     */
    private BigDecimal balance;
    /**
     * Amount left to pay after all deductions, recomputed by updatePayableViews. buy reads it to
     * pick the payment route.
     */
    private BigDecimal payablePrice;
    private MemberCenterViewModel memberViewModel;
    /**
     * Product shown on the screen. The price methods dereference it, so they run only after
     * onProductLoaded has stored a non-null value.
     */
    private ChargeProduct2 chargeProduct;
    /**
     * Allowed payment channels, as codes. 1 enables Alipay, 2 enables WeChat and 10 gates the
     * balance row. It is filled only by updatePayTypes.
     */
    private List<Integer> payTypes = new ArrayList<>();

    /**
     * True when WeChat should be used for third-party payment. buy and onThirdPayData let it
     * override the default channel.
     */
    private boolean wechatPaySelected = false;
    private IWXAPI wxApi;
    /**
     * Coupon picker, created on first use and reused after that so its click listener is attached
     * only once.
     */
    private CouponPopupWindow couponPopup;

    @BindView(R.id.iv_hint)
    ImageView mHintIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before initViews and the other setup calls, because they use
        // the bound view fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_center);
        ButterKnife.bind(this);

        initWxApi();
        initViews();
        loadData();

        // 查询续费价格
        manageRxCall(ServiceProvider.getDefaultClient().create(MemberApi.class).getRenewProduct(),
            new ErrorHandlingObserver() {
                @Override
                public void onSuccess(Object o) {
                    // The observer is raw-typed here, so the payload arrives as Object and is cast
                    // to the renew product type.
                    saveRenewProduct((RenewChargeProduct) o);
                }

                @Override
                public void onFinish() {

                }

                private void saveRenewProduct(RenewChargeProduct data) {
                    // Both values are written with commit before refreshMemberViews, because that
                    // method reads DISCOUNT_VALUE back from preferences for the member tip text.
                    PrefsUtils.putStringCommit(getApplicationContext(), "DISCOUNT", data.getValue());
                    PrefsUtils.putStringCommit(getApplicationContext(), "DISCOUNT_VALUE", MoneyUtils.formatMoney(data.getRenewalPrice()));
                    refreshMemberViews();
                }
            });

        // 页面加载
        KeywordTracker.trackMobileShow(getRouterName(), getModuleName());
    }

    @Override
    protected void providerViewModel() {
        // Each LiveData feeds one handler. Product data drives the price chain, while finance data
        // and pay types only store state that the next price redraw picks up.
        memberViewModel = new ViewModelProvider(this).get(MemberCenterViewModel.class);

        memberViewModel.getProductLiveData().observe(this, data -> onProductLoaded(data));
        memberViewModel.getFinanceLiveData().observe(this, data -> onFinanceInfo(data));
        memberViewModel.getTipsLiveData().observe(this, data -> loadBanner(data));
        memberViewModel.getPrivilegesLiveData().observe(this, data -> showPrivileges(data));
        // Pay types are copied into payTypes without triggering a redraw, so they take effect on
        // the next run of the price chain.
        memberViewModel.getAllowedTypesLiveData().observe(this, data -> updatePayTypes(data));
    }

    private void initWxApi() {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
    }

    private void onBackClick(View view) {
        finish();
    }

    private void initViews() {
        // Wires the title bar's back button to close the activity.
        mTitleBar.setTitleBarLeftButtonClickListener(this::onBackClick);

        // Draws the member header from the session right away. It is redrawn again once the renew
        // product is saved and after member info is refreshed.
        refreshMemberViews();

        // The adapter starts empty and receives its privilege list later through showPrivileges.
        offerAdapter = new MemberOfferAdapter(R.layout.member_center_offer_item, new ArrayList());
        mOfferListView.setLayoutManager(new LinearLayoutManager(this));
        mOfferListView.setAdapter(offerAdapter);
        mConcatUdeskView.setText(Html.fromHtml(getString(R.string.member_center_concat_udesk)));
    }

    /**
     * Picks the badge icon and the expiry text from the session. Members get a light badge and one
     * of three expiry texts depending on how many days remain; non-members get a gray badge and an
     * expired-date line, hidden when the member time is 0.
     */
    private void refreshMemberViews() {
        int id = 0;

        mUserNameTextView.setText(UserSession2.getInstance().getUser().getNickname());
        long memberTime = UserSession2.getInstance().getMemberTime();

        if (UserSession2.getInstance().isMember()) {
            id = R.drawable.icon_member_light;

            // Selects the expiry message by days remaining. For example, 1 or fewer gives the
            // last-day text, 20 gives the date plus 19 days, and 45 gives only the expiry date.
            int daysFromToday = DateUtils.getDaysFromToday(memberTime);

            if (daysFromToday <= 31) {
                // 快过期提示
                if (daysFromToday <= 1) {
                    mMemberExpiredTimeTextView.setText(
                        Html.fromHtml(getString(R.string.member_center_member_expired_time_1_days)));
                } else {
                    mMemberExpiredTimeTextView.setText(Html.fromHtml(
                        getString(
                            R.string.member_center_member_expired_time_30_days,
                            DateUtils.formatDate(memberTime - 1000, DateUtils.CHINESE_DATE_FORMAT),
                            daysFromToday - 1)));
                }
            } else {
                mMemberExpiredTimeTextView.setText(getString(R.string.member_center_expired_time,
                    DateUtils.formatDate(memberTime - 1000, DateUtils.CHINESE_DATE_FORMAT)));
            }

            mMemberExpiredTimeTextView.setVisibility(View.VISIBLE);
            // The renewal price saved by saveRenewProduct fills the member tip. Before that
            // request finishes, the text uses whatever the preferences already hold.
            mMemberTipsTextView.setText(
                getString(R.string.member_center_buy_percent, PrefsUtils.getString(this, "DISCOUNT_VALUE")));
            mBuyTextView.setText(getString(R.string.member_center_buy_add));
        } else {
            id = R.drawable.icon_member_gray;

            if (memberTime == 0) {
                mMemberExpiredTimeTextView.setVisibility(View.GONE);
            } else {
                mMemberExpiredTimeTextView.setVisibility(View.VISIBLE);
                mMemberExpiredTimeTextView.setText(getString(R.string.member_center_has_expired_time,
                    DateUtils.formatDate(memberTime - 1000, DateUtils.CHINESE_DATE_FORMAT)));
            }

            mMemberTipsTextView.setText(getString(R.string.member_center_not_member_intro));
            mBuyTextView.setText(getString(R.string.member_center_buy_first));
        }
        // setCompoundDrawables uses the drawable's own bounds, so the badge is sized to 64 by 24
        // dp first. If the resource cannot be loaded, the name shows without a badge.
        Drawable drawable = ContextCompat.getDrawable(this, id);
        if (drawable != null) {
            drawable.setBounds(0, 0, DensityUtils.dp2px(this, 64.0f),
                DensityUtils.dp2px(this, 24.0f));
        }

        mUserNameTextView.setCompoundDrawablePadding(DensityUtils.dp2px(this, 4));
        mUserNameTextView.setCompoundDrawables(null, null, drawable, null);
    }


    /**
     * Starts the three view-model loads whose results come back through the observers registered
     * in providerViewModel.
     */
    private void loadData() {
        memberViewModel.loadFinance();
        memberViewModel.loadTips();
        memberViewModel.loadPrivileges();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reports the screen as shown on every start, not only on the first creation.
        MemberTracker.showMember(getRootView());
    }

    /**
     * Stores the balance only and does not redraw, so the balance row updates on the next price
     * recalculation.
     */
    private void onFinanceInfo(FinanceInfo data) {
        balance = data.getAvailableMoney();
        if (balance == null) {
            balance = new BigDecimal("0");
        }
    }

    /**
     * Replaces the allowed channels with a copy of the server list, so later changes to that list
     * do not leak in.
     */
    private void updatePayTypes(List<Integer> data) {
        payTypes.clear();
        payTypes.addAll(data);

        if (payTypes.contains(10)) {
            // After this removal, payTypes never contains 10, so updateDiscountViews keeps the
            // balance row hidden.
            payTypes.remove(Integer.valueOf(10));
        }
    }

    /**
     * An empty or null banner value hides the image instead of loading it.
     */
    private void loadBanner(String data) {
        if (TextUtils.isEmpty(data)) {
            mBannerImageView.setVisibility(View.GONE);
        } else {
            mBannerImageView.setVisibility(View.VISIBLE);

            Glide.with(this).load(
                ImageUrlHelper.buildImageUrl(data, ImageUrlHelper.ImageKind.ITEM, ImageUrlHelper.ImageSize.S800WH))
                .into(mBannerImageView);
        }
    }

    private void showPrivileges(List<MemberPrivilege> data) {
        offerAdapter.setNewData(data);
    }


    /**
     * A null product clears chargeProduct and stops, leaving the previous price views as they
     * were.
     */
    private void onProductLoaded(ChargeProduct2 data) {
        // 更新产品数据
        this.chargeProduct = data;
        if (chargeProduct == null) {
            return;
        }
        originalPrice = data.getOriginalPrice();
        // The preselected coupon comes from the view model's coupon list whenever that list is not
        // empty. Otherwise the coupon is cleared.
        if (memberViewModel.getCoupons().size() > 0) {
            coupon = memberViewModel.getCoupons().get(1);
        } else {
            coupon = null;
        }
        updateProductViews();
    }

    /**
     * Fills the title and both list-price views, then runs the full price chain.
     */
    private void updateProductViews() {
        // title 和价格
        mPayTitleTextView.setText(chargeProduct.getTitle());
        mOriginPriceTextView.setNoDecimalPrice(chargeProduct.getOriginalPrice().toString());
        mOriginPriceTextView2.setNoDecimalPrice(chargeProduct.getOriginalPrice().toString());
        updatePriceViews();
    }


    // 计算价格，包括特惠、优惠券、余额
    private void updatePriceViews() {
        // 特惠
        if (chargeProduct.getOriginalPrice().compareTo(chargeProduct.getPreferentialPrice()) == 0) {
            discountedPrice = chargeProduct.getOriginalPrice();
            mNotUsedView5.setVisibility(View.GONE);
            mOfferContainerView.setVisibility(View.GONE);
        } else {
            // 有折扣，显示折扣条
            discountedPrice = chargeProduct.getPreferentialPrice();
            mNotUsedView5.setVisibility(View.VISIBLE);
            mOfferContainerView.setVisibility(View.VISIBLE);

            mOfferNameTextView.setText(chargeProduct.getPreferentialPriceLabel());
            mOfferPriceTextView.setNoDecimalPrice(originalPrice.subtract(discountedPrice).toString());
        }

        // 优惠券
        if (coupon != null) {
            mNotUsedView10.setVisibility(View.VISIBLE);
            mCouponContainer.setVisibility(View.VISIBLE);
            mCouponTextView.setVisibility(View.VISIBLE);
            // The amount shown is the deduction actually applied, capped at the discounted price,
            // not the coupon's face value.
            mCouponTextView.setNoDecimalPrice(formatPrice(calculateCouponDeduction()));
            mCouponNameTextView.setText(coupon.getVirtualProductName());
        } else {
            mNotUsedView10.setVisibility(View.GONE);
            mCouponContainer.setVisibility(View.GONE);
        }

        // 余额
        updateDiscountViews();
    }

    /**
     * Finds the chosen coupon by id; if several coupons share the id, the last one wins. An id
     * that is not found hides the coupon rows. Only the balance and payable parts are redrawn,
     * because the product discount does not depend on the coupon.
     */
    private void onCouponSelected(long couponId) {
        coupon = null;
        for (Coupon c : memberViewModel.getCoupons()) {
            if (c.getId() == couponId) {
                coupon = c;
            }
        }

        // 优惠券
        if (coupon != null) {
            mNotUsedView10.setVisibility(View.VISIBLE);
            mCouponContainer.setVisibility(View.VISIBLE);

            // The "don't use" entry keeps its name visible but hides the amount, and the deduction
            // methods ignore it because its id is not above 0.
            if (coupon.getId() == 0) {
                // 选择不使用
                mCouponTextView.setVisibility(View.GONE);
            } else {
                mCouponTextView.setVisibility(View.VISIBLE);
                mCouponTextView.setNoDecimalPrice(formatPrice(calculateCouponDeduction()));
            }
            mCouponNameTextView.setText(coupon.getVirtualProductName());
        } else {
            mNotUsedView10.setVisibility(View.GONE);
            mCouponContainer.setVisibility(View.GONE);
        }
        updateDiscountViews();
    }

    @OnClick({R.id.show_coupon, R.id.coupon_name})
    public void showCoupons() {
        if (chargeProduct == null) {
            return;
        }

        if (couponPopup == null) {
            couponPopup = new CouponPopupWindow(getApplicationContext());
            couponPopup.setOnCouponClickListener(this::onCouponSelected);
        }

        couponPopup.showAsDropDown2(mShowCouponView, memberViewModel.getCoupons());
    }


    // 余额
    private void updateDiscountViews() {
        // The balance row needs channel 10 and a positive balance. When either is missing, it
        // hides the row and still recomputes the payable amount, so the chain always reaches
        // updatePayableViews.
        if (!payTypes.contains(10)) {
            mDiscountContainerView.setVisibility(View.GONE);
            updatePayableViews();
            return;
        }

        if (balance.floatValue() <= 0) {
            mDiscountContainerView.setVisibility(View.GONE);
            updatePayableViews();
            return;
        }

        mDiscountContainerView.setVisibility(View.VISIBLE);
        if (useBalanceChecked) {
            mUseBalanceImageView.setImageResource(R.drawable.icon_check);
            mCanDeductionPriceTextView.setTextBold(true);
            mCanDeductionPriceTextView.setTextColor(getResources().getColor(R.color.text_color_primary));
        } else {
            mUseBalanceImageView.setImageResource(R.drawable.icon_uncheck);
            mCanDeductionPriceTextView.setTextBold(false);
            mCanDeductionPriceTextView.setTextColor(getResources().getColor(R.color.text_color_secondary));
        }

        // The deduction shown is the capped amount, and the text below it gives the balance before
        // and after that deduction.
        BigDecimal deduction = calculateBalanceDeduction();
        mCanDeductionPriceTextView.setMaxTwoDecimalPrice(formatPrice(deduction));

        mAfterDeductionTextView.setText(getString(R.string.home_member_after_deduction,
            formatPrice(balance), formatPrice(balance.subtract(deduction))));

        updatePayableViews();
    }

    /**
     * Zero is returned as "0" directly. Other amounts lose trailing zeros, so 12.50 becomes "12.5"
     * and 30.00 becomes "30".
     */
    private String formatPrice(BigDecimal amount) {
        if (amount.floatValue() == 0) {
            return "0";
        }

        return amount.stripTrailingZeros().toPlainString();
    }

    // 计算余额可抵扣金额
    private BigDecimal calculateBalanceDeduction() {
        BigDecimal total = discountedPrice;

        if (coupon != null && coupon.getId() > 0) {
            total = total.subtract(coupon.getValue());
        }

        if (total.doubleValue() <= 0) {
            return new BigDecimal(0);
        } else {
            if (total.compareTo(balance) >= 0) {
                return balance;
            } else {
                return total;
            }
        }
    }

    // 优惠券可抵扣金额
    private BigDecimal calculateCouponDeduction() {
        // Caps the coupon at the discounted price. A 30 coupon on a 25 price returns 25, and a 10
        // coupon on the same price returns 10.
        if (coupon != null && coupon.getId() > 0) {
            // 有选择优惠券
            if (discountedPrice.compareTo(coupon.getValue()) < 0) {
                return discountedPrice;
            } else {
                return coupon.getValue();
            }
        } else {
            return new BigDecimal(0);
        }
    }

    // 点击使用余额
    @OnClick(R.id.use_balance_check_box)
    public void useBalance(ImageView imageView) {
        useBalanceChecked = !useBalanceChecked;

        updateDiscountViews();
    }

    /**
     * Payable is the discounted price minus the coupon deduction, and minus the balance deduction
     * when it is checked. For example, 25 − 10 − 8 gives 7 with balance checked, or 15 without it.
     */
    private void updatePayableViews() {
        if (useBalanceChecked) {
            payablePrice = discountedPrice
                .subtract(calculateBalanceDeduction())
                .subtract(calculateCouponDeduction());
        } else {
            payablePrice = discountedPrice.subtract(calculateCouponDeduction());
        }

        // A negative result is displayed as "0", but the stored payablePrice keeps the negative
        // value.
        if (payablePrice.doubleValue() < 0) {
            mPayablePriceTextView.setMaxTwoDecimalPrice("0");
        } else {
            mPayablePriceTextView.setMaxTwoDecimalPrice(formatPrice(payablePrice));
        }

        // The payment section appears only when something is still owed and Alipay or WeChat is
        // allowed. So a zero payable hides both channel choices.
        if (payablePrice.floatValue() > 0 && (payTypes.contains(1) || payTypes.contains(2))) {
            mPayContainerView.setVisibility(View.VISIBLE);
            updatePayTypeViews();
        } else {
            mPayContainerView.setVisibility(View.GONE);
        }
    }

    private void updatePayTypeViews() {
        if (!payTypes.contains(1)) {
            mAliPayContainerView.setVisibility(View.GONE);
        } else {
            mAliPayContainerView.setVisibility(View.VISIBLE);
        }

        if (!payTypes.contains(2)) {
            mWeChatPayContainerView.setVisibility(View.GONE);
        } else {
            mWeChatPayContainerView.setVisibility(View.VISIBLE);
        }

        // When WeChat is the only third-party channel, it is selected automatically, so buy sends
        // WeChat instead of falling back to the balance.
        if (!payTypes.contains(1) && payTypes.contains(2)) {
            wechatPaySelected = true;
            mWeChatPayImageView.setImageResource(R.drawable.icon_check);
        }
    }

    // 选择支付宝
    @OnClick(R.id.ali_pay_checkbox)
    public void aliPayStyle(ImageView v) {
        wechatPaySelected = false;

        mAliPayImageView.setImageResource(R.drawable.icon_check);
        mWeChatPayImageView.setImageResource(R.drawable.icon_uncheck);
    }

    // 选择微信
    @OnClick(R.id.we_chat_pay_checkbox)
    public void weChatPayStyle(ImageView v) {
        wechatPaySelected = true;

        mAliPayImageView.setImageResource(R.drawable.icon_uncheck);
        mWeChatPayImageView.setImageResource(R.drawable.icon_check);
    }

    // 点击联系客服
    @OnClick(R.id.concat_udesk)
    public void concatUdesk() {
        if (!TextUtils.isEmpty(UserSession2.getInstance().getUserId())) {
            CustomerServiceLauncher.openCustomerService(this);
        }
    }

    /**
     * Channel codes sent to the order API, which differ from the allow-list codes 1 and 2 in
     * payTypes.
     */
    private static final int TYPE_ALI_PAY = 11;
    private static final int TYPE_WECHAT_PAY = 21;
    private static final int TYPE_BALANCE_PAY = 31;

    /**
     * Prefers Alipay, then WeChat, and falls back to the balance when neither is allowed. For
     * example, payTypes [2] gives 21 and an empty list gives 31.
     */
    private int getDefaultPayType() {
        if (payTypes.contains(1)) {
            return TYPE_ALI_PAY;
        }

        if (payTypes.contains(2)) {
            return TYPE_WECHAT_PAY;
        }

        return TYPE_BALANCE_PAY;
    }

    /**
     * Time of the last accepted buy tap, used to drop taps that arrive within 500 ms of it.
     */
    private long lastClickTime;

    // 点击 开通会员
    @OnClick(R.id.buy_text)
    public void buy(View v) {
        // 避免频繁点击
        if (System.currentTimeMillis() - lastClickTime < 500) {
            return;
        }
        lastClickTime = System.currentTimeMillis();

        if (chargeProduct == null) {
            return;
        }

        MemberTracker.memberBuyBtn(v);

        // The channel is chosen in order: the default from payTypes, then the WeChat override,
        // then the balance whenever nothing is owed. With payTypes [1,2], WeChat unselected and 7
        // payable, the result is 11.
        int payType = getDefaultPayType();

        if (wechatPaySelected) {
            payType = TYPE_WECHAT_PAY;
        }

        if (payablePrice.floatValue() <= 0) {
            payType = TYPE_BALANCE_PAY;
        }

        // Blocks an order that would fall to balance payment while money is still owed and the
        // balance is not checked, because that order could not be settled.
        if (payablePrice != null && payablePrice.floatValue() > 0 && payType == TYPE_BALANCE_PAY && !useBalanceChecked) {
            showAbnormalToast(getString(R.string.member_center_no_pay_type));
            return;
        }

        showLoading();

        io.reactivex.Flowable<MemberOrderResponse> flowable;
        MemberApi api = ServiceProvider.getDefaultClient().create(MemberApi.class);
        // Four order calls cover the combinations of balance or third-party channel and with or
        // without a real coupon. The coupon id is sent only when it is not the "don't use" id 0.
        if (payType == TYPE_BALANCE_PAY) {
            if (coupon != null && coupon.getId() != 0) {
                flowable = api.createOrderWithItem(useBalanceChecked, 1, coupon.getId());
            } else {
                flowable = api.createOrder(useBalanceChecked, 1);
            }
        } else {
            if (coupon != null && coupon.getId() != 0) {
                flowable = api.createOrderWithPayTypeAndItem(useBalanceChecked, 1, payType, coupon.getId());
            } else {
                flowable = api.createOrderWithPayType(useBalanceChecked, 1, payType);
            }
        }

        manageRxCall(flowable, new ErrorHandlingObserver<MemberOrderResponse>() {
            @Override
            public void onSuccess(MemberOrderResponse memberOrderResponse) {
                onOrderCreated(memberOrderResponse);
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }

            private void onOrderCreated(MemberOrderResponse response) {
                // The response is kept in a field because the WeChat event and the Alipay handler
                // need it later to poll the order.
                orderResponse = response;
                // A positive third-party amount starts an external payment. Otherwise the order is
                // already covered, and its status is polled straight away.
                if (response.getThirdPayAmount().compareTo(new BigDecimal(0)) > 0) {
                    onThirdPayData(response.getContent());
                } else {
                    payOrder(response);
                }
            }

            @Override
            public void onApiError(ApiException apiError) {
                // Codes 500, -20 and -10 go to the default error handling. Every other code shows
                // a specific toast and then reloads member info, so the screen reflects the
                // server's current state.
                if (apiError.getCode() == 500 || apiError.getCode() == -20 || apiError.getCode() == -10) {
                    super.onApiError(apiError);
                } else {
                    if (apiError.getCode() == 705000) {
                        showAbnormalToast("您不是会员，无法享受续费折扣，请重新确认购买内容");
                    } else if (apiError.getCode() == 705006) {
                        // When the balance is the only channel left, the toast explains that there
                        // is no payment method instead of showing the generic page-changed text.
                        if (payTypes.contains(10) && !payTypes.contains(1) && !payTypes.contains(2)) {
                            // 当前没有可用的支付方式
                            showAbnormalToast(getString(R.string.member_center_no_pay_type));
                        } else {
                            showAbnormalToast("当前页面信息已变更，请重新确认");
                        }
                    } else {
                        // 其他情况，提示用户页面更新
                        showAbnormalToast("当前页面信息已变更，请重新确认");
                    }

                    // 重新拉取会员信息
                    refreshMemberInfo();
                }
            }
        });
    }

    /**
     * Recomputes the channel the same way buy does, without the zero-payable case. Alipay goes to
     * the Alipay SDK, and any other channel goes to WeChat.
     */
    private void onThirdPayData(ThirdPayData data) {
        if (data == null) {
            return;
        }

        int payType = getDefaultPayType();

        if (wechatPaySelected) {
            payType = TYPE_WECHAT_PAY;
        }

        if (payType == TYPE_ALI_PAY) {
            payByAlipay(data);
        } else {
            payByWeChat(data);
        }
    }

    /**
     * Latest created order, read by payOrder from the payment callbacks. While it is null, those
     * callbacks do nothing.
     */
    private MemberOrderResponse orderResponse;

    /**
     * Sends the request only when WeChat is installed and the builder produces a request. A toast
     * covers either failure.
     */
    private void payByWeChat(ThirdPayData data) {
        if (wxApi.isWXAppInstalled()) {
            PayReq req = WxPayRequestBuilder.buildPayReq(data, "ext_data_payment");
            if (req != null) {
                wxApi.sendReq(req);
            } else {
                showAbnormalToast(R.string.order_pay_tips_wx_call_failed);
            }
        } else {
            showAbnormalToast(R.string.order_pay_tips_wx_not_install);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWXPayEvent(CodeMessageEvent event) {
        int errorCode = event.getCode();

        if (errorCode == 0) {
            payOrder(orderResponse);
        }

        if (errorCode == -2) {
            showAbnormalToast(getString(R.string.member_center_cancel_pay));
        }
    }

    /**
     * Message "what" value that tags the Alipay result for handleMessage.
     */
    private static final int PAY_RESULT = 8193;

    /**
     * payV2 blocks until the user finishes in the Alipay flow, so it runs on a new thread instead
     * of the UI thread.
     */
    private void payByAlipay(ThirdPayData data) {
        String payInfo = AlipayOrderBuilder.buildOrderInfo(data);
        Runnable runnable = () -> runAlipay(payInfo);

        Thread payThread = new Thread(runnable);
        payThread.start();
    }

    private void runAlipay(String payInfo) {
        PayTask alipay = new PayTask(this);
        Map<String, String> result = alipay.payV2(payInfo, true);

        Message msg = Message.obtain();
        msg.what = PAY_RESULT;
        msg.obj = result;

        // Hands the result map back through the activity's internal handler, where handleMessage
        // reads it by PAY_RESULT.
        getInternalHandler().sendMessage(msg);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        if (msg.what == PAY_RESULT) {
            AlipayResult alipayResult = new AlipayResult((Map<String, String>) msg.obj);

            String resultStatus = alipayResult.getResultStatus();
            // Status 9000 starts order polling, 6001 shows the cancel toast, and other statuses
            // only fall through to the base handler.
            if (TextUtils.equals(resultStatus, "9000")) {
                payOrder(orderResponse);
            } else if (TextUtils.equals(resultStatus, "6001")) {
                showAbnormalToast(getString(R.string.member_center_cancel_pay));
            }
        }

        return super.handleMessage(msg);
    }


    /**
     * Shows a waiting dialog, then polls the order status. Status 1 or 3 leads to the success
     * dialog, and any other non-zero status leads to the failure dialog.
     */
    private void payOrder(MemberOrderResponse response) {
        if (response == null) {
            return;
        }

        showPayingDialog();
        io.reactivex.Flowable<Integer> FlowableOrderStatus = ServiceProvider.getDefaultClient()
            .create(MemberApi.class)
            .checkOrderStatus("" + response.getOrderId());

        // 状态为 0 时抛出异常，1500 毫秒后重试
        manageRxCall(FlowableOrderStatus
                .doOnNext(MemberCenterActivity::ensureNonZero)
                .retryWhen(f -> io.reactivex.Flowable.interval(1500L, TimeUnit.MILLISECONDS).onBackpressureDrop()),
            new ErrorHandlingObserver<Integer>() {
                @Override
                public void onSuccess(Integer data) {
                    onOrderStatus(data);
                }

                @Override
                public void onFinish() {

                }

                private void onOrderStatus(Integer result) {
                    if (result == 1 || result == 3) {
                        onPaySuccessPolled();
                    } else {
                        onPayFailedPolled();
                    }
                }
            });
    }

    /**
     * Turns a status of 0 into an error so that retryWhen keeps polling.
     */
    private static void ensureNonZero(Integer data) throws Exception {
        if (data == 0) {
            throw new Exception();
        }
    }

    /**
     * Waiting dialog kept in a field so the poll result can dismiss it.
     */
    private ConfirmDialogFragment payingDialog;

    private void showPayingDialog() {
        // The confirm button is hidden, so this dialog offers only the close control while
        // waiting.
        payingDialog = ConfirmDialogFragment.newBuilder()
            .setCloseVisible(true)
            .setTitle(getString(R.string.member_center_paying_title))
            .setContent(getString(R.string.member_center_paying_sub_title))
            .setConfirmHidden(true)
            .build();
        payingDialog.show(getSupportFragmentManager());
    }

    private void onPaySuccessPolled() {
        if (payingDialog != null) {
            payingDialog.dismiss();
        }

        // The success dialog is posted 500 ms after the waiting dialog is dismissed, so the two
        // dialogs do not overlap.
        getInternalHandler().postDelayed(this::showPaySuccessDialog, 500);
    }

    private void showPaySuccessDialog() {
        ConfirmDialogFragment.newBuilder()
            .setTitle(getString(R.string.member_center_pay_success_title))
            .setContent(getString(R.string.member_center_pay_success_sub_title))
            .setCancelable(true)
            .setConfirmText(getString(R.string.over))
            .setButtonListener(new ConfirmDialogFragment.ButtonListener() {
                @Override
                public void onConfirm() {
                    // Confirming reloads member info so the header shows the new membership.
                    refreshMemberInfo();
                }

                @Override
                public void onCancel() {

                }
            })
            .build().show(getSupportFragmentManager());
    }

    private void onPayFailedPolled() {
        if (payingDialog != null) {
            payingDialog.dismiss();
        }

        // Same 500 ms gap as on success, this time before the error dialog appears.
        getInternalHandler().postDelayed(this::showPayErrorDialog, 500);
    }

    private void showPayErrorDialog() {
        ConfirmDialogFragment.newBuilder()
            .setTitle(getString(R.string.member_center_pay_error_title))
            .setContent(getString(R.string.member_center_pay_error_sub_title))
            .setCancelable(true)
            .setConfirmText(getString(R.string.member_center_pay_error_confirm))
            .setButtonListener(new ConfirmDialogFragment.ButtonListener() {
                @Override
                public void onConfirm() {
                    refreshMemberInfo();
                }

                @Override
                public void onCancel() {

                }
            })
            .build().show(getSupportFragmentManager());
    }

    /**
     * Reloads membership after a purchase attempt or a server rejection. It stores the type and
     * time in AuthState, redraws the header, unchecks the balance and reloads finance. The
     * reloaded balance is only stored, and the price rows keep their old values until the next
     * price redraw.
     */
    private void refreshMemberInfo() {
        manageRxCall(ServiceProvider.getDefaultClient().create(MemberApi.class).getMemberInfo(),
            new ErrorHandlingObserver<MemberInfo>() {
                @Override
                public void onSuccess(MemberInfo memberInfo) {
                    onMemberInfo(memberInfo);
                }

                @Override
                public void onFinish() {

                }

                private void onMemberInfo(MemberInfo info) {
                    AuthState.state = info.getMemberType();
                    AuthState.timestamp = info.getMemberTime();
                    refreshMemberViews();
                    useBalanceChecked = false;
                    memberViewModel.loadFinance();
                }

            });
    }

    @OnClick(R.id.iv_hint)
    public void onClickHelp() {
        // Builds a 232 by 59 dp popup showing the hint image. The offsets of -103 and -72 dp place
        // it to the left of and above the hint icon's bottom edge.
        int[] location = new int[2];
        mHintIv.getLocationOnScreen(location);
        PopupWindow popupWindow = new PopupWindow(this);
        ImageView imageView = new ImageView(this);
        imageView.measure(0, 0);
        popupWindow.setWidth(DensityUtils.dpToPx(getApplicationContext(), 232));
        popupWindow.setHeight(DensityUtils.dpToPx(getApplicationContext(), 59));
        popupWindow.setOutsideTouchable(true);

        popupWindow.setContentView(imageView);
        popupWindow.setFocusable(true);
        imageView.setBackgroundResource(R.drawable.icon_member_center_pop);
        // A fully transparent background keeps only the image visible, and together with
        // outside-touch it lets a tap outside close the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.showAsDropDown(mHintIv, -DensityUtils.dpToPx(getApplicationContext(), 103), -DensityUtils.dpToPx(this, 72));
    }

    @Override
    public String getModuleName() {
        return "detail";
    }

    @Override
    public String getRouterName() {
        return "memberBuy";
    }
}
