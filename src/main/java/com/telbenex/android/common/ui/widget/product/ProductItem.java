/*
 * Renders one product-list cell from a ProductListItem whose value is either an ItemShape or a
 * ProductShape. It also turns clicks on the share, similar and collect controls into actions,
 * tracking calls and EventBus events. onBindData casts the data, and bindItem picks bindItemShape
 * or bindProductShape by the list type. Each of those builds a fresh ProductPriceHelper into
 * itemState, whose flags decide which parts show, and then renders the price into the price
 * layout. The click handlers read back getData() or itemState, so a cell must be bound before it
 * handles clicks, and views exist only after onFinishInflate.
 */
package com.telbenex.android.common.ui.widget.product;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.telbenex.android.base.util.AppUtils;
import com.telbenex.android.base.util.MoneyUtils;
import com.telbenex.android.base.ui.adapter.view.AdapterItem;
import com.telbenex.android.base.widget.UIImageView;
import com.telbenex.android.R;
import com.telbenex.android.common.entity.brand.BrandContainerShape;
import com.telbenex.android.common.entity.item.ItemShape;
import com.telbenex.android.common.entity.product.ProductListItem;
import com.telbenex.android.common.entity.product.ProductShape;
import com.telbenex.android.common.entity.product.Sku;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.entity.user.UserShape;
import com.telbenex.android.common.event.value.TypedValueEvent;
import com.telbenex.android.common.track.TrackParam;
import com.telbenex.android.common.track.TrackHelper;
import com.telbenex.android.common.track.util.ProductTracker;
import com.telbenex.android.common.util.ImageUrlHelper;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.track.TrackInfoProvider;
import com.telbenex.android.track.TrackManager;

import org.greenrobot.eventbus.EventBus;

public class ProductItem extends AdapterItem {

    /**
     * Display switches read from the ProductItem styleable attributes in the constructor, each
     * defaulting to true when the attribute is absent; setShowShareLayout overwrites showRecommend
     * after construction.
     */
    protected boolean showName = true;
    protected boolean showRecommend = true;
    protected boolean showBrand = true;
    protected boolean showAuthor = true;

    /**
     * The adapter hands over untyped data; a value that is not a ProductListItem fails here with a
     * ClassCastException before any view is touched.
     */
    @Override
    protected void onBindData(Object value) {
        this.bindItem((ProductListItem) value);
    }

    @BindView(R.id.item_image)
    UIImageView mItemImageView;
    @BindView(R.id.brand_text)
    TextView mBrandTextView;
    @BindView(R.id.name_text)
    TextView mNameTextView;
    @BindView(R.id.name_layout)
    View mNameLayout;
    @BindView(R.id.recommend_text)
    TextView mRecommendTextView;
    @BindView(R.id.user_item_author_name)
    TextView mUserItemAuthorNameTextView;
    @BindView(R.id.brand_item_layout)
    ViewGroup mBrandItemView;
    @BindView(R.id.price_layout)
    LinearLayout mPriceLayoutView;
    @BindView(R.id.product_new)
    TextView mProductNewView;
    @BindView(R.id.similar_recommend)
    View mSimilarRecommendView;
    @BindView(R.id.collect_image)
    ImageView mCollectView;
    @BindView(R.id.collect_container)
    View collectContainer;
    /**
     * Rebuilt on each bind from the current shape; its flags decide visibility, and onClickCollect
     * reads the bound shape back from it, so it stays null until the first bind.
     */
    protected ProductPriceHelper itemState;

