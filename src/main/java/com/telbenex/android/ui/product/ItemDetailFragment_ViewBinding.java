/*
 * Connects an ItemDetailFragment's view fields to the views of an inflated layout and routes
 * clicks on eleven of those views to the fragment's handlers. The constructor looks up each view
 * by resource id in the source view, casts it to the field's type where one is given, and stores
 * it on the fragment. Any id missing from the layout, or of the wrong type, makes ButterKnife
 * throw, so the layout and this class must stay in step. Views that carry a listener are also kept
 * in this object's own fields, because unbind needs them to detach the listeners after it has
 * cleared the fragment's fields. unbind may be called once; a second call throws.
 */
package com.telbenex.android.ui.product;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.common.ui.titlebar.NormalTitleBar;
import com.telbenex.android.common.ui.widget.BrandOverviewView;
import com.telbenex.android.ui.widget.CustomBannerView;
import com.telbenex.android.ui.widget.MoneyRelativeSizeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ItemDetailFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment. unbind sets it to null, and that is how a second unbind call is
     * detected.
     */
    private ItemDetailFragment fragment;
    /**
     * This field and the ten below hold each view that has a click listener, so that unbind can
     * remove the listener. Two of them, the back button and the similar-recommend view, have no
     * matching field on the fragment.
     */
    private View buyLayoutView;
    private View askLayoutView;
    private View addCartLayoutView;
    private View recommendLayoutView;
    private View twoBtnView;
    private View threeBtnView;
    private View moreBtnView;
    private View commissionHintView;
    private View certificationLayoutView;
    private View leftBackBtnView;
    private View similarRecommendView;

    /**
     * The source view must contain every id looked up here. The listeners created below capture
     * target, so the fragment stays reachable from those views until unbind detaches them.
     */
    public ItemDetailFragment_ViewBinding(ItemDetailFragment target, View source) {
        this.fragment = target;
        // findRequiredView returns a plain View, while findRequiredViewAsType, used for most
        // fields, also casts to the given class. The string argument only names the field in the
        // exception message when a lookup or cast fails.
        target.mLoadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'mLoadingView'");
        target.mHintTv = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mHintTv'", TextView.class);
        target.mHintLayout = Utils.findRequiredViewAsType(source, R.id.rl_hint, "field 'mHintLayout'", RelativeLayout.class);
        target.mUnSaleView = Utils.findRequiredView(source, R.id.tv_un_sale, "field 'mUnSaleView'");
        target.mBrandFromText = Utils.findRequiredViewAsType(source, R.id.brand_from_text, "field 'mBrandFromText'", TextView.class);
        target.mUserRecyclerView = Utils.findRequiredViewAsType(source, R.id.content_user_list, "field 'mUserRecyclerView'", WrapperRecyclerView.class);
        target.mCollectUserLayout = Utils.findRequiredViewAsType(source, R.id.content_user_layout, "field 'mCollectUserLayout'", LinearLayout.class);
        target.mUseDesignRecyclerView = Utils.findRequiredViewAsType(source, R.id.content_use_design_list, "field 'mUseDesignRecyclerView'", WrapperRecyclerView.class);
        target.mUseDesignLayout = Utils.findRequiredViewAsType(source, R.id.content_use_design_layout, "field 'mUseDesignLayout'", LinearLayout.class);
        target.mSimilarRecyclerView = Utils.findRequiredViewAsType(source, R.id.content_similar_list, "field 'mSimilarRecyclerView'", WrapperRecyclerView.class);
        target.mSimilarLayout = Utils.findRequiredViewAsType(source, R.id.content_similar_layout, "field 'mSimilarLayout'", LinearLayout.class);
        target.mSimilarRefreshLayout = Utils.findRequiredViewAsType(source, R.id.item_similar_refresh_layout, "field 'mSimilarRefreshLayout'", SmartRefreshLayout.class);
        target.mHotRecyclerView = Utils.findRequiredViewAsType(source, R.id.content_hot_list, "field 'mHotRecyclerView'", WrapperRecyclerView.class);
        target.mBannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'mBannerView'", CustomBannerView.class);
        // A view that is both a field and a click target is fetched once as a View. It is then
        // cast for the fragment field and kept untyped for the listener, so one lookup serves
        // both.
        View view = Utils.findRequiredView(source, R.id.ll_caigou, "field 'mBuyLayout' and method 'onClickBuy'");
        target.mBuyLayout = Utils.castView(view, R.id.ll_caigou, "field 'mBuyLayout'", LinearLayout.class);
        this.buyLayoutView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has run its
        // re-enable step, so a fast double tap calls onClickBuy only once. The clicked view is
        // passed through.
        this.buyLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickBuy(clicked);
            }
        });
        // The ask and add-cart layouts are cast to ViewGroup rather than to a concrete layout
        // class, so the layout may use any ViewGroup for these ids.
        view = Utils.findRequiredView(source, R.id.layout_ask, "field 'mAskLayout' and method 'onClickAskLayout'");
        target.mAskLayout = Utils.castView(view, R.id.layout_ask, "field 'mAskLayout'", ViewGroup.class);
        this.askLayoutView = view;
        this.askLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // onClickAskLayout takes no argument, so the clicked view is dropped here.
                target.onClickAskLayout();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_add_shop_cart, "field 'mAddCartLayout' and method 'onClickAddCart'");
        target.mAddCartLayout = Utils.castView(view, R.id.ll_add_shop_cart, "field 'mAddCartLayout'", ViewGroup.class);
        this.addCartLayoutView = view;
        this.addCartLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickAddCart(clicked);
            }
        });
        target.mBuyText = Utils.findRequiredViewAsType(source, R.id.tv_caigou, "field 'mBuyText'", TextView.class);
        target.mBuyHintText = Utils.findRequiredViewAsType(source, R.id.tv_caigou_hint, "field 'mBuyHintText'", TextView.class);
        target.mRecommendText = Utils.findRequiredViewAsType(source, R.id.tv_tuijian, "field 'mRecommendText'", TextView.class);
        target.mRecommendHintText = Utils.findRequiredViewAsType(source, R.id.tv_tuijian_hint, "field 'mRecommendHintText'", TextView.class);
        // A click on the recommend layout goes to onClickShare, not to a handler named after the
        // layout.
        view = Utils.findRequiredView(source, R.id.ll_tuijian, "field 'mRecommendLayout' and method 'onClickShare'");
        target.mRecommendLayout = Utils.castView(view, R.id.ll_tuijian, "field 'mRecommendLayout'", LinearLayout.class);
        this.recommendLayoutView = view;
        this.recommendLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickShare(clicked);
            }
        });
        target.mBottomView = Utils.findRequiredView(source, R.id.bottom_view, "field 'mBottomView'");
        target.mPriceText = Utils.findRequiredViewAsType(source, R.id.price_text, "field 'mPriceText'", MoneyRelativeSizeView.class);
        target.mProductName = Utils.findRequiredViewAsType(source, R.id.text_product_name, "field 'mProductName'", TextView.class);
        target.mOfferHintText = Utils.findRequiredViewAsType(source, R.id.text_offer_hint, "field 'mOfferHintText'", TextView.class);
        target.mBrandOverView = Utils.findRequiredViewAsType(source, R.id.brand_overview, "field 'mBrandOverView'", BrandOverviewView.class);
        target.mBrandLayout = Utils.findRequiredViewAsType(source, R.id.brand_layout, "field 'mBrandLayout'", LinearLayout.class);
        target.mShopLayout = Utils.findRequiredViewAsType(source, R.id.shop_layout, "field 'mShopLayout'", LinearLayout.class);
        target.mCityText = Utils.findRequiredViewAsType(source, R.id.text_city, "field 'mCityText'", TextView.class);
        target.mShopAddressText = Utils.findRequiredViewAsType(source, R.id.text_address, "field 'mShopAddressText'", TextView.class);
        target.mShopLookBtn = Utils.findRequiredViewAsType(source, R.id.look_shop_btn, "field 'mShopLookBtn'", Button.class);
        target.mBrandDescText = Utils.findRequiredViewAsType(source, R.id.text_brand_desc, "field 'mBrandDescText'", TextView.class);
        target.mSeriesDescText = Utils.findRequiredViewAsType(source, R.id.text_series_desc, "field 'mSeriesDescText'", TextView.class);
        target.mCustomDescText = Utils.findRequiredViewAsType(source, R.id.text_custom_desc, "field 'mCustomDescText'", TextView.class);
        target.mYearDescText = Utils.findRequiredViewAsType(source, R.id.text_year_desc, "field 'mYearDescText'", TextView.class);
        target.mModelDescText = Utils.findRequiredViewAsType(source, R.id.text_model_desc, "field 'mModelDescText'", TextView.class);
        target.mAuthorDescText = Utils.findRequiredViewAsType(source, R.id.text_author_desc, "field 'mAuthorDescText'", TextView.class);
        target.mSortDescText = Utils.findRequiredViewAsType(source, R.id.text_sort_desc, "field 'mSortDescText'", TextView.class);
        target.mStyleDescText = Utils.findRequiredViewAsType(source, R.id.text_style_desc, "field 'mStyleDescText'", TextView.class);
        target.mColorDescText = Utils.findRequiredViewAsType(source, R.id.text_color_desc, "field 'mColorDescText'", TextView.class);
        target.mMaterialsDescText = Utils.findRequiredViewAsType(source, R.id.text_materials_desc, "field 'mMaterialsDescText'", TextView.class);
        target.mSizeDescText = Utils.findRequiredViewAsType(source, R.id.text_size_desc, "field 'mSizeDescText'", TextView.class);
        target.mLightDescText = Utils.findRequiredViewAsType(source, R.id.text_light_desc, "field 'mLightDescText'", TextView.class);
        target.mFrameDescText = Utils.findRequiredViewAsType(source, R.id.text_frame_desc, "field 'mFrameDescText'", TextView.class);
        // The title bar is bound as a whole. Its right-hand buttons are bound below by their own
        // ids, looked up in the same source view.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", NormalTitleBar.class);
        view = Utils.findRequiredView(source, R.id.title_bar_right_two_btn, "field 'mTwoIv' and method 'onClickTwoBtn'");
        target.mTwoIv = Utils.castView(view, R.id.title_bar_right_two_btn, "field 'mTwoIv'", ImageView.class);
        this.twoBtnView = view;
        this.twoBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickTwoBtn(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.title_bar_right_three_btn, "field 'mThreeIv' and method 'onClickThreeBtn'");
        target.mThreeIv = Utils.castView(view, R.id.title_bar_right_three_btn, "field 'mThreeIv'", ImageView.class);
        this.threeBtnView = view;
        this.threeBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // As with the ask layout, onClickThreeBtn takes no view argument.
                target.onClickThreeBtn();
            }
        });
        view = Utils.findRequiredView(source, R.id.title_bar_right_btn, "field 'mMoreIv' and method 'onClickRightButton'");
        // mMoreIv is assigned the untyped View without a castView call, so the fragment field
        // takes a plain View and any view class is accepted for this id.
        target.mMoreIv = view;
        this.moreBtnView = view;
        this.moreBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickRightButton(clicked);
            }
        });
        target.mItemImage = Utils.findRequiredViewAsType(source, R.id.image_item, "field 'mItemImage'", ImageView.class);
        target.mItemImageLayout = Utils.findRequiredView(source, R.id.image_item_layout, "field 'mItemImageLayout'");
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
        target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBottomLayout'", LinearLayout.class);
        target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'mRootLayout'", RelativeLayout.class);
        target.mDpLayout = Utils.findRequiredViewAsType(source, R.id.ll_dp, "field 'mDpLayout'", LinearLayout.class);
        target.mRightPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_right_price, "field 'mRightPriceTv'", MoneyRelativeSizeView.class);
        target.mDpRebateTv = Utils.findRequiredViewAsType(source, R.id.tv_dp_rebate, "field 'mDpRebateTv'", TextView.class);
        // A click on the commission hint icon reaches onClickCommissionHintIv with the clicked
        // view.
        view = Utils.findRequiredView(source, R.id.iv_commission_hint, "field 'mCommissionHintIv' and method 'onClickCommissionHintIv'");
        target.mCommissionHintIv = Utils.castView(view, R.id.iv_commission_hint, "field 'mCommissionHintIv'", ImageView.class);
        this.commissionHintView = view;
        this.commissionHintView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickCommissionHintIv(clicked);
            }
        });
        target.mFanliMarkTv = Utils.findRequiredViewAsType(source, R.id.tv_fanli, "field 'mFanliMarkTv'", TextView.class);
        target.mTopInfoLl = Utils.findRequiredViewAsType(source, R.id.ll_top_price_commission_certification, "field 'mTopInfoLl'", LinearLayout.class);
        target.mCommissionLayout = Utils.findRequiredViewAsType(source, R.id.ll_commission, "field 'mCommissionLayout'", LinearLayout.class);
        // The certification layout is both a fragment field and the click target for
        // onClickCertification.
        view = Utils.findRequiredView(source, R.id.ll_certification, "field 'mCertificationLayout' and method 'onClickCertification'");
        target.mCertificationLayout = Utils.castView(view, R.id.ll_certification, "field 'mCertificationLayout'", LinearLayout.class);
        this.certificationLayoutView = view;
        this.certificationLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickCertification(clicked);
            }
        });
        target.mShopCartCountView = Utils.findRequiredViewAsType(source, R.id.tv_shop_cart_count, "field 'mShopCartCountView'", TextView.class);
        target.mAddCartIv = Utils.findRequiredViewAsType(source, R.id.iv_cart, "field 'mAddCartIv'", ImageView.class);
        target.mAddCartTv = Utils.findRequiredViewAsType(source, R.id.tv_add_cart, "field 'mAddCartTv'", TextView.class);
        // The back button and the similar-recommend view are bound only for their clicks. Nothing
        // is stored on the fragment for them, so only this object's fields hold them. onClickBack
        // gets no view argument.
        this.leftBackBtnView = Utils.findRequiredView(source, R.id.title_bar_left_btn, "method 'onClickBack'");
        this.leftBackBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickBack();
            }
        });
        this.similarRecommendView = Utils.findRequiredView(source, R.id.detail_similar_recommend, "method 'onSimilarRecommend'");
        this.similarRecommendView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onSimilarRecommend(clicked);
            }
        });
    }

    /**
     * Clears the fragment reference first, so any repeated call throws. It then nulls every bound
     * field, so the fragment no longer holds the old views. Finally it removes each listener, so
     * the views no longer hold the fragment.
     */
    @Override
    public void unbind() {
        ItemDetailFragment target = this.fragment;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // This is nulled before anything else, so the null check above rejects every later call.
        this.fragment = null;
        // Every field set in the constructor is nulled here. A field added to the constructor must
        // also be added to this list, or the fragment keeps a reference to the old view.
        target.mLoadingView = null;
        target.mHintTv = null;
        target.mHintLayout = null;
        target.mUnSaleView = null;
        target.mBrandFromText = null;
        target.mUserRecyclerView = null;
        target.mCollectUserLayout = null;
        target.mUseDesignRecyclerView = null;
        target.mUseDesignLayout = null;
        target.mSimilarRecyclerView = null;
        target.mSimilarLayout = null;
        target.mSimilarRefreshLayout = null;
        target.mHotRecyclerView = null;
        target.mBannerView = null;
        target.mBuyLayout = null;
        target.mAskLayout = null;
        target.mAddCartLayout = null;
        target.mBuyText = null;
        target.mBuyHintText = null;
        target.mRecommendText = null;
        target.mRecommendHintText = null;
        target.mRecommendLayout = null;
        target.mBottomView = null;
        target.mPriceText = null;
        target.mProductName = null;
        target.mOfferHintText = null;
        target.mBrandOverView = null;
        target.mBrandLayout = null;
        target.mShopLayout = null;
        target.mCityText = null;
        target.mShopAddressText = null;
        target.mShopLookBtn = null;
        target.mBrandDescText = null;
        target.mSeriesDescText = null;
        target.mCustomDescText = null;
        target.mYearDescText = null;
        target.mModelDescText = null;
        target.mAuthorDescText = null;
        target.mSortDescText = null;
        target.mStyleDescText = null;
        target.mColorDescText = null;
        target.mMaterialsDescText = null;
        target.mSizeDescText = null;
        target.mLightDescText = null;
        target.mFrameDescText = null;
        target.mTitleBar = null;
        target.mTwoIv = null;
        target.mThreeIv = null;
        target.mMoreIv = null;
        target.mItemImage = null;
        target.mItemImageLayout = null;
        target.mScrollView = null;
        target.mBottomLayout = null;
        target.mRootLayout = null;
        target.mDpLayout = null;
        target.mRightPriceTv = null;
        target.mDpRebateTv = null;
        target.mCommissionHintIv = null;
        target.mFanliMarkTv = null;
        target.mTopInfoLl = null;
        target.mCommissionLayout = null;
        target.mCertificationLayout = null;
        target.mShopCartCountView = null;
        target.mAddCartIv = null;
        target.mAddCartTv = null;
        // Each listener is removed before its view reference is dropped. The anonymous listeners
        // capture the fragment, so this step breaks the link from the old views back to it.
        this.buyLayoutView.setOnClickListener(null);
        this.buyLayoutView = null;
        this.askLayoutView.setOnClickListener(null);
        this.askLayoutView = null;
        this.addCartLayoutView.setOnClickListener(null);
        this.addCartLayoutView = null;
        this.recommendLayoutView.setOnClickListener(null);
        this.recommendLayoutView = null;
        this.twoBtnView.setOnClickListener(null);
        this.twoBtnView = null;
        this.threeBtnView.setOnClickListener(null);
        this.threeBtnView = null;
        this.moreBtnView.setOnClickListener(null);
        this.moreBtnView = null;
        this.commissionHintView.setOnClickListener(null);
        this.commissionHintView = null;
        this.certificationLayoutView.setOnClickListener(null);
        this.certificationLayoutView = null;
        this.leftBackBtnView.setOnClickListener(null);
        this.leftBackBtnView = null;
        this.similarRecommendView.setOnClickListener(null);
        this.similarRecommendView = null;
    }
}
