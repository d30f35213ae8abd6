package com.telbenex.android.ui.collection;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbenex.android.TelbenexApp;
import com.telbenex.android.R;
import com.telbenex.android.api.ItemLinkApi;
import com.telbenex.android.base.glide.RoundedCornersTransformation;
import com.telbenex.android.base.ui.recycler.view.SingleTypeRecyclerAdapter;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.base.util.ListUtils;
import com.telbenex.android.common.annotation.LoginRequired;
import com.telbenex.android.common.entity.SearchListWrapper;
import com.telbenex.android.common.entity.brand.Award;
import com.telbenex.android.common.entity.brand.BrandBanner;
import com.telbenex.android.common.entity.brand.BrandContainer;
import com.telbenex.android.common.entity.item.ItemShape;
import com.telbenex.android.common.entity.product.ChooseDetailObject;
import com.telbenex.android.common.entity.product.ProductListItem;
import com.telbenex.android.common.entity.product.ProductShape;
import com.telbenex.android.common.event.account.UserChangedEvent;
import com.telbenex.android.common.event.value.TypedValueLiteEvent;
import com.telbenex.android.common.event.share.GlobalMiniDialogEvent;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.track.util.BrandTracker;
import com.telbenex.android.common.ui.LazyFragment;
import com.telbenex.android.common.util.ImageUrlHelper;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.event.share.ShareRequest;
import com.telbenex.android.helper.ItemDetailIntents;
import com.telbenex.android.ui.home.UrlRouter;
import com.telbenex.android.ui.photosearch.ImageSearchResultActivity;
import com.telbenex.android.ui.widget.ExpandableTextView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Content arrives from two places: showContainer, called from outside, supplies the banner, intro
 * and awards, and loadData fetches the latest products itself.
 */
public class BrandPublicDetailFragment extends LazyFragment {
  @BindView(R.id.latest_product_info)
  WrapperRecyclerView mLatestProductListView;

  @BindView(R.id.reward_list_view)
  WrapperRecyclerView mAwardListView;

  @BindView(R.id.brand_intro_view)
  View mBrandIntroView;

  @BindView(R.id.expandable_text_view)
  ExpandableTextView mExpandableTextView;

  @BindView(R.id.brand_banner_view)
  Banner mBannerView;

  @BindView(R.id.brand_award_info)
  View mBrandAwardView;

  @BindView(R.id.brand_latest_product_info)
  View mBrandLatestView;

  /**
   * Created in loadIfVisible during initView; it is null before then.
   */
  private SingleTypeRecyclerAdapter<ProductListItem> latestAdapter;

  private BrandPublicDetailFragment.AwardAdapter awardAdapter;

  /**
   * Stays null until initEmptyView runs; until then updateEmptyState does nothing.
   */
  private View emptyView;

  /**
   * 品牌id
   */
  private String brandId;

  /**
   * The last non-null container given to showContainer; banner clicks read their links from it.
   */
  private BrandContainer brandContainer;

  /**
   * Set at the end of initView, once the banner and award adapter exist; showContainer only stores
   * the container while this is false.
   */
  private boolean dataLoaded = false;

