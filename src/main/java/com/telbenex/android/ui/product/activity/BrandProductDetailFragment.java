/*
 * Shows one brand product's detail page, driven by an item id read from the fragment arguments.
 * loadData asks the view models for the item and its related products; onItemLoaded stores the
 * item, starts the brand container and supplier lookups, and builds the headers and price views.
 * Once both brand and syInfo are known, onCollectBrandClick works out pageIndex from the item,
 * brand and link, and pageIndex then sets the bottom buy view, price text and title. EventBus
 * handlers act only on messages whose value equals the bottom buy view's hash code. Buying and
 * recommending pass through AspectJ join points that check login first, and buying with commission
 * checks Taobao binding before a purchase link is requested.
 */
package com.telbenex.android.ui.product.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.telbenex.android.TelbenexApp;
import com.telbenex.android.R;
import com.telbenex.android.aop.LoginAspect;
import com.telbenex.android.api.ItemApi;
import com.telbenex.android.api.TbkApi;
import com.telbenex.android.base.rx.ApiException;
import com.telbenex.android.base.util.CollectionUtils;
import com.telbenex.android.base.util.MoneyUtils;
import com.telbenex.android.base.util.UrlUtils;
import com.telbenex.android.common.annotation.LoginRequired;
import com.telbenex.android.common.entity.brand.BrandContainer;
import com.telbenex.android.common.entity.brand.SyInfo;
import com.telbenex.android.common.entity.elink.ELink;
import com.telbenex.android.common.entity.item.Item;
import com.telbenex.android.common.entity.product.MultiUiDetailData;
import com.telbenex.android.common.event.parcel.ParcelableItem;
import com.telbenex.android.common.event.text.TextMarker;
import com.telbenex.android.common.http.ApiServiceProvider;
import com.telbenex.android.common.network.ApiSubscriber;
import com.telbenex.android.common.track.TrackParam;
import com.telbenex.android.common.statistics.ItemRouter;
import com.telbenex.android.common.statistics.PageTracker;
import com.telbenex.android.common.user.ErrorToast;
import com.telbenex.android.common.user.ImageUrlBuilder;
import com.telbenex.android.common.user.IconTextHelper;
import com.telbenex.android.common.user.SessionPrefs;
import com.telbenex.android.common.user.UserSession;
import com.telbenex.android.event.CodeMessage;
import com.telbenex.android.event.CountMessage;
import com.telbenex.android.event.LimitMessage;
import com.telbenex.android.event.PositionMessage;
import com.telbenex.android.event.ProgressMessage;
import com.telbenex.android.event.TextMessage;
import com.telbenex.android.helper.TaobaoHelper;
import com.telbenex.android.ui.dialog.TaobaoAuthorizationDialog;
import com.telbenex.android.ui.product.viewmodel.ProductListViewModel;
import com.telbenex.android.web.NormalWebViewActivity;
import com.telbenex.android.ui.widget.CommissionHintDialog;
import com.telbenex.android.ui.widget.SubscribeBrandDialog;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.math.BigDecimal;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BrandProductDetailFragment extends UIBusinessFragment {

    /**
     * Set in onItemLoaded from the item's user id and null until then. It is used for brand
     * lookups, for "/brand/" navigation and for collecting the brand.
     */
    private String brandContainerId;
    /**
     * Static join point parts, built once in the static initializer. onBuy and
     * postGlobalTaoDialogEvent wrap them into a fresh join point on each call.
     */
    private static JoinPoint.StaticPart postGlobalTaoDialogJoinPoint;
    private static JoinPoint.StaticPart onBuyJoinPoint;

    static {
        initJoinPoints();
    }


    /**
     * Describes the execution of the no-argument void methods postGlobalTaoDialogEvent and onBuy.
     * The modifier string "2" is Modifier.PRIVATE; the trailing numbers are passed through
     * unchanged.
     */
    private static void initJoinPoints() {
        Factory aspectFactory = new Factory("BrandProductDetailFragment.java", BrandProductDetailFragment.class);

        postGlobalTaoDialogJoinPoint = aspectFactory.makeSJP("method-execution",
                aspectFactory.makeMethodSig("2", "postGlobalTaoDialogEvent", "com.telbenex.android.ui.product.activity.BrandProductDetailFragment", "", "", "", "void"), 443);
        onBuyJoinPoint = aspectFactory.makeSJP("method-execution", aspectFactory.makeMethodSig("2", "onBuy", "com.telbenex.android.ui.product.activity.BrandProductDetailFragment", "", "", "", "void"), 474);
    }

    @LoginRequired
    private void onBuy() {
        JoinPoint objectInstance = Factory.makeJP(onBuyJoinPoint, this, this);
        checkLoginBeforeBuy(this, objectInstance, LoginAspect.getInstance(), (ProceedingJoinPoint) objectInstance);
    }

    /**
     * Same wrapping as onBuy, with postCollectItemEvent as the body run after the login check.
     */
    @LoginRequired
    private void postGlobalTaoDialogEvent() {
        JoinPoint objectInstance = Factory.makeJP(postGlobalTaoDialogJoinPoint, this, this);
        checkLoginBeforePostGlobalTaoDialog(this, objectInstance, LoginAspect.getInstance(), (ProceedingJoinPoint) objectInstance);
    }

    // Runs the annotated body only for a logged-in user.
    private static final Object checkLoginBeforePostGlobalTaoDialog(BrandProductDetailFragment detailFragment, JoinPoint joinPoint, LoginAspect loginAspect, ProceedingJoinPoint joinPoint2) {
        // The cast holds because the join point was made from a method signature. getMethod
        // resolves the private method itself, which is why the annotation can be read here.
        MethodSignature ret = (MethodSignature) joinPoint2.getSignature();
        LoginRequired annotation = ret.getMethod().getAnnotation(LoginRequired.class);
        Log.e("LoginAspect", ret.getName());
        if (annotation != null) {
            // Logged in: the body runs once and null is returned. Otherwise the login guide is
            // shown and the body is skipped, so the user has to trigger the action again after
            // logging in.
            if (UserSession.getInstance().isLoggedIn()) {
                postCollectItemEvent(detailFragment, joinPoint2);
                return null;
            }
            Log.e("LoginAspect", "dealLogin: 哎呦我草这个吊");
            TelbenexApp.getInstance().showLoginGuide();
        }
        return null;
    }

    /**
     * Login gate for onBuy, which works the same way as checkLoginBeforePostGlobalTaoDialog. The
     * result is always null because the wrapped method is void.
     */
    private static final Object checkLoginBeforeBuy(BrandProductDetailFragment detailFragment, JoinPoint joinPoint, LoginAspect loginAspect, ProceedingJoinPoint joinPoint2) {
        MethodSignature ret = (MethodSignature) joinPoint2.getSignature();
        LoginRequired annotation = ret.getMethod().getAnnotation(LoginRequired.class);
        Log.e("LoginAspect", ret.getName());
        if (annotation != null) {
            if (UserSession.getInstance().isLoggedIn()) {
                buyAfterLogin(detailFragment, joinPoint2);
                return null;
            }
            Log.e("LoginAspect", "dealLogin: 哎呦我草这个吊");
            TelbenexApp.getInstance().showLoginGuide();
        }
        return null;
    }

    @Override
    protected void initData() {
        initObservers();
    }

    @Override
    protected void readArguments() {
        // Assumes arguments were set when the fragment was created. pageIndex starts at 3 and is
        // recomputed in initFolderDialog once brand and supplier info arrive.
        itemId = getArguments().getString("ITEM_ID");
        pageIndex = 3;
    }

    @Override
    protected void loadData() {
        super.loadData();
        // A missing or empty id hides the list, the buy bar and the title buttons, shows the hint
        // layout and requests nothing.
        if (TextUtils.isEmpty(itemId)) {
            mRecyclerView.setVisibility(View.INVISIBLE);
            mBottomBuyView.setVisibility(View.INVISIBLE);
            mLoadingView.setVisibility(View.INVISIBLE);
            mHintLayout.setVisibility(View.VISIBLE);
            mTwoButton.setVisibility(View.INVISIBLE);
            mMoreIv.setVisibility(View.INVISIBLE);
            mThreeIv.setVisibility(View.INVISIBLE);
        } else {
            mTwoButton.setVisibility(View.VISIBLE);
            mMoreIv.setVisibility(View.VISIBLE);
            mThreeIv.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mBottomBuyView.setVisibility(View.VISIBLE);
            mLoadingView.setVisibility(View.INVISIBLE);
            mHintLayout.setVisibility(View.INVISIBLE);
            // The item and product requests go out together. The item result comes back through
            // onItemLoaded.
            detailViewModel.loadItem(itemId);
            productViewModel.loadProducts(itemId);
        }
    }

    @Override
    protected void onItemLoaded(Item item) {
        super.onItemLoaded(item);
        mLoadingView.setVisibility(View.GONE);
        itemData = item;
        // The numeric user id becomes the container id string; for example, 1024 gives "1024".
        brandContainerId = String.valueOf(item.getUserId());
        collectItemViewModel.loadBrand(brandContainerId, itemId);
        collectItemViewModel.loadBrandInfo(brandContainerId);

        addBannerHeaderNoSwitch();
        bannerView.setBanner(item.getImgs());

        addDescHeader();

        addBrandEntry(itemData);

        initViews();

        // ui  兼容老数据，老业务线数据只显示banner
        if (!itemData.isOld()) {
            addAttributeBlock(false);
            addProductInfo(itemData);
            addDetailFile(itemData);
            addPriceRow(itemData);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (getArguments() != null) {
                itemId = getArguments().getString("ITEM_ID");
            }
            PageTracker.trackPageShow(getTrackingId(), getTrackingName(), TrackParam.of("", itemId));
        }
    }

    /**
     * Fills the title, price and category path from itemData. It must run after onItemLoaded has
     * stored the item.
     */
    private void initViews() {
        priceLayout.setVisibility(View.VISIBLE);
        titleView.setText(itemData.getName());
        mTitleBar.setIsCollect(itemData.getCollected());
        BigDecimal price = itemData.getItemPrice();
        List<String> list = itemData.getCategoryFullname();
        if (!CollectionUtils.isEmpty(list)) {
            // Joins the category names with "-" and no trailing dash; for example,
            // ["Home","Lamps","Desk"] becomes "Home-Lamps-Desk". The text is appended to whatever
            // pathTv already holds.
            for (int i = 0; i < list.size(); i++) {
                pathTv.append(list.get(i));
                if (i == list.size() - 1) {
                    break;
                }
                pathTv.append("-");
            }
            pathTv.setVisibility(View.VISIBLE);
        } else {
            pathTv.setVisibility(View.GONE);
        }

        // The price is shown only when it is positive; null, zero or a negative value hides it.
        if (price != null && price.doubleValue() > 0) {
            textPriceView.setChinaProductMoney(MoneyUtils.formatPrice(price));
            textPriceView.setVisibility(View.VISIBLE);
        } else {
            textPriceView.setVisibility(View.GONE);
        }

        final String imageUrl = ImageUrlBuilder.buildImageUrl(itemData.getCoverImg(), ImageUrlBuilder.ImageType.ITEM,
                ImageUrlBuilder.ImageSize.S200WH);
        mTitleBar.loadItemImage(imageUrl);

        // Old items hide the price layout that was made visible at the top of this method.
        if (itemData.isOld()) {
            priceLayout.setVisibility(View.GONE);
        }

    }

    @Override
    protected void updateBrandWithItem(BrandContainer brandContainer) {
        super.updateBrandWithItem(brandContainer);
        onCollectBrandClick();
    }

    @Override
    protected void setSyInfo(SyInfo syInfo) {
        super.setSyInfo(syInfo);
        onCollectBrandClick();
    }

    /**
     * Runs only when brand and syInfo are both set. It recomputes pageIndex, adjusts the price
     * text and detail rows for that index, and then configures the title and buy bar.
     */
    private void onCollectBrandClick() {
        if (syInfo == null || brand == null) {
            return;
        }
        initFolderDialog();
        // For these indices, a brand that hides prices gets the "ask price" text instead of the
        // numeric price.
        if (pageIndex == 3 || pageIndex == 33 || pageIndex == 35) {
            if (!brand.isShowPrice()) {
                textPriceView.setStringText(getString(R.string.need_ask_price));
                textPriceView.setVisibility(View.VISIBLE);
            }
        }

        // Index 32 keeps a type-12 detail row whose flag is false only when the price text is
        // visible and the price is positive; otherwise the flag is true. Every other index removes
        // the row equal to (12, false).
        if (pageIndex == 32) {
            if (textPriceView.getVisibility() == View.VISIBLE) {
                if (itemData.getItemPrice() != null && itemData.getItemPrice().doubleValue() > 0) {
                    replaceDetailData(new MultiUiDetailData(12, false));
                } else {
                    replaceDetailData(new MultiUiDetailData(12, true));
                }
            } else {
                replaceDetailData(new MultiUiDetailData(12, true));
            }
        } else {
            detailDataList.remove(new MultiUiDetailData(12, false));
            detailAdapter.notifyDataSetChanged();
        }
        initTitleBar();
        // These indices always show "ask price", overwriting any price text set earlier.
        if (pageIndex == 4 || pageIndex == 41 || pageIndex == 42 || pageIndex == 43) {
            textPriceView.setStringText(getString(R.string.need_ask_price));
            textPriceView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Configures the buy bar and title for the current pageIndex. Only indices 2 and 5 change
     * anything beyond the buy bar type.
     */
    private void initTitleBar() {

        mBottomBuyView.setType(pageIndex);
        BigDecimal commissionRate = itemData.getCommissionRate();
        BigDecimal price = itemData.getItemPrice();

        // Index 2 is set only when hasCommission() and the price is positive, so price is non-null
        // here. The hint is price times rate; for example, 100.00 × 0.05 gives 5.00 before
        // formatting.
        if (pageIndex == 2) {
            // 有佣金推广
            mBottomBuyView.setBuyHintText(MoneyUtils.formatCommission(price.multiply(commissionRate)));
            mBottomBuyView.setRecommendHintText(MoneyUtils.formatCommission(price.multiply(commissionRate)));

            if (price.doubleValue() != 0) {
                IconTextHelper.setTaobaoIconText(getContext(), titleView, itemData.getName());
                priceLayout.setVisibility(View.VISIBLE);
                String percent = MoneyUtils.formatPercent(commissionRate);
                offerHintTv.setText(getString(R.string.offer_number_hint, percent));
                commissionLayout.setVisibility(View.VISIBLE);
                commissionHintIv.setVisibility(View.VISIBLE);
                commissionHintIv.setOnClickListener(this::showCommissionHint);
            } else {
                titleView.setText(itemData.getName());
                priceLayout.setVisibility(View.GONE);
            }
        }

        // Index 5 is for old items: the category path is hidden, and the Taobao icon title is used
        // only when there is a non-zero price and commission.
        if (pageIndex == 5) {
            if (price != null && price.doubleValue() != 0 && hasCommission()) {
                IconTextHelper.setTaobaoIconText(getContext(), titleView, itemData.getName());
            }
            pathTv.setVisibility(View.GONE);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the page layout and binds its views, which the base class fields then point to.
        View rootView = inflater.inflate(R.layout.fragment_detail_product_list, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPassSecurityEvent(TextMarker textMarker) {
        if (itemData == null) {
            loadData();
        }
    }

    /**
     * Picks pageIndex: old items get 5; hasCommission() with a positive price gets 2; everything
     * else gets 3 and is refined by initAspectJoinPoints. For example, commission with a price of
     * 0 gives 3 and then the link rules.
     */
    private void initFolderDialog() {
        if (itemData.isOld()) {   // 老数据，只允许查看
            pageIndex = 5;
        } else if (hasCommission()) {  // 开启佣金推广
            pageIndex = 2;

            if (itemData.getItemPrice() == null || itemData.getItemPrice().doubleValue() <= 0) {
                pageIndex = 3;
                initAspectJoinPoints();
            }
        } else {   // 无佣金推广
            pageIndex = 3;
            initAspectJoinPoints();
        }

        Log.e("sortPage:type", pageIndex + "");
        Log.e("sortPage:link", itemData.getLink() + "");
        Log.e("", !brand.isShowPrice() + "");
    }

    /**
     * Refines index 3 using syInfo, brand.isShowPrice() and the link. A bound supplier gives 32
     * for an empty link, 36 for a link with a keyword and 31 otherwise. An unbound supplier with
     * hidden prices gives 41, 42 or 43 by the same link tests; with shown prices it gives 6, 36 or
     * 31. For example, unbound, prices hidden and an empty link gives 41.
     */
    private void initAspectJoinPoints() {
        String link = itemData.getLink();
        if (SyInfo.isBindSy(syInfo)) {
            if (TextUtils.isEmpty(link)) {
                pageIndex = 32;
            } else {
                if (ProductListViewModel.hasKeyword(link)) {
                    pageIndex = 36;
                } else {
                    pageIndex = 31;
                }
            }
        } else {
            if (!brand.isShowPrice()) {
                if (TextUtils.isEmpty(link)) {
                    pageIndex = 41;
                } else {
                    if (ProductListViewModel.hasKeyword(link)) {
                        pageIndex = 42;
                    } else {
                        pageIndex = 43;
                    }
                }
            } else {
                if (TextUtils.isEmpty(link)) {
                    pageIndex = 6;
                } else {
                    if (ProductListViewModel.hasKeyword(link)) {
                        pageIndex = 36;
                    } else {
                        pageIndex = 31;
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNeedAskPriceEvent(PositionMessage positionMessage) {
        if (getUserVisibleHint() && positionMessage.getPosition() == mBottomBuyView.hashCode()) {
            ARouter.getInstance()
                    .build("/brand/")
                    .withInt("index", 3)
                    .withString("brandContainerId", brandContainerId)
                    .navigation();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTbItemBuyEvent(CodeMessage codeMessage) {
        if (getUserVisibleHint() && codeMessage.getCode() == mBottomBuyView.hashCode()) {
            onBuy();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecommendEvent(LimitMessage limitMessage) {
        if (getUserVisibleHint() && limitMessage.getLimit() == mBottomBuyView.hashCode()) {
            postGlobalTaoDialogEvent();
        }
    }

    /**
     * Reached only after the login check. It needs itemData to be loaded, posts a ParcelableItem
     * with the item id and a null second value, and then records the recommend click.
     */
    private static final void postCollectItemEvent(BrandProductDetailFragment fragment, JoinPoint joinPoint) {
        EventBus.getDefault().post(new ParcelableItem(fragment.itemData.getId(), null));
        ItemRouter.trackRecommend(fragment.getView(), fragment.itemId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContactSellerEvent(ProgressMessage progressMessage) {
        // Same matching rule, then calls contactSupplier with -1.
        if (getUserVisibleHint() && progressMessage.getProgress() == mBottomBuyView.hashCode()) {
            contactSupplier(-1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLookMoreEvent(CountMessage countMessage) {
        if (getUserVisibleHint() && countMessage.getCount() == mBottomBuyView.hashCode()) {
            Intent intent = new Intent(getContext(), NormalWebViewActivity.class);
            intent.putExtra("url", itemData.getLink());
            startActivity(intent);
        }
    }

    /**
     * Reached only after the login check. Items with commission first verify Taobao binding with
     * source 10, which leads back to onAuthRequired on success; other items request the link
     * directly.
     */
    private static final void buyAfterLogin(BrandProductDetailFragment fragment, JoinPoint joinPoint) {
        ItemRouter.trackBuy(fragment.getView(), fragment.itemId);
        if (fragment.hasCommission()) {
            fragment.toggleGoTop(10);
        } else {
            fragment.onAuthRequired();
        }
    }

    /**
     * Checks Taobao binding. On success, source 10 continues to onAuthRequired and any other
     * source opens the share dialog. Error -1000 opens the authorization dialog carrying the same
     * source and item id; other errors are left to this subscriber. The loading view is dismissed
     * in onFinally on every path.
     */
    protected void toggleGoTop(final int source) {
        showLoading();
        manageRxCall(ApiServiceProvider.getService().create(TbkApi.class).isTbkBound(), new ApiSubscriber<Object>() {
            @Override
            public void onSuccess(Object o) {
                // Remembered for onAuthRequired, where it enables the commission hint and changes
                // how error -87 is handled.
                taobaoAuthorized = true;
                if (source == 10) {
                    onAuthRequired();
                } else {
                    showShareDialog();
                }
            }

            @Override
            public void onApiError(ApiException e) {
                if (e.getCode() == -1000) {
                    taobaoAuthDialog = TaobaoAuthorizationDialog.newInstance(source, itemId);
                    ItemRouter.trackTaobaoAuth(getView());
                    taobaoAuthDialog.showDialog(getFragmentManager());
                }
            }

            @Override
            public void onFinally() {
                dismissLoading();
            }
        });
    }

    @Override
    protected void onAuthRequired() {
        showLoading();
        manageRxCall(ApiServiceProvider.getService().create(ItemApi.class)
                .createTaobaoLink(itemId, itemData.getLink(), 1, ""), new ApiSubscriber<ELink>() {
            @Override
            public void onSuccess(ELink eLink) {
                if (eLink == null || TextUtils.isEmpty(eLink.getLink())) {
                    return;
                }
                if (eLink.getType() == 1) {
                    TaobaoHelper.openTaobaoPage(getActivity(), eLink.getLink());
                } else {
                    String url = eLink.getLink().trim();
                    if (!UrlUtils.isValidUrl(url)) {
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                }
                // The hint dialog appears only when the preference is on and binding was confirmed
                // earlier in this fragment.
                if (SessionPrefs.isTaobaoCommissionHint() && taobaoAuthorized) {
                    CommissionHintDialog.newInstance().showDialog(getFragmentManager());
                }
            }

            @Override
            public void onApiError(ApiException e) {
                // Since && binds tighter than ||, the fallback runs for -87 while not authorized,
                // or for any error when the commission rate is null or zero. It parses the error
                // response as an ELink and opens it in the same way; everything else gets the
                // default error handling.
                if ((e.getCode() == -87 && !taobaoAuthorized)
                        || itemData.getCommissionRate() == null || itemData.getCommissionRate().doubleValue() == 0) {
                    Gson gson = new Gson();
                    ELink eLink = gson.fromJson(e.getResponse().toString(), ELink.class);
                    if (eLink.getType() == 1) {
                        TaobaoHelper.openTaobaoPage(getActivity(), eLink.getLink());
                    } else {
                        String url = eLink.getLink().trim();

                        if (!UrlUtils.isValidUrl(url)) {
                            return;
                        }
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    }
                } else {
                    super.onApiError(e);
                }
            }

            @Override
            public void onFinally() {
                dismissLoading();
            }
        });
    }

    /**
     * The popup text depends on whether the commission layout is visible. Setting a background
     * lets outside touches dismiss the popup, and it appears below the tapped view.
     */
    public void showCommissionHint(View v) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        PopupWindow popupWindow = new PopupWindow(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.pop_commission_hint, null);
        view.measure(0, 0);
        TextView tv = (TextView) view.findViewById(R.id.tv);
        if (commissionLayout.getVisibility() == View.VISIBLE) {
            tv.setText(getString(R.string.item_commission_hint_text));
        } else {
            tv.setText(getString(R.string.item_commission_hint_text_dp));
        }
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(view);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.showAsDropDown(v);
    }


    @Override
    public void onViewClicked(View v) {
        if (itemData == null) {
            return;
        }
        ItemRouter.trackCollect(v,
                itemId,
                itemData.getSkuId());

        collectViewModel.collectItem(itemId, selectedFolderId);
        //同时收藏品牌容器
        if (itemData.getUserType() == 5 && !TextUtils.isEmpty(brandContainerId)) {
            collectViewModel.collectBrand(brandContainerId);
        }
        actionSheetDialog.dismiss();
    }

    @Override
    protected void onFavoriteChanged(Boolean isFavorite) {
        mTitleBar.setIsCollect(isFavorite);
        updateTitleAlpha(mRecyclerView, mRecyclerView.computeVerticalScrollOffset());
        if (isFavorite) {
            showMessage("", ErrorToast.ToastType.NORMAL);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onItemDeleteEvent(TextMessage textMessage) {
        if (textMessage.getText().equals(itemId)) {
            mBottomBuyView.setVisibility(View.INVISIBLE);
            mLoadingView.setVisibility(View.INVISIBLE);
            mHintLayout.setVisibility(View.VISIBLE);
            mMoreIv.setVisibility(View.INVISIBLE);
            mRecyclerView.setVisibility(View.INVISIBLE);
            mTwoButton.setVisibility(View.INVISIBLE);
            mThreeIv.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onLoggedIn() {
        folderViewModel.myItemFolders();

        if (mTitleBar.isCollect()) {
            showConfirmDialog(getString(R.string.uncollection_item_confirm), view -> onUncollectConfirm(view));
        } else {
            if (!UserSession.getInstance().hasAccess()) {
                onToCertification();
                return;
            }

            if (itemData.getUserType() != 5) {
                actionSheetDialog.show();
                return;
            }


            if (brand.getCollect()) {
                actionSheetDialog.show();
            } else if (SessionPrefs.isSubscribeBrand()) {
                SubscribeBrandDialog dialog = SubscribeBrandDialog.newInstance();
                dialog.setConfirmListener(view -> onSubscribeConfirm(dialog, view));
                dialog.showDialog(getFragmentManager());
            } else {
                actionSheetDialog.show();
            }
        }

    }

    private void onUncollectConfirm(View view) {
        collectViewModel.uncollectItem(itemId);
    }

    /**
     * The folder sheet opens whether or not the brand was collected.
     */
    private void onSubscribeConfirm(SubscribeBrandDialog dialog, View view) {
        dialog.dismissDialog();
        if (itemData.getUserType() == 5 && !TextUtils.isEmpty(brandContainerId)) {
            collectViewModel.collectBrand(brandContainerId);
            dialog.updateSubscribeSetting();
        }
        actionSheetDialog.show();
    }

    @Override
    protected void onRefresh(RefreshLayout refreshLayout) {
        detailViewModel.refreshItem(itemId);
    }


    @Override
    protected String getTrackingName() {
        return "detail";
    }

    @Override
    protected String getTrackingId() {
        return "item";
    }
}