    public ProductItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // defStyleAttr is passed through so a theme attribute can supply the flags, while the
        // final 0 means no fallback style resource is consulted.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ProductItem,
                defStyleAttr, 0);
        showName = ta.getBoolean(R.styleable.ProductItem_showName, true);
        showBrand = ta.getBoolean(R.styleable.ProductItem_showBrand, true);
        showRecommend = ta.getBoolean(R.styleable.ProductItem_showRecommend, true);
        showAuthor = ta.getBoolean(R.styleable.ProductItem_showAuthor, true);
        // The TypedArray must be recycled after the reads so the shared instance can be reused by
        // later attribute lookups.
        ta.recycle();
    }

    /**
     * The share (earn) button follows this flag; call it before the cell is bound.
     */
    public void setShowShareLayout(boolean showShareLayout) {
        this.showRecommend = showShareLayout;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binds the @BindView fields and click handlers only once the children are inflated;
        // before this every view field is null and a bind would throw.
        ButterKnife.bind(this);
    }

    protected void bindItem(ProductListItem value) {
        Object shape = value.getValue();
        // A list entry with no value returns without touching any view, so the cell keeps whatever
        // the previous bind showed.
        if (shape == null) {
            return;
        }
        // Type 2 selects the product path and every other type is treated as an item, so a value
        // that is not an ItemShape under another type throws ClassCastException.
        if (value.getType() == 2) {
            this.bindProductShape((ProductShape) shape);
        } else {
            this.bindItemShape((ItemShape) shape);
        }
    }

    protected void bindItemShape(ItemShape item) {

        // The helper must be created first because each visibility check below reads its flags,
        // not the show fields of this view.
        itemState = new ProductPriceHelper(item, this);
        // item name
        if (!TextUtils.isEmpty(item.getName()) && itemState.showName) {
            mNameTextView.setText(item.getName());
            mNameLayout.setVisibility(VISIBLE);
        } else {
            mNameLayout.setVisibility(GONE);
        }
        // item cover img
        Glide.with(this)
                .load(ImageUrlHelper.buildImageUrl(this.getItemCoverImg(item), ImageUrlHelper.ImageKind.ITEM,
                        ImageUrlHelper.ImageSize.S700WH))
                .into(mItemImageView);
        mCollectView.setImageResource(item.isCollected() ? R.drawable.ic_collected
                : R.drawable.ic_uncollected);
        String productLabel = item.getPopTag();
        if (!TextUtils.isEmpty(productLabel)) {
            mProductNewView.setText(productLabel);
            mProductNewView.setVisibility(VISIBLE);
        } else {
            mProductNewView.setVisibility(GONE);
        }

        // 相似推荐按钮
        if (itemState.showSimilar) {
            mSimilarRecommendView.setVisibility(VISIBLE);
        } else {
            mSimilarRecommendView.setVisibility(GONE);
        }

        // item brand
        if (itemState.showBrand) {
            BrandContainerShape brandContainerShape = item.getBrandContainer();
            if (brandContainerShape != null) {
                // zhName is preferred and an empty or null one falls back to the English name,
                // e.g. zhName "" with enName "Brand" shows "Brand".
                String brandName = brandContainerShape.getZhName();
                if (TextUtils.isEmpty(brandName)) {
                    brandName = brandContainerShape.getEnName();
                }
                mBrandTextView.setVisibility(VISIBLE);
                mBrandTextView.setText(brandName);
            } else {
                mBrandTextView.setVisibility(GONE);
            }
        } else {
            mBrandTextView.setVisibility(GONE);
        }

        if (itemState.showCollect) {
            // The own-item check applies only to view type 0 and a signed-in user whose id matches
            // the item's user id; with no user, or any other view type, the control shows whenever
            // the helper allows it.
            if (item.getViewType() == 0) {
                // own items cannot be collected
                User user = UserSession2.getInstance().getUser();
                if (user != null && TextUtils.equals(item.getUserId(), user.getId())) {
                    collectContainer.setVisibility(GONE);
                } else {
                    collectContainer.setVisibility(VISIBLE);
                }
            } else {
                collectContainer.setVisibility(VISIBLE);
            }
        } else {
            collectContainer.setVisibility(GONE);
        }

        // item price
        itemState.renderItemPrice(mPriceLayoutView);
        // The earn amount is price times commission rate formatted by MoneyUtils, e.g. price 200
        // with rate 0.05 gives 10 inserted into recommend_earn_format.
        if (itemState.showRecommend && item.getPrice().doubleValue() > 0) { // 价格大于0的情况下 才显示赚钱的按钮
            mRecommendTextView.setVisibility(VISIBLE);
            mRecommendTextView.setText(getResources().getString(R.string.recommend_earn_format,
                    MoneyUtils.formatMoney(item.getPrice().multiply(item.getCommissionRate()))));
        } else {
            mRecommendTextView.setVisibility(GONE);
        }

        // update mBrandItemView visibility
        updateBrandVisibility();

        // 推荐达人名称
        if (itemState.showAuthor) {
            // The author line uses the item user's nickname through recommend_author_format; an
            // item without a user hides the line even when the helper allows it.
            UserShape artist = item.getUser();
            if (artist != null) {
                mUserItemAuthorNameTextView.setVisibility(View.VISIBLE);
                mUserItemAuthorNameTextView.setText(getResources().
                        getString(R.string.recommend_author_format, artist.getNickname()));
            } else {
                mUserItemAuthorNameTextView.setVisibility(GONE);
            }
        } else {
            mUserItemAuthorNameTextView.setVisibility(GONE);
        }

    }

    /**
     * Shows the brand container when at least one direct child is VISIBLE and hides it otherwise,
     * counting INVISIBLE children as hidden: children GONE, GONE, VISIBLE keep it shown, all GONE
     * collapse it. It sees only visibility set before the call, so it runs after the steps that
     * toggle its children.
     */
    private void updateBrandVisibility() {
        boolean gone = true;
        for (int i = 0, N = mBrandItemView.getChildCount(); i < N; i++) {
            if (mBrandItemView.getChildAt(i).getVisibility() == VISIBLE) {
                gone = false;
                break;
            }
        }
        if (gone) {
            mBrandItemView.setVisibility(GONE);
        } else {
            mBrandItemView.setVisibility(VISIBLE);
        }
    }

    /**
     * Non-private so a subclass in this package can change which cover is loaded; the product
     * version dereferences the sku, so callers check it for null first.
     */
    String getItemCoverImg(ItemShape item) {
        return item.getCoverImg();
    }

    String getProductCoverImg(ProductShape shape) {
        return shape.getSku().getCoverImg();
    }

    /**
     * Mirrors bindItemShape for products with three differences: the collect control has no
     * own-item check, the image and earn amount come from the sku, and the author line carries no
     * name.
     */
    protected void bindProductShape(ProductShape product) {
        itemState = new ProductPriceHelper(product, this);
        if (!TextUtils.isEmpty(product.getName()) && itemState.showName) {
            mNameTextView.setText(product.getName());
            mNameLayout.setVisibility(VISIBLE);
        } else {
            mNameLayout.setVisibility(GONE);
        }
        if (itemState.showBrand) {
            BrandContainerShape brandContainerShape = product.getBrandContainer();
            if (brandContainerShape != null) {
                String brandName = brandContainerShape.getZhName();
                if (TextUtils.isEmpty(brandName)) {
                    brandName = brandContainerShape.getEnName();
                }
                mBrandTextView.setVisibility(VISIBLE);
                mBrandTextView.setText(brandName);
            } else {
                mBrandTextView.setVisibility(GONE);
            }
        } else {
            mBrandTextView.setVisibility(GONE);
        }

        mCollectView.setImageResource(product.isCollected() ? R.drawable.ic_collected
                : R.drawable.ic_uncollected);

        String productLabel = product.getPopTag();
        if (!TextUtils.isEmpty(productLabel)) {
            mProductNewView.setText(productLabel);
            mProductNewView.setVisibility(VISIBLE);
        } else {
            mProductNewView.setVisibility(GONE);
        }

        // 相似推荐按钮
        if (itemState.showSimilar) {
            mSimilarRecommendView.setVisibility(VISIBLE);
        } else {
            mSimilarRecommendView.setVisibility(GONE);
        }

        if (itemState.showCollect) {
            collectContainer.setVisibility(VISIBLE);
        } else {
            collectContainer.setVisibility(GONE);
        }

        final Sku sku = product.getSku();
        // A missing sku takes its own branch because getProductCoverImg would dereference it; the
        // image still goes through the same URL builder, kind and size.
        if (sku == null) {
            Glide.with(this)
                    .load(ImageUrlHelper.buildImageUrl("", ImageUrlHelper.ImageKind.ITEM, ImageUrlHelper.ImageSize.S700WH))
                    .into(mItemImageView);
        } else {
            Glide.with(this)
                    .load(ImageUrlHelper.buildImageUrl(this.getProductCoverImg(product), ImageUrlHelper.ImageKind.ITEM,
                            ImageUrlHelper.ImageSize.S700WH))
                    .into(mItemImageView);
        }

        itemState.renderProductPrice(mPriceLayoutView);
        // The sku null check must precede getPrice; the amount pairs the sku price with the
        // product-level commission rate, e.g. sku price 99 and rate 0.1 give 9.9.
        if (itemState.showRecommend && sku != null && sku.getPrice().doubleValue() > 0) { // only show the earn button for a positive sku price
            mRecommendTextView.setVisibility(VISIBLE);
            mRecommendTextView.setText(
              getResources().getString(
                R.string.recommend_earn_format,
                MoneyUtils.formatMoney(product.getSku().getPrice().multiply(product.getCommissionRate()))
              )
            );
        } else {
            mRecommendTextView.setVisibility(GONE);
        }

        updateBrandVisibility();

        // Products carry no author name here, so the line is shown with empty text, which also
        // replaces any nickname a previous item bind left in this view.
        if (itemState.showAuthor) {
            mUserItemAuthorNameTextView.setText("");
            mUserItemAuthorNameTextView.setVisibility(View.VISIBLE);
        } else {
            mUserItemAuthorNameTextView.setVisibility(GONE);
        }
    }

    /**
     * Sends one of three action codes, then records the click through trackItemClick and, for the
     * item and product kinds handled below, a TrackManager view event.
     */
    @OnClick(R.id.recommend_text)
    public void onClickShare(View v) {
        // The page name comes from the clicked view: hotInDesign and similarItems get their own
        // codes, and any other page gets 16385.
        if (TrackHelper.getPageName(v).equals("hotInDesign")) {
            this.sendAction(16386);
        } else if (TrackHelper.getPageName(v).equals("similarItems")) {
            this.sendAction(16387);

        } else {
            this.sendAction(16385);
        }
        // The action is already sent at this point, so a cell with no data still emits it but
        // tracks nothing.
        ProductListItem item = (ProductListItem) getData();
        if (item == null) {
            return;
        }

        this.trackItemClick(v, item);

        // Products need a sku here because the event carries its id; product types 1, 0 and 3 map
        // to showTKL, showShareDP and showJDLink, and any other product type sends no view event.
        if (item.getType() == 2) {
            ProductShape product = item.getProduct();
            if (product == null || product.getSku() == null) {
                return;
            }

            if (product.getType() == 1) {
                TrackManager.getInstance().trackViewEvent(v, "showTKL",
                  TrackInfoProvider.create()
                    .put("spuId", product.getId())
                    .put("skuId", product.getSku().getId())
                    .put("offset", item.getIndex())
                );
            } else {
                if (product.getType() == 0) {
                    TrackManager.getInstance().trackViewEvent(v, "showShareDP",
                            TrackInfoProvider.create()
                                    .put("spuId", product.getId())
                                    .put("skuId", product.getSku().getId())
                                    .put("offset", item.getIndex()));
                } else if (product.getType() == 3) {
                    TrackManager.getInstance().trackViewEvent(v, "showJDLink",
                            TrackInfoProvider.create()
                                    .put("spuId", product.getId())
                                    .put("skuId", product.getSku().getId())
                                    .put("offset", item.getIndex()));
                }
            }
        } else if (item.getType() == 1) {
            ItemShape itemShape = item.getItem();
            if (itemShape == null) {
                return;
            }
            // Items that are neither Taobao nor JD items produce no view event here and none in
            // trackItemClick.
            if (itemShape.isTaoBaoItem()) {
                TrackManager.getInstance().trackViewEvent(v, "showTKL",
                        TrackInfoProvider.create()
                                .put("itemId", itemShape.getId())
                                .put("offset", item.getIndex()));
            } else if (itemShape.isJDItem()) {
                TrackManager.getInstance().trackViewEvent(v, "showJDLink",
                        TrackInfoProvider.create()
                                .put("itemId", itemShape.getId())
                                .put("offset", item.getIndex())
                                .put("skuId", itemShape.getSkuId()));
            }

        }
    }

    /**
     * Sends the TrackHelper click event tagged with the view's page source and name. It needs no
     * sku check, reading the id through product.getSkuId(), and it adds isTBK 1 only for product
     * type 1.
     */
    private void trackItemClick(View v, ProductListItem item) {
        if (item.getType() == 1) {
            ItemShape itemShape = item.getItem();
            if (itemShape == null) {
                return;
            }
            if (itemShape.isTaoBaoItem()) {
                TrackHelper.track(TrackHelper.getPageSource(v), TrackHelper.getPageName(v),
                        "showTKL",
                        TrackParam.of("itemId", itemShape.getId()),
                        TrackParam.of("offset", item.getIndex())
                );
            } else if (itemShape.isJDItem()) {
                TrackHelper.track(TrackHelper.getPageSource(v), TrackHelper.getPageName(v),
                        "showJDLink",
                        TrackParam.of("itemId", itemShape.getId()),
                        TrackParam.of("skuId", itemShape.getSkuId()),
                        TrackParam.of("offset", item.getIndex())
                );
            }
        } else if (item.getType() == 2) {
            ProductShape product = item.getProduct();
            if (product == null) {
                return;
            }
            if (product.getType() == 1) {
                TrackHelper.track(TrackHelper.getPageSource(v), TrackHelper.getPageName(v),
                        "showTKL",
                        TrackParam.of("spuId", product.getId()),
                        TrackParam.of("skuId", product.getSkuId()),
                        TrackParam.of("isTBK", 1),
                        TrackParam.of("offset", item.getIndex())
                );
            } else if (product.getType() == 3) {
                TrackHelper.track(TrackHelper.getPageSource(v), TrackHelper.getPageName(v),
                        "showJDLink",
                        TrackParam.of("spuId", product.getId()),
                        TrackParam.of("skuId", product.getSkuId()),
                        TrackParam.of("offset", item.getIndex())
                );
            } else if (product.getType() == 0) {
                ProductTracker.trackShowShareDp(v, product.getId(), product.getSkuId(), item.getIndex());
            }
        }
    }

    /**
     * Takes the cover image of the bound entry, tags the clicked view with it, tracks the similar
     * click and sends action 16388 with the image URL.
     */
    @OnClick(R.id.similar_recommend)
    public void onSimilarRecommend(View v) {

        ProductListItem item = (ProductListItem) getData();
        if (item == null) {
            return;
        }
        // Stays null for list types other than 1 and 2, so such entries are neither tracked nor
        // sent.
        String img = null;
        if (item.getType() == 2) {
            ProductShape product = item.getProduct();
            if (product == null || product.getSku() == null) {
                return;
            }
            img = product.getSku().getCoverImg();
            // tag key holding the tracking metadata
            v.setTag(-16777195, TrackInfoProvider.create().put("url", img));
            ProductTracker.trackProductSimilar(v, product.getId(), product.getSku().getId(), item.getIndex(), img);
        } else if (item.getType() == 1) {
            ItemShape itemShape = item.getItem();
            if (itemShape == null) {
                return;
            }
            img = itemShape.getCoverImg();
            v.setTag(-16777195, TrackInfoProvider.create().put("url", img));
            ProductTracker.trackItemSimilar(v, itemShape.getId(), item.getIndex(), img);
        }

        // An entry with an empty cover is still tracked, but no action is sent for it.
        if (!TextUtils.isEmpty(img)) {
            sendActionWithData(16388, img);
        }
    }

    /**
     * Posts a collect request on the default EventBus rather than changing state here. The event
     * carries the kind (1 for item, 2 for product), the id, the current collected flag and the
     * host activity hash. The icon is not updated here; it changes only when a later bind redraws
     * it.
     */
    @OnClick(R.id.collect_container)
    public void onClickCollect(View v) {
        Activity activity = AppUtils.getActivityFromView(v);
        // Uses 0 when no activity is found for the view.
        int hashCode = activity == null ? 0 : activity.hashCode();
        if (itemState.getItemShape() != null) {
            ItemShape shape = itemState.getItemShape();
            String itemId = shape.getId();
            // A non-empty copyFrom id replaces the item's own id, e.g. an item with id a and
            // copyFrom b is posted with b.
            if (!TextUtils.isEmpty(shape.getCopyFrom())) {
                itemId = shape.getCopyFrom();
            }
            EventBus.getDefault().post(new TypedValueEvent(1, itemId, shape.isCollected(), hashCode));
        } else if (itemState.getProductShape() != null) {
            ProductShape shape = itemState.getProductShape();
            EventBus.getDefault().post(new TypedValueEvent(2, shape.getId(), shape.isCollected(), hashCode));
        }
    }
}