  public static BrandPublicDetailFragment newInstance(String brandId) {
    Bundle args = new Bundle();
    // The key must match the one read in onPreLoad.
    args.putString("brand_container_id", brandId);
    BrandPublicDetailFragment fragment = new BrandPublicDetailFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected void onPreLoad() {
    super.onPreLoad();

    if (getArguments() != null) {
      brandId = getArguments().getString("brand_container_id");
    }
  }

  @Override
  protected void initView(View rootView) {
    setLoadingState(false);

    initEmptyView(rootView);

    // Despite its name, loadIfVisible only sets up the latest-products adapter; it must run before
    // any products arrive, because onProductsLoaded adds to that adapter.
    loadIfVisible();
    initBanner();
    initAwardList();
    dataLoaded = true;

    // Replays a container that showContainer stored before the views were ready; if none arrived
    // yet, showContainer returns at its null check.
    showContainer(brandContainer);
  }

  private void initEmptyView(View rootView) {
    emptyView = rootView.findViewById(R.id.empty_view);
    ImageView imageView = (ImageView) rootView.findViewById(R.id.empty_image_view);
    TextView textView = (TextView) rootView.findViewById(R.id.empty_text_view);

    imageView.setImageResource(R.drawable.img_iteminfo);
    textView.setText(R.string.brand_no_data);
  }

  @Override
  protected void loadData() {

    // Requests the brand's items with fixed paging and filter arguments; only success is handled
    // here, and onFinish does nothing.
    ItemLinkApi itemLinkApi = ServiceProvider.getDefaultClient().create(ItemLinkApi.class);
    manageRxCall(
        itemLinkApi.searchBrandItems(brandId, 0L, 6, "", "", "",
            "", "", "", 1, false),
        new ErrorHandlingObserver<SearchListWrapper<ProductListItem>>() {
          @Override
          public void onSuccess(SearchListWrapper<ProductListItem> listWrapper) {
            onProductsLoaded(listWrapper);
          }

          @Override
          public void onFinish() {

          }
        });


  }

  public void onProductsLoaded(SearchListWrapper<ProductListItem> listWrapper) {
    // Null entries are filtered out first; each item's index is then set to its position, and the
    // share requests in showShareDialog send that index.
    List<ProductListItem> productListItems = ProductListItem.filterNullObject(listWrapper.getList());
    for (int i = 0; i < productListItems.size(); i++) {
      ProductListItem item = productListItems.get(i);
      item.setIndex(i);
    }

    // addAll appends to any rows the adapter already holds.
    latestAdapter.addAll(productListItems);

    // The section is visible only when the adapter holds at least one item, counting rows from
    // earlier loads.
    if (latestAdapter.getData2() != null && latestAdapter.getData2().size() > 0) {
      mBrandLatestView.setVisibility(View.VISIBLE);
    } else {
      mBrandLatestView.setVisibility(View.GONE);
    }

    updateEmptyState();
  }

  private void loadIfVisible() {
    // Nested scrolling is turned off for this list, but only on API 21 and up, where the method
    // exists.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      mLatestProductListView.setNestedScrollingEnabled(false);
    }

    latestAdapter = new SingleTypeRecyclerAdapter<>(getContext(), getInternalHandler(),
        R.layout.brand_public_latest_product_item);
    latestAdapter.setOnItemClickListener2(this::onLatestItemClick);
    // Tags the list with a label under the same key the banner uses for its own label.
    mLatestProductListView.setTag(-16777199, "newProduct");
    mLatestProductListView.setAdapter(latestAdapter);
  }

  private void onLatestItemClick(View view, int position){
    ProductListItem productListItem = latestAdapter.getItem(position);
    if (productListItem != null) {
      // Type 1 rows are logged as items and all other rows as products, each with its id and SKU
      // id.
      if (productListItem.getType() == 1) {
        BrandTracker.showItemSku(view, productListItem.getItem().getId(), productListItem.getItem().getSkuId());
      } else {
        BrandTracker.showSpuItem(view, productListItem.getProduct().getId(), productListItem.getProduct().getSkuId());
      }

    }
    // Also runs for a null item; openChooseDialog returns at once in that case.
    openChooseDialog(productListItem);
  }

  /**
   * Keeps the collected flag of loaded rows in step with collect results from elsewhere: type 1
   * events match items by string id, and other events match products by numeric id.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onReceiveCollectProductResult(TypedValueLiteEvent event) {
    if (event == null) {
      return;
    }
    List<ProductListItem> productListItems = latestAdapter.getData2();
    if (ListUtils.isEmpty(productListItems)) {
      return;
    }
    if (event.getType() == 1) {
      for (ProductListItem productListItem : productListItems) {
        if (productListItem.getType() == 1 && productListItem.getItem() != null
            && TextUtils.equals(event.getStringValue(), productListItem.getItem().getId())) {
          productListItem.getItem().setCollected(event.isFlag());
          // The whole list is redrawn once for each matching row, not once per event.
          latestAdapter.notifyDataSetChanged();
        }
      }
    } else {
      for (ProductListItem productListItem : productListItems) {
        if (productListItem.getType() == 2 && productListItem.getProduct() != null
            && event.getLongValue() == productListItem.getProduct().getId()) {
          productListItem.getProduct().setCollected(event.isFlag());
          latestAdapter.notifyDataSetChanged();
        }
      }
    }
  }

  /**
   * Message 16385 carries a ProductListItem to share, and 16388 carries an image file id to search
   * by. super.handleMessage still runs for every message, including these two.
   */
  @Override
  protected boolean handleMessage(Message msg) {
    switch (msg.what) {
      case 16385:
        showShareDialog((ProductListItem) msg.obj);
        break;
      case 16388:
        // Image search requires a signed-in user; otherwise the login guide is shown and nothing
        // starts.
        if (UserSession2.getInstance().isLoggedIn()) {
          String fileId = (String) msg.obj;
          Intent intent = new Intent(getActivity(), ImageSearchResultActivity.class);
          intent.putExtra("isFromItem", true);
          intent.putExtra("imagePath", fileId);
          // The activity receives both the raw file id and a full image URL built from it at one
          // of the helper's fixed sizes.
          intent.putExtra("fullImagePath",
              ImageUrlHelper.buildImageUrl(fileId, ImageUrlHelper.ImageKind.ITEM,
                  ImageUrlHelper.ImageSize.S700WH));
          startActivity(intent);
        } else {
          TelbenexApp.getInstance().showLoginGuide();
        }
        break;
      default:
        break;
    }
    return super.handleMessage(msg);
  }

