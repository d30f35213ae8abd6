/*
 * Shows one share guide: it reads a guide id and a category id from the arguments, fetches the
 * guide detail, and binds its image, its two texts and an optional linked-product card. The share
 * button label depends on a commission amount computed from that product. A share click fetches
 * the guide again and posts a share event only when the fresh copy has status 1. Error code 140001
 * from either request shows the empty view and posts a delete event carrying the category id. The
 * status bar mode follows the scroll position, and a MiscEvent triggers a reload.
 */
package com.telbenex.android.ui.shareguide;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.telbenex.android.LoginHelper;
import com.telbenex.android.R;
import com.telbenex.android.api.ShareGuideApi;
import com.telbenex.android.base.BaseApplication;
import com.telbenex.android.base.identity.AuthState;
import com.telbenex.android.base.rx.ApiException;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.base.util.MoneyUtils;
import com.telbenex.android.base.widget.UIImageView;
import com.telbenex.android.common.callback.SimpleCallback;
import com.telbenex.android.common.entity.item.ItemShape;
import com.telbenex.android.common.entity.product.ChooseDetailObject;
import com.telbenex.android.common.entity.product.ProductListItem;
import com.telbenex.android.common.entity.product.ProductShape;
import com.telbenex.android.common.entity.product.Sku;
import com.telbenex.android.common.entity.shareguide.ShareGuideItem;
import com.telbenex.android.common.event.misc.MiscEvent;
import com.telbenex.android.common.http.ApiServiceProvider;
import com.telbenex.android.common.statistics.ShareGuideTracker;
import com.telbenex.android.common.ui.CommonFragment;
import com.telbenex.android.common.util.ImageUrlHelper;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.event.ShareGuideDeleteEvent;
import com.telbenex.android.event.ShareGuideShareEvent;
import com.telbenex.android.helper.ItemDetailIntents;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShareGuideDetailFragment extends CommonFragment {

    /**
     * Sent only in the delete event; guideId drives both detail requests. Both stay 0 when the
     * fragment has no arguments.
     */
    private int categoryId;
    private int guideId;

    /**
     * Null until the first successful load, so the share and go-to-detail handlers check it before
     * use.
     */
    private ShareGuideItem shareGuideItem;
    // 关联设计
    private ProductListItem productListItem;

    @BindView(R.id.share_guide_image)
    UIImageView mShareGuideImageView;
    @BindView(R.id.share_guide_zh_text)
    TextView mShareGuideZhTextView;
    @BindView(R.id.share_guide_en_text)
    TextView mShareGuideEnTextView;
    @BindView(R.id.item_container)
    View mItemContainerView;
    @BindView(R.id.item_image)
    UIImageView mItemImageView;
    @BindView(R.id.item_name)
    TextView mItemNameTextView;
    @BindView(R.id.share_text)
    TextView mShareTextView;
    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;

    /**
     * Looked up by hand rather than through ButterKnife; showEmptyView checks it for null.
     */
    private View emptyViewContainer;

    public static ShareGuideDetailFragment newInstance(int guideId, int categoryId) {
        Bundle args = new Bundle();
        // These keys must match the ones readArguments reads.
        args.putInt("id", guideId);
        args.putInt("category_id", categoryId);
        ShareGuideDetailFragment fragment = new ShareGuideDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContainerLayout() {
        return R.layout.share_guide_detail_fragment;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before the scroll listener below, which dereferences mScrollView.
        ButterKnife.bind(this, view);
        // Runs before readArguments starts the request, so the container exists by the time an
        // error callback can show it.
        initEmptyView(view);
        readArguments();
        setStatusBarLightMode(false);

        // The cast picks the platform View overload, which needs API 23 (hence the TargetApi on
        // M), over NestedScrollView's own listener type. On a 1080 px wide screen, scrollY 1081
        // switches to light mode and 1080 switches back.
        mScrollView.setOnScrollChangeListener(
                (View.OnScrollChangeListener) (view1, scrollX, scrollY, oldScrollX,
                        oldScrollY) -> {
                    if (scrollY
                            > DensityUtils.getScreenWidth(BaseApplication.getAppContext())) {
                        setStatusBarLightMode(true);
                    } else {
                        setStatusBarLightMode(false);
                    }
                });
    }

    /**
     * With no arguments the ids stay 0 and the load still runs.
     */
    private void readArguments() {
        if (getArguments() != null) {
            guideId = getArguments().getInt("id", 0);
            categoryId = getArguments().getInt("category_id", 0);
        }
        loadShareGuide();
    }

    private void loadShareGuide() {
        // On success the result is bound; onFinish clears the loading state whatever the outcome.
        manageRxCall(
                ApiServiceProvider.getService()
                        .create(ShareGuideApi.class)
                        .getShareGuideDetail(guideId), new SimpleCallback() {
                    @Override
                    public void onSuccess(Object rspObj) {
                        handleGuide((ShareGuideItem) rspObj);
                    }

                    public void handleGuide(ShareGuideItem item) {
                        onGuideLoaded(item);
                    }

                    @Override
                    public void onFinish() {
                        setLoadingState(false);
                    }

                    @Override
                    public void onApiError(ApiException exception) {
                        // Only code 140001 gets handling here; any other error code does nothing
                        // in this override.
                        if (exception.getCode() == 140001) {
                            showEmptyView();
                            EventBus.getDefault()
                                    .post(new ShareGuideDeleteEvent(categoryId));
                        }
                    }
                });
    }

    private void showEmptyView() {
        if (emptyViewContainer != null) {
            emptyViewContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets only the image and text; the container keeps its layout visibility until showEmptyView.
     */
    private void initEmptyView(View view) {
        emptyViewContainer = view.findViewById(R.id.empty_view_container);
        ImageView emptyImageView = (ImageView) view.findViewById(R.id.empty_image_view);
        TextView emptyTextView = (TextView) view.findViewById(R.id.empty_text_view);
        emptyImageView.setImageResource(R.drawable.img_no_search_results);
        emptyTextView.setText(R.string.content_empty);
    }

    private void onGuideLoaded(ShareGuideItem item) {
        // Called here and again in onFinish; either call is enough to leave the loading state.
        setLoadingState(false);
        shareGuideItem = item;
        bindGuide(shareGuideItem);
    }

    private void bindGuide(ShareGuideItem item) {
        Glide.with(mShareGuideImageView)
                .load(ImageUrlHelper
                        .buildImageUrl(item.getImg(), ImageUrlHelper.ImageKind.ITEM, ImageUrlHelper.ImageSize.S800WH))
                .into(mShareGuideImageView);

        mShareGuideZhTextView.setText(item.getNational());
        mShareGuideEnTextView.setText(item.getForeign());

        // Kept in a field because onGoToDetail converts it later.
        productListItem = item.getProductListItem();

        Object objProductListItem = productListItem == null ? null : productListItem.getValue();
        // A missing wrapper or a missing value hides the product card and falls back to the plain
        // share label.
        if (objProductListItem == null) {
            mItemContainerView.setVisibility(View.GONE);
            resetShareText();
            return;
        }

        // For a non-null value of any other type, the card visibility and share label keep their
        // previous state.
        if (productListItem.getType()
                == 1) { // type 1 is an ItemShape, type 2 is a ProductShape
            bindItemShape((ItemShape) objProductListItem);
        } else if (productListItem.getType() == 2) {
            bindProductShape((ProductShape) objProductListItem);
        }
    }

    private void bindItemShape(ItemShape item) {
        mItemContainerView.setVisibility(View.VISIBLE);
        mItemNameTextView.setText(item.getName());

        Glide.with(mItemImageView)
                .load(ImageUrlHelper
                        .buildImageUrl(item.getCoverImg(), ImageUrlHelper.ImageKind.ITEM, ImageUrlHelper.ImageSize.S200WH))
                .into(mItemImageView);

        BigDecimal commissionRate = item.getCommissionRate();
        // A null price counts as zero, so the multiply cannot fail on it, and a zero product gives
        // the plain label through updateShareText.
        BigDecimal price = item.getPrice() == null ? new BigDecimal(0) : item.getPrice();

        // Commission is price × rate, e.g. price 200 and rate 0.05 give 10, formatted by
        // MoneyUtils.formatPrice; a null or non-positive rate shows plain text.
        if (commissionRate != null && commissionRate.doubleValue() > 0) {
            updateShareText(MoneyUtils.formatPrice(price.multiply(commissionRate)));
        } else {
            resetShareText();
        }
    }

    /**
     * A shape with no SKU hides the card. Otherwise the label needs status 1. Type 1 multiplies
     * the SKU price by the shape's commission rate, with nulls as zero (price 100 and rate 0.1
     * give 10). Type 0 shows the SKU rebate directly. Any other type or status shows plain text.
     */
    private void bindProductShape(ProductShape item) {
        Sku sku = item.getSku();
        if (sku == null) {
            mItemContainerView.setVisibility(View.GONE);
            resetShareText();
            return;
        }
        mItemContainerView.setVisibility(View.VISIBLE);
        mItemNameTextView.setText(item.getName());

        Glide.with(mItemImageView)
                .load(ImageUrlHelper
                        .buildImageUrl(sku.getCoverImg(), ImageUrlHelper.ImageKind.ITEM, ImageUrlHelper.ImageSize.S200WH))
                .into(mItemImageView);

        if (item.getStatus() == 1) {
            BigDecimal rate = item.getTaoBaoCommissionRate();
            BigDecimal rebate = sku.getRebate();
            if (item.getType() == 1) {
                BigDecimal price = sku.getPrice();
                updateShareText(MoneyUtils.formatPrice((price == null ? new BigDecimal(0) : price).multiply(rate == null ? new BigDecimal(0) : rate)));
            } else if (item.getType() == 0) {
                updateShareText(MoneyUtils.formatPrice(rebate));
            } else {
                resetShareText();
            }
        } else {
            resetShareText();
        }
    }

    /**
     * The formatted amount must be a string Float.parseFloat accepts. "10" yields the
     * share_recommend text with "10" inserted, while "0" or any negative amount yields the plain
     * share text.
     */
    private void updateShareText(String amount) {
        if (Float.parseFloat(amount) > 0) {
            mShareTextView
                    .setText(getResources().getString(R.string.share_recommend, amount));
        } else {
            mShareTextView
                    .setText(getResources().getString(R.string.share));
        }
    }

    private void resetShareText() {
        mShareTextView.setText(getResources().getString(R.string.share));
    }

    /**
     * Tracking fires before the login check, so it also counts clicks from logged-out users.
     * Logged-in users trigger a fresh request and nothing else on screen. Its onFinish is empty,
     * so the loading state is left alone.
     */
    @OnClick(R.id.share_text)
    public void onShare(View view) {
        if (shareGuideItem != null) {
            ShareGuideTracker.clickShare(view, shareGuideItem.getId());
        }
        if (!UserSession2.getInstance().isLoggedIn()) {
            LoginHelper.getInstance().login();
        } else if (shareGuideItem != null) {
            // 重新获取 shareGuideItem 数据
            manageRxCall(
                    ApiServiceProvider.getService()
                            .create(ShareGuideApi.class)
                            .getShareGuideDetail(guideId), new SimpleCallback() {
                        @Override
                        public void onSuccess(Object rspObj) {
                            handleGuide((ShareGuideItem) rspObj);
                        }

                        public void handleGuide(ShareGuideItem item) {
                            if (item == null) {
                                return;
                            }
                            // Only a fresh status of 1 posts the share event, and it carries the
                            // newly fetched item, not the cached one.
                            if (item.getStatus() == 1) {
                                EventBus.getDefault()
                                        .post(new ShareGuideShareEvent(item));
                            }
                        }

                        @Override
                        public void onFinish() {
                        }

                        @Override
                        public void onApiError(ApiException exception) {
                            if (exception.getCode() == 140001) {
                                showEmptyView();
                                EventBus.getDefault()
                                        .post(new ShareGuideDeleteEvent(categoryId));
                            }
                        }
                    });
        }
    }

    @OnClick(R.id.item_detail)
    public void onGoToDetail(View view) {
        // The tracker gets the item id as its third argument for type 1 and as its fourth for any
        // other type. The click is tracked even if the conversion below then returns null and no
        // page opens.
        if (shareGuideItem != null && productListItem != null) {

            // type 1 is an ItemShape, otherwise a ProductShape
            if (productListItem.getType() == 1) {
                ShareGuideTracker.clickGoToDetail(view, shareGuideItem.getId(), shareGuideItem.getItemId(), "");
            } else {
                ShareGuideTracker.clickGoToDetail(view, shareGuideItem.getId(), "", shareGuideItem.getItemId());
            }

            ArrayList<ChooseDetailObject> shapeIds = new ArrayList<>();
            ChooseDetailObject converted = ProductListItem.convertToChooseDetailObject(productListItem);
            if (converted == null) {
                return;
            }
            shapeIds.add(converted);

            // Opens the detail screen with a single choice at position 0.
            Intent intent = new ItemDetailIntents.Builder(getContext())
                    .withPosition(0)
                    .withItemNumFixed()
                    .withChooseDetails(shapeIds)
                    .build();
            startActivity(intent);
        }
    }

    @OnClick(R.id.back_btn)
    public void onBack() {
        // Under any other host activity the back button does nothing.
        if (getActivity() instanceof ShareGuideDetailActivity) {
            ((ShareGuideDetailActivity) getActivity()).closePage();
        }
    }

    @Override
    public String getRouterName() {
        return "shareGuideDetail";
    }

    @Override
    public String getModuleName() {
        return "detail";
    }

    /**
     * Runs on the main thread for every MiscEvent delivered to it. It sets userAuth to 4 and
     * reloads the guide.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCertificationEvent(MiscEvent certificationEvent) {
        AuthState.userAuth = 4;
        loadShareGuide();
    }
}
