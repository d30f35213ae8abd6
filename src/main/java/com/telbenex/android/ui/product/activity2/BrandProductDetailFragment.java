/*
 * Shows a brand product's detail page on top of the shared product fragment, adding a banner
 * header, brand and category text, a bottom buy bar and extra list rows. After the base class
 * loads the detail, onDetailLoaded builds the header and the bar, then requests design lists.
 * onDesignListLoaded then appends the design, detail and commission rows and requests related
 * products, so rows appear in that order. Bottom-bar actions arrive as EventBus events whose int
 * value must equal the current bar's hash code. Buying and sharing pass a login check built from
 * AspectJ join points that the static initializer prepares.
 */
package com.telbenex.android.ui.product.activity2;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telbenex.android.TelbenexApp;
import com.telbenex.android.R;
import com.telbenex.android.aspect.AspectHolder;
import com.telbenex.android.base.util.ListUtils;
import com.telbenex.android.common.annotation.LoginRequired;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.item.Item;
import com.telbenex.android.common.entity.product.ChooseDetailObject;
import com.telbenex.android.common.entity.product.MultiUiDetailData;
import com.telbenex.android.common.entity.search.SearchDesignListItem;
import com.telbenex.android.common.event.value.TypedValueEvent;
import com.telbenex.android.common.track.util.ItemTracker;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.event.IndexEvent;
import com.telbenex.android.event.ItemCountEvent;
import com.telbenex.android.event.KeywordEvent;
import com.telbenex.android.event.PageChangeEvent;
import com.telbenex.android.event.QuantityEvent;
import com.telbenex.android.event.share.OpenAppEvent;
import com.telbenex.android.event.share.ShareRequest;
import com.telbenex.android.ui.product.activity2.BottomBuyBar.ItemBottomBar;
import com.telbenex.android.web.NormalWebViewActivity;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BrandProductDetailFragment extends BaseProductFragment {
  /**
   * Static join-point descriptions for postGlobalShareDialogEvent and onBuy. They are filled once
   * by the static initializer, before any instance can call those methods.
   */
  private static JoinPoint.StaticPart postShareJoinPoint;
  private static JoinPoint.StaticPart buyJoinPoint;

  static {
    initEmptyHook();
  }

  /**
   * The ChooseDetailObject is stored in the arguments under "DATA" because arguments survive the
   * system recreating the fragment, while constructor parameters do not.
   */
  public static BrandProductDetailFragment newInstance(ChooseDetailObject chooseDetailObject) {
    Bundle b = new Bundle();
    b.putParcelable("DATA", chooseDetailObject);
    BrandProductDetailFragment fragment = new BrandProductDetailFragment();
    fragment.setArguments(b);
    return fragment;
  }

  @Override
  protected void initViewModels() {
    super.initViewModels();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  protected void onDetailLoaded(ProductDataHolder holder) {
    super.onDetailLoaded(holder);
    // For an invalid detail, nothing else is built and no design list is requested here.
    if (detailInfoHelper.isInvalid()) {
      return;
    }
    initTitleBarAndLists();
    addPriceHeader();
    onRefreshData();
    // Designs are requested last, so the header and the bottom bar already exist when later rows
    // are appended.
    productViewModel.loadSearchDesigns(item.getId());
  }

  @Override
  protected void onDesignListLoaded(ListWrapper<SearchDesignListItem> wrapper) {
    super.onDesignListLoaded(wrapper);
    // The design row is added only for a non-empty list; an empty result goes straight on to the
    // detail rows.
    if (!ListUtils.isEmpty(wrapper.getList())) {
      adapter.addData(new MultiUiDetailData(27, wrapper.getList()));
    }
    if (detailInfoHelper.hasViewType()) {
      refreshViewType(item);
    }
    // These rows are appended after the design row, and their order in the list follows the order
    // of these calls.
    appendDetailItem(item);
    addDetailItem(item);
    addCommissionItem(item);
    productViewModel.loadRelatedProducts(item.getId());
  }

  /**
   * Rebuilds the banner header from scratch; clearing the headers first stops a second load from
   * stacking a second banner.
   */
  private void initTitleBarAndLists() {
    // 移除掉RecyclerView之前的所有HeaderView
    adapter.removeAllHeaderView();
    // 添加banner view
    View bannerRoot = LayoutInflater.from(getContext()).inflate(R.layout.product_detail_banner,
        mRecyclerView, false);
    bannerView = bannerRoot.findViewById(R.id.bannerView);
    // The banner's collect button goes through onCollectClick, the same path as the title bar.
    bannerRoot.findViewById(R.id.detail_product_collect).setOnClickListener((view) -> onTitleBarSearchClick(view));
    bannerRoot.findViewById(R.id.detail_product_more).setOnClickListener(this::onClickRightButton);
    bannerView.setBanner(item.getImgs());
    bannerRoot.findViewById(R.id.detail_similar_recommend).setOnClickListener(this::onSimilarRecommend);
    adapter.addHeaderView(bannerRoot);
  }

  private void onTitleBarSearchClick(View view) {
    onCollectClick();
  }

  @Override
  protected void addPriceHeader() {
    super.addPriceHeader();
    // With no brand name the brand block is hidden. With a name but no country, the name gets its
    // own background and the country label is hidden. Otherwise the country is shown with the
    // suffix.
    if (TextUtils.isEmpty(brand.getName())) {
      brandNameContainer.setVisibility(View.GONE);
    } else {
      brandNameContainer.setVisibility(View.VISIBLE);
      brandNameTextView.setText(brand.getName());
      if (TextUtils.isEmpty(brand.getCountry())) {
        brandNameTextView.setBackgroundResource(R.drawable.bg_product_detail_brand_name);
        brandCountryTextView.setVisibility(View.GONE);
      } else {
        brandCountryTextView.setText(brand.getCountry() + "品牌");
      }
    }
    productTitleBarView.setIsCollect(item.getCollected());
    bannerView.setCollect(item.getCollected());
    priceInfoHelper.bind(priceFlowLayout);
    productNameTextView.setText(item.getName());
    // Simple items stop after the name and price, and the category path is left untouched.
    if (detailInfoHelper.isSimple()) {
      return;
    }
    List<String> list = item.getCategoryFullname();
    if (!ListUtils.isEmpty(list)) {
      // Joins category names with "-", so ["Home","Lamp","Desk"] appends "Home-Lamp-Desk".
      // Breaking before the separator keeps a trailing dash off, and the emptiness check above
      // guarantees that index 0 exists.
      for (int i = 0; ; i++) {
        pathTextView.append(list.get(i));
        if (i + 1 == list.size()) {
          break;
        }
        pathTextView.append("-");
      }
      pathTextView.setVisibility(View.VISIBLE);
    } else {
      pathTextView.setVisibility(View.GONE);
    }
  }

  @Override
  protected void onRefreshData() {
    // Each refresh replaces the bar, so events keyed to the previous bar's hash code stop
    // matching.
    detailHelper = new ItemBottomBar(item, detailInfoHelper);
    detailHelper.bindSku(mBottomLayout, null, 0);
  }

  protected void addDetailItem(Item item) {
    if (detailInfoHelper.isSimple()) {
      return;
    }
    // The file-name check reads the field item while the row wraps the parameter; the caller here
    // passes the field.
    if (!TextUtils.isEmpty(this.item.getDetailFileName())) {
      adapter.addData(new MultiUiDetailData(5, item));
    }
  }

  protected void addCommissionItem(Item item) {
    if (detailInfoHelper.isSimple()) {
      return;
    }
    // The commission row needs a Taobao item with a positive commission rate and a positive price;
    // if either is zero, no row is added.
    if (detailInfoHelper.isTaobao() && this.item.getTaoBaoCommissionRate().doubleValue() > 0.0
        && this.item.getItemPrice().doubleValue() > 0.0) {
      adapter.addData(new MultiUiDetailData(17, item));
    }
  }

  @Override
  protected void setHasMore(boolean flag) {
    // Passes this fragment's hash code as the tag when more should load, and 0 otherwise.
    productViewModel.loadMoreProductsByKeyword(item.getId(), flag ? hashCode() : 0);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onNeedAskPriceEvent(ItemCountEvent event) {
    // Handled only while resumed and only when the event's value equals the current bar's hash
    // code. It then opens the brand route with index 3 and this brand's id.
    if (isResumed() && event.getItemCount() == detailHelper.hashCode()) {
      ARouter.getInstance().build("/brand/")
          .withInt("index", 3)
          .withString("brandContainerId", brand.getId())
          .navigation();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onItemBuyEvent(PageChangeEvent event) {
    if (isResumed() && event.getPage() == detailHelper.hashCode()) {
      onBuy();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onRecommendEvent(IndexEvent event) {
    if (isResumed() && event.getIndex() == detailHelper.hashCode()) {
      postGlobalShareDialogEvent();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onLookMoreEvent(QuantityEvent event) {
    if (isResumed() && event.getQuantity() == detailHelper.hashCode()) {
      Intent intent = new Intent(getContext(), NormalWebViewActivity.class);
      // Opens the item's link in the in-app web view activity.
      intent.putExtra("url", item.getLink());
      startActivity(intent);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onItemDeleteEvent(KeywordEvent event) {
    // Delete events are ignored until chooseDetail is set; a matching item id shows the deletion
    // hint over the page.
    if (chooseDetail == null) {
      return;
    }
    if (event.getKeyword().equals(chooseDetail.getItemId())) {
      mHintLayout.setVisibility(View.VISIBLE);
      mHintTextView.setText(getResources().getString(R.string.hint_delete));
    }
  }

  @LoginRequired
  private void postGlobalShareDialogEvent() {
    // Builds a join point for this call and hands it to the advice, which decides whether the body
    // runs.
    JoinPoint joinPoint = Factory.makeJP(postShareJoinPoint, this, this);
    postGlobalShareDialogEventAdvice(this, joinPoint, AspectHolder.aspectOf(), (ProceedingJoinPoint) joinPoint);
  }

  @LoginRequired
  private void onBuy() {
    JoinPoint joinPoint = Factory.makeJP(buyJoinPoint, this, this);
    onBuyAdvice(this, joinPoint, AspectHolder.aspectOf(), (ProceedingJoinPoint) joinPoint);
  }

  // Login check woven around postGlobalShareDialogEvent: runs the body only for a logged-in user
  private static final Object postGlobalShareDialogEventAdvice(BrandProductDetailFragment fragment,
      JoinPoint joinPoint, AspectHolder aspect, ProceedingJoinPoint proceedingJoinPoint) {
    // The annotation is read from the method resolved through the join point's signature. If it is
    // absent, nothing runs. If the user is logged out, only the login guide appears and the body
    // is skipped.
    if (((MethodSignature) proceedingJoinPoint.getSignature()).getMethod()
        .getAnnotation(LoginRequired.class) != null) {
      if (UserSession2.getInstance().isLoggedIn()) {
        postGlobalShareDialogEventBody(fragment, proceedingJoinPoint);
        return null;
      }
      TelbenexApp.getInstance().showLoginGuide();
    }
    return null;
  }

  // Login check woven around onBuy: runs the body only for a logged-in user
  private static final Object onBuyAdvice(BrandProductDetailFragment fragment, JoinPoint joinPoint,
      AspectHolder aspect, ProceedingJoinPoint proceedingJoinPoint) {
    if (((MethodSignature) proceedingJoinPoint.getSignature()).getMethod()
        .getAnnotation(LoginRequired.class) != null) {
      if (UserSession2.getInstance().isLoggedIn()) {
        onBuyBody(fragment, proceedingJoinPoint);
        return null;
      }
      TelbenexApp.getInstance().showLoginGuide();
    }
    return null;
  }

  private static final void postGlobalShareDialogEventBody(BrandProductDetailFragment fragment, JoinPoint joinPoint) {
    // Taobao items post a text share with -1 as the second value, and JD items post one with the
    // SKU id. Other sources post no share request, but the share is still tracked.
    if (fragment.detailInfoHelper.isTaobao()) {
      ItemTracker.showTKL(fragment.getView(), fragment.item.getId());
      EventBus.getDefault().post(ShareRequest.createTextType(fragment.item.getId(), -1));
    } else if (fragment.detailInfoHelper.isJd()) {
      ItemTracker.showJDLink(fragment.getView(), fragment.item.getId(), (long) fragment.item.getSkuId());
      EventBus.getDefault().post(ShareRequest.createTextTime(fragment.item.getId(), (long) fragment.item.getSkuId()));
    }
    ItemTracker.showShare(fragment.getView(), fragment.item.getId());
  }

  private static final void onBuyBody(BrandProductDetailFragment fragment, JoinPoint joinPoint) {
    ItemTracker.buyItem(fragment.getView(), fragment.item.getId());
    // JD items post the JD commission open event and return. Other items post the order event,
    // whose last flag is true only for Taobao items with a commission above zero.
    if (fragment.detailInfoHelper.isJd()) {
      EventBus.getDefault().post(OpenAppEvent.createEndEventAlt(fragment.item.getSkuId(), fragment.item.getJDCommissionRate(),
          fragment.item.getItemPrice(), fragment.item.getLink()));
      return;
    }
    if (fragment.detailInfoHelper.isTaobao() && fragment.item.getTaoBaoCommission().doubleValue() > 0.0) {
      EventBus.getDefault().post(OpenAppEvent.createByOrder(fragment.item.getId(), fragment.item.getLink(),
          fragment.item.getTaoBaoCommissionRate(), fragment.item.getItemPrice(), true));
    } else {
      EventBus.getDefault().post(OpenAppEvent.createByOrder(fragment.item.getId(), fragment.item.getLink(),
          fragment.item.getTaoBaoCommissionRate(), fragment.item.getItemPrice(), false));
    }
  }

  @Override
  public void onCollectClick() {
    // The attached activity's hash code goes into the event, so a click while detached is dropped.
    if (getActivity() == null) {
      return;
    }
    EventBus.getDefault().post(new TypedValueEvent(1, item.getId(),
        productTitleBarView.isCollected(), getActivity().hashCode()));
  }

  @Override
  protected void updateItemCollected(String itemId, boolean isCollect) {
    super.updateItemCollected(itemId, isCollect);
    // Updates only for this item's id; TextUtils.equals also accepts null ids.
    if (TextUtils.equals(itemId, item.getId())) {
      productTitleBarView.setIsCollect(isCollect);
      bannerView.setCollect(isCollect);
    }
  }

  @Override
  protected String getModuleName() {
    return "detail";
  }

  @Override
  protected String getRouterName() {
    return "item";
  }

  private static void initEmptyHook() {
    // Builds the static join-point parts for the two login-checked methods. The name and class
    // strings must match those methods, because the advice looks up the LoginRequired annotation
    // through them.
    Factory factory = new Factory("BrandProductDetailFragment.java", BrandProductDetailFragment.class);
    postShareJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "postGlobalShareDialogEvent",
        "com.telbenex.android.ui.product.activity2.BrandProductDetailFragment", "", "", "", "void"), 293);
    buyJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "onBuy",
        "com.telbenex.android.ui.product.activity2.BrandProductDetailFragment", "", "", "", "void"), 307);
  }
}