  /**
   * Checks sign-in itself and shows the login guide when signed out. For a product row (type 2),
   * the product's type decides which share event is posted, and product types other than 1, 3 and
   * 0 post nothing. For an item row (type 1), isTaoBaoItem and isJDItem decide which share request
   * is posted; an item that fails both posts nothing.
   */
  @LoginRequired
  private void showShareDialog(ProductListItem productListItem) {
    //先判断登录状态，没有登录走登录流程
    if (UserSession2.getInstance().isLoggedIn()) {
      if (productListItem == null) {
        return;
      }
      if (productListItem.getType() == 2) {
        ProductShape productShape = productListItem.getProduct();
        if (productShape == null) {
          return;
        }
        if (productShape.getType() == 1) {
          EventBus.getDefault()
              .post(ShareRequest.createRangeType(productShape.getId(),
                  productShape.getSkuId(), productListItem.getIndex()));
        } else if (productShape.getType() == 3) {
          EventBus.getDefault()
              .post(ShareRequest.createTimeRange(productShape.getId(),
                  productShape.getSkuId()));
        } else if (productShape.getType() == 0) {
          EventBus.getDefault().post(new GlobalMiniDialogEvent(productShape));
        }
      } else if (productListItem.getType() == 1) {
        ItemShape itemShape = productListItem.getItem();
        if (itemShape == null) {
          return;
        }
        if (itemShape.isTaoBaoItem()) {
          //淘宝商品
          EventBus.getDefault().post(ShareRequest.createTextType(itemShape.getId(), productListItem.getIndex()));
        } else if (itemShape.isJDItem()) {
          //京东商品
          EventBus.getDefault()
              .post(
                  ShareRequest.createTextTime(itemShape.getId(), itemShape.getSkuId()));
        }
      }
    } else {
      TelbenexApp.getInstance().showLoginGuide();
    }
  }

  /**
   * Opens the item detail page for this single row, at position 0 with a fixed item count; nothing
   * opens if the row cannot be converted.
   */
  private void openChooseDialog(ProductListItem productListItem) {
    if (productListItem == null) {
      return;
    }

    ArrayList<ChooseDetailObject> chooseDetailObjectList = new ArrayList<>();
    ChooseDetailObject chooseObject = ProductListItem.convertToChooseDetailObject(productListItem);
    if (chooseObject == null) {
      return;
    }

    chooseDetailObjectList.add(chooseObject);

    final Intent intent = new ItemDetailIntents.Builder(
        getContext())
        .withPosition(0)
        .withItemNumFixed()
        .withChooseDetailsAndShowMainSku(chooseDetailObjectList, false)
        .build();
    startActivity(intent);
  }


