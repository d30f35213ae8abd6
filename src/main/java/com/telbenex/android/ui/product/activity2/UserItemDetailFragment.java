/*
 * Shows the detail page for an item a user uploaded, reusing the base product fragment but hiding
 * price and brand in favour of the owner's name and the upload date. A detail load builds the
 * banner header, title-bar state, price header and a bottom bar, then requests designs. The design
 * result adds the design row and, unless only price and color are set, an attribute row, and
 * requests the owner's other items. Those items arrive through the observer registered in
 * initViewModels. Bottom-bar actions come as EventBus events that must carry the current bar's
 * hash code, and asking goes through a login-checked AspectJ join point prepared in the static
 * initializer.
 */
package com.telbenex.android.ui.product.activity2;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.telbenex.android.TelbenexApp;
import com.telbenex.android.R;
import com.telbenex.android.aspect.AspectHolder;
import com.telbenex.android.api.ItemLinkApi;
import com.telbenex.android.base.rx.ApiException;
import com.telbenex.android.base.util.DateUtils;
import com.telbenex.android.base.util.ListUtils;
import com.telbenex.android.base.util.UrlUtils;
import com.telbenex.android.common.annotation.LoginRequired;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.elink.ELink;
import com.telbenex.android.common.entity.product.ChooseDetailObject;
import com.telbenex.android.common.entity.product.MultiUiDetailData;
import com.telbenex.android.common.entity.product.ProductListItem;
import com.telbenex.android.common.entity.search.SearchDesignListItem;
import com.telbenex.android.common.event.value.TypedValueEvent;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.util.ColorUtils;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.event.KeywordEvent;
import com.telbenex.android.event.ScrollEvent;
import com.telbenex.android.event.TabEvent;
import com.telbenex.android.helper.CustomerServiceLauncher;
import com.telbenex.android.helper.TaobaoLauncher;
import com.telbenex.android.ui.product.activity2.BottomBuyBar.ItemHiddenBottomBar;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserItemDetailFragment extends BaseProductFragment {
  /**
   * Static join-point part for ask, set once by the static initializer.
   */
  private static JoinPoint.StaticPart askJoinPoint;
  /**
   * Not among the views that the base fragment's binding sets.
   */
  @BindView(R.id.title_bar_right_three_btn)
  ImageView mThreeIv;

  static {
    initJoinPoints3();
  }

  @LoginRequired
  private void ask() {
    JoinPoint joinPoint = Factory.makeJP(askJoinPoint, this, this);
    // Goes through askAdvice instead of running directly, so a logged-out user sees the login
    // guide rather than customer service.
    askAdvice(this, joinPoint, AspectHolder.aspectOf(), (ProceedingJoinPoint) joinPoint);
  }

  // Login check woven around ask: runs the body only for a logged-in user
  private static final Object askAdvice(UserItemDetailFragment fragment, JoinPoint joinPoint,
      AspectHolder aspect, ProceedingJoinPoint proceedingJoinPoint) {
    // If the resolved method lacks the annotation, neither the body nor the login guide runs.
    if (((MethodSignature) proceedingJoinPoint.getSignature()).getMethod()
        .getAnnotation(LoginRequired.class) != null) {
      if (UserSession2.getInstance().isLoggedIn()) {
        askBody(fragment, proceedingJoinPoint);
        return null;
      }
      TelbenexApp.getInstance().showLoginGuide();
    }
    return null;
  }

  public static UserItemDetailFragment newInstance(ChooseDetailObject chooseDetailObject) {
    Bundle b = new Bundle();
    b.putParcelable("DATA", chooseDetailObject);
    UserItemDetailFragment fragment = new UserItemDetailFragment();
    fragment.setArguments(b);
    return fragment;
  }

  @Override
  protected boolean handleMessage(Message msg) {
    return super.handleMessage(msg);
  }

  @Override
  protected void initViewModels() {
    super.initViewModels();
    // Observed with the fragment as lifecycle owner, so updates stop once it is destroyed; each
    // emission goes to addOwnerProducts.
    productViewModel.getRecommendedList().observe(this, this::addOwnerProducts);
  }

  @Override
  protected void onDetailLoaded(ProductDataHolder holder) {
    super.onDetailLoaded(holder);
    // Despite its name, this call builds the banner header. It must come before
    // initTitleBarAndLists and addPriceHeader, because both use bannerView.
    initEmptyHook();
    initTitleBarAndLists();
    addPriceHeader();
    onRefreshData();
    productViewModel.loadSearchDesigns(item.getId());
  }

  @Override
  protected void onDesignListLoaded(ListWrapper<SearchDesignListItem> wrapper) {
    super.onDesignListLoaded(wrapper);
    if (!ListUtils.isEmpty(wrapper.getList())) {
      adapter.addData(new MultiUiDetailData(27, wrapper.getList()));
    }
    // initRecyclerView is true only when the price is positive, a color is found for the color id,
    // and brand, series, category, style, material and size are all empty. In every other case the
    // row from initJoinPoints is appended; an item priced 10 that has a brand name gets the row.
    if (!initRecyclerView()) {
      initJoinPoints();
    }
    // The owner's other items are requested by the item's user id, and the result reaches
    // addOwnerProducts through the observer.
    productViewModel.loadRecommendedList(item.getUserId());
  }

  @Override
  protected void setHasMore(boolean flag) {
    productViewModel.loadMoreProductsByKeyword(item.getId(), flag ? hashCode() : 0);
  }

  private void initTitleBarAndLists() {
    if (item != null) {
      if (item.getOwner() != null) {
        // When viewers open their own upload, the title bar switches to its upload state and
        // collecting from the banner is disabled.
        if (item.getOwner().getId().equals(UserSession2.getInstance().getUserId())) {
          productTitleBarView.showUploadState();
          bannerView.disableCollect();
        }
      }
    }

  }

  /**
   * Clears earlier headers first, so a repeated detail load keeps a single banner.
   */
  private void initEmptyHook() {
    // 移除掉RecyclerView之前的所有HeaderView
    adapter.removeAllHeaderView();
    // 添加banner view
    View bannerRoot = LayoutInflater.from(getContext()).inflate(R.layout.product_detail_banner,
        mRecyclerView, false);
    bannerView = bannerRoot.findViewById(R.id.bannerView);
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
    productTitleBarView.setIsCollect(item.getCollected());
    bannerView.setCollect(item.getCollected());
    // The price layout is always hidden here. The owner name falls back from nickname to English
    // name, and to an empty string when there is no owner.
    priceFlowLayout.setVisibility(View.GONE);

    String owner;
    if (item.getOwner() != null) {
      owner = item.getOwner().getNickname();
      if (TextUtils.isEmpty(owner)) {
        owner = item.getOwner().getEnName();
      }
    } else {
      owner = "";
    }
    userInfoLayout.setVisibility(View.VISIBLE);
    ownerTextView.setText("By：" + owner);
    String date = DateUtils.formatDate(item.getCreateTime(), DateUtils.DATE_FORMAT);
    createTimeTextView.setText("贡献于" + date);

    if (!TextUtils.isEmpty(item.getName())) {
      productNameTextView.setText(item.getName());
    } else {
      // An empty name hides the row instead of showing a blank line.
      productNameTextView.setVisibility(View.GONE);
    }
    brandNameContainer.setVisibility(View.GONE);
  }

  @Override
  protected void onRefreshData() {
    // Unlike the brand page, the base refresh runs first. The new bar then replaces any earlier
    // one, so events carrying the old hash are ignored.
    super.onRefreshData();
    detailHelper = new ItemHiddenBottomBar(item, detailInfoHelper);
    detailHelper.bindSku(mBottomLayout, null, 0);
  }

  private boolean initRecyclerView() {
    return item.getItemPrice().doubleValue() > 0.0 && TextUtils.isEmpty(item.getBrand())
        && TextUtils.isEmpty(item.getSeries())
        && TextUtils.isEmpty(item.getCategoryName())
        && TextUtils.isEmpty(item.getStyleName())
        && ColorUtils.getColorById(item.getColorId()) != null && TextUtils.isEmpty(item.getMaterial())
        && TextUtils.isEmpty(item.getSize());
  }

  private void initJoinPoints() {
    adapter.addData(new MultiUiDetailData(25, item));
  }


  @Override
  protected void updateTitleBarAlpha(RecyclerView recyclerView, int dy) {
    super.updateTitleBarAlpha(recyclerView, dy);
    // Runs after the base alpha update on every scroll, repeating the own-upload check from
    // initTitleBarAndLists.
    if (item != null) {
      if (item.getOwner() != null) {
        if (item.getOwner().getId().equals(UserSession2.getInstance().getUserId())) {
          productTitleBarView.showUploadState();
          bannerView.disableCollect();
        }
      }
    }

  }

  private void addOwnerProducts(List<ProductListItem> list) {
    // Three or fewer items add no row. More than five are cut to the first five, then a null entry
    // is appended, so 8 items become 5 plus null and 4 items become 4 plus null. Either way
    // setHasMore(false) follows.
    if (list.size() <= 3) {
      setHasMore(false);
      return;
    }
    if (list.size() > 5) {
      list = list.subList(0, 5);
    }
    list.add(null);
    adapter
        .addData(new MultiUiDetailData(24, list,
            item.getOwner()));
    setHasMore(false);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onUserItemBuy(ScrollEvent event) {
    // Checks the user-visible hint rather than isResumed. When the bar hash matches, it shows
    // loading and requests a link for this item.
    if (getUserVisibleHint() && event.getOffset() == detailHelper.hashCode()) {
      showLoading();
      manageRxCall(ServiceProvider.getDefaultClient().create(ItemLinkApi.class)
          .getTbkLink(item.getId(), item.getLink(), 1, ""), new ErrorHandlingObserver() {
        @Override
        public void onSuccess(Object o) {
          handleLink((ELink) o);
        }

        public void handleLink(ELink eLink) {
          // An empty link does nothing. Type 1 opens Taobao; any other type opens the trimmed link
          // in a viewing app, but only if it passes the URL check.
          if (eLink == null || TextUtils.isEmpty(eLink.getLink())) {
            return;
          }
          if (eLink.getType() == 1) {
            TaobaoLauncher.openTaobao(UserItemDetailFragment.this.getActivity(), eLink.getLink());
          } else {
            String url = eLink.getLink().trim();
            if (!UrlUtils.isUrl(url)) {
              return;
            }
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            UserItemDetailFragment.this.startActivity(intent);
          }
        }

        @Override
        public void onApiError(ApiException error) {
          super.onApiError(error);
        }

        @Override
        public void onFinish() {
          // Dismisses the loading view shown before the request.
          UserItemDetailFragment.this.dismissLoading();
        }
      });
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onAskEvent(TabEvent event) {
    // Uses the same visibility and hash check as the buy event, and the ask then passes the login
    // check.
    if (getUserVisibleHint() && event.getTab() == detailHelper.hashCode()) {
      ask();
    }
  }

  private static final void askBody(UserItemDetailFragment fragment, JoinPoint joinPoint) {
    CustomerServiceLauncher.openCustomerService(fragment.getActivity());
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onItemDeleteEvent(KeywordEvent event) {
    // Delete events are ignored until chooseDetail is set; a matching item id shows the deletion
    // hint.
    if (chooseDetail == null) {
      return;
    }
    if (event.getKeyword().equals(chooseDetail.getItemId())) {
      mHintLayout.setVisibility(View.VISIBLE);
      mHintTextView.setText(getResources().getString(R.string.hint_delete));
    }
  }

  private static void initJoinPoints3() {
    // The name and class strings identify ask, so the advice's reflective lookup finds its
    // LoginRequired annotation.
    Factory factory = new Factory("UserItemDetailFragment.java", UserItemDetailFragment.class);
    askJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "ask",
        "com.telbenex.android.ui.product.activity2.UserItemDetailFragment", "", "", "", "void"), 262);
  }

  @Override
  public void onCollectClick() {
    // The activity's hash code goes into the event, so a click while detached is dropped.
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
}