  /**
   * The banner starts with an empty image list, and showContainer fills it later through update.
   */
  private void initBanner() {
    mBannerView.setTag(-16777199, "Introduction");
    mBannerView.setBannerStyle(1).setImageLoader(new ImageLoader() {
      @Override
      public void displayImage(final Context context, Object path, ImageView imageView) {
        // The paths are the BrandBanner objects that showContainer passes to update, so the cast
        // matches what the banner receives.
        BrandBanner banner = (BrandBanner) path;
        // Each image is center-cropped and then given 6 dp rounded corners, in that order.
        Glide
            .with(context)
            .load(ImageUrlHelper
                .buildImageUrl(banner.getImageName(), ImageUrlHelper.ImageKind.OTHER,
                    ImageUrlHelper.ImageSize.S800WH))
            .transform(
                new Transformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                    new RoundedCornersTransformation(DensityUtils.dp2px(
                        getContext(), 6.0F),
                        0)}).into(imageView);
      }
    }).setImages(new ArrayList()).setOnBannerListener(new OnBannerListener() {
      @Override
      public void OnBannerClick(int position) {
        // Banner images come only from showContainer, which sets brandContainer first, so position
        // indexes the same list that is on screen.
        BrandBanner banner = brandContainer.getBanners().get(position);
        if (banner == null) {
          return;
        }
        // getContext is null once the fragment is detached; the click is then ignored, with no
        // tracking and no navigation.
        if (getContext() != null) {
          BrandTracker.clickBrandImage(mBannerView, banner.getLink());
          UrlRouter.openUrl(getContext(), banner.getLink());
        }
      }
    })
        .start();
  }

  private void initAwardList() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      mAwardListView.setNestedScrollingEnabled(false);
    }

    // Awards scroll horizontally; the list starts empty until showContainer calls setNewData.
    mAwardListView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

    List<Award> awards = new ArrayList<>();

    awardAdapter = new BrandPublicDetailFragment.AwardAdapter(R.layout.brand_public_detail_reward_info_item, awards);
    mAwardListView.setAdapter(awardAdapter);
  }

  /**
   * 加载荣誉列表
   */
  class AwardAdapter extends BaseQuickAdapter<Award, BaseViewHolder> {

    public AwardAdapter(int layoutResId, List<Award> data) {
      super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Award item) {
      bindAward(helper, item);
    }

    /**
     * Shows the Chinese name, or the English name when the Chinese name is empty, together with
     * the award icon at one of the helper's fixed sizes.
     */
    protected void bindAward(final BaseViewHolder helper, final Award model) {
      String name = model.getZhName();
      if (TextUtils.isEmpty(name)) {
        name = model.getEnName();
      }
      helper.setText(R.id.brand_name_text, name);
      ImageView view = helper.getView(R.id.brand_image_view);
      Glide.with(view).load(ImageUrlHelper.buildImageUrl(model.getIcon(),
          ImageUrlHelper.ImageKind.OTHER,
          ImageUrlHelper.ImageSize.S700WH))
          .into(view);
    }
  }

  /**
   * Stores the container even when the views are not ready; initView calls this method again with
   * the stored value. Each section is shown only when it has content, and the empty view is then
   * updated.
   */
  public void showContainer(BrandContainer brandContainer) {
    if (brandContainer == null) {
      return;
    }
    this.brandContainer = brandContainer;

    if (!dataLoaded) {
      return;
    }

    // These null checks cover calls made before the views are bound.
    if (mBannerView != null) {
      //有图
      if (brandContainer.getBanners() != null && brandContainer.getBanners().size() > 0) {
        mBannerView.setVisibility(View.VISIBLE);
        mBannerView.update(brandContainer.getBanners());
      } else {
        mBannerView.setVisibility(View.GONE);
      }
    }

    if (mExpandableTextView != null) {
      if (!TextUtils.isEmpty(brandContainer.getDetailDesc())) {
        mBrandIntroView.setVisibility(View.VISIBLE);
        mExpandableTextView.setText(brandContainer.getDetailDesc());
      } else {
        mBrandIntroView.setVisibility(View.GONE);
      }
    }

    if (awardAdapter != null) {
      if (brandContainer.getAwards() != null && brandContainer.getAwards().size() > 0) {
        mBrandAwardView.setVisibility(View.VISIBLE);
        awardAdapter.setNewData(brandContainer.getAwards());
      } else {
        mBrandAwardView.setVisibility(View.GONE);
      }
    }

    updateEmptyState();
  }

  /**
   * The empty view appears only when all four sections are GONE. If any one of them is visible,
   * including the latest products, the empty view is hidden.
   */
  private void updateEmptyState() {
    if (emptyView == null) {
      return;
    }

    if (mBannerView.getVisibility() == View.GONE
        && mBrandIntroView.getVisibility() == View.GONE
        && mBrandLatestView.getVisibility() == View.GONE
        && mBrandAwardView.getVisibility() == View.GONE) {
      emptyView.setVisibility(View.VISIBLE);
    } else {
      emptyView.setVisibility(View.GONE);
    }
  }

  /**
   * Any change of user redraws every latest-product row.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onLogin(UserChangedEvent event) {
    if (latestAdapter != null) {
      latestAdapter.notifyDataSetChanged();
    }
  }


  @Override
  protected int getLayoutId() {
    return R.layout.brand_public_detail_fragment;
  }

  @Override
  protected String getRouterName() {
    return "brand";
  }
}
