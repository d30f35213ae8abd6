/*
 * Shows a brand's public page: a collapsing header with logo, banner, names and tags above a tab
 * pager. The tabs come from the dynamic "brand" config, or from a resource title array and four
 * fixed keys when that config is empty. onCreate builds the tabs and fragments from fields that
 * the router injects from the Intent. providerViewModel checks the brand id, observes the brand,
 * shop-link and info LiveData, and starts the load; bindBrand then fills the header and the detail
 * fragment. Three login-gated actions build an AspectJ join point and pass through a static around
 * method, which runs the real work only when the session is logged in and otherwise shows the
 * login guide. The collect state lives inverted in the title button's activated flag and is
 * updated by the loaded brand, the uncollect dialog and EventBus events.
 */
package com.telbenex.android.ui.collection;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonObject;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.telbenex.android.TelbenexApp;
import com.telbenex.android.R;
import com.telbenex.android.aspect.AspectHolder;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.base.util.KeyboardUtils;
import com.telbenex.android.base.util.ListUtils;
import com.telbenex.android.base.util.UrlUtils;
import com.telbenex.android.base.ui.BaseFragment;
import com.telbenex.android.common.annotation.LoginRequired;
import com.telbenex.android.common.config.ServerUrls;
import com.telbenex.android.common.dynamic.Dynamic;
import com.telbenex.android.common.dynamic.ItemConfig;
import com.telbenex.android.common.entity.brand.BrandContainer;
import com.telbenex.android.common.entity.brand.SyInfo;
import com.telbenex.android.common.entity.elink.ELink;
import com.telbenex.android.common.entity.shop.ShopLink;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.gilde.GlideHelper;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.track.TrackParam;
import com.telbenex.android.common.track.util.BrandTracker;
import com.telbenex.android.common.ui.CommonFragment;
import com.telbenex.android.common.util.ImageUrlHelper;
import com.telbenex.android.common.util.UserPrefs;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.api.ShopApi;
import com.telbenex.android.api.UserApi;
import com.telbenex.android.event.NameCheckedEvent;
import com.telbenex.android.helper.TaobaoLauncher;
import com.telbenex.android.ui.base.BaseShareActivity;
import com.telbenex.android.ui.collection.viewmodel.CollectViewModel;
import com.telbenex.android.ui.collection.viewmodel.CollectionBrandViewModel;
import com.telbenex.android.ui.shop.ShopFragment;
import com.telbenex.android.ui.userpage.widget.UserPublicTitleBar;
import com.telbenex.android.ui.web.AuthenticationWebViewActivity;
import com.telbenex.android.web.NormalWebViewActivity;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/brand/")
public class BrandPublicActivity extends BaseShareActivity implements AppBarLayout.OnOffsetChangedListener {
    @BindView(R.id.appbarlayout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.tab_layout)
    SmartTabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.title_bar)
    UserPublicTitleBar mTitleBar;
    @BindView(R.id.brand_top_image)
    AppCompatImageView mTopImage;
    @BindView(R.id.brand_logo)
    AppCompatImageView mBrandImage;
    @BindView(R.id.brand_name_text)
    TextView mBrandNameText;
    @BindView(R.id.brand_desc_text)
    TextView mBrandDescText;
    @BindView(R.id.center_brand_logo)
    AppCompatImageView mCenterTitleImage;
    @BindView(R.id.layout_brand_delete)
    FrameLayout mBrandDeleteContainer;
    @BindView(R.id.collect_btn)
    ImageView mTitleCollectBtn;
    @BindView(R.id.img_link)
    ImageView mLinkView;
    @BindView(R.id.brand_tag_text)
    TextView mBrandTagText;
    @BindView(R.id.jd_tag_text)
    TextView mJdTagText;
    @BindView(R.id.vw_know_supply)
    View mPopKnowView;

    /**
     * Built once by initPointcuts from the static initializer; Factory.makeJP in the three advised
     * methods reads them, so they must be set before any instance exists.
     */
    private static JoinPoint.StaticPart contactSupplierPoint;
    private static JoinPoint.StaticPart onToCertificationPoint;
    private static JoinPoint.StaticPart onClickLinkPoint;


    /**
     * Remembers whether light status-bar mode is on, so onOffsetChanged calls
     * setStatusBarLightMode only when the mode actually flips.
     */
    private boolean statusBarLight = false;

    /**
     * Set only when the tab config contains "brandInfo" or "brandShops" respectively, so bindBrand
     * null-checks both.
     */
    private BrandPublicDetailFragment detailFragment;
    private ShopFragment shopFragment;
    private CollectionBrandViewModel brandViewModel;
    private CollectViewModel collectViewModel;

    /**
     * Parallel to fragments: title i belongs to fragment i. The adapter's count comes from
     * tabTitles.length while getItem indexes fragments, so both must hold the same number of
     * entries.
     */
    private String[] tabTitles;

    private List<BaseFragment> fragments = new ArrayList<>();

    /**
     * Filled by the injector from "brandContainerId"; getIntentParams falls back to the
     * "BRAND_CONTAINER_ID" extra when it is empty.
     */
    @Autowired(name = "brandContainerId")
    String brandId;
    /**
     * Position of the tab to open first; it must be a valid tab position, because
     * updateTabTypeface looks that tab up directly.
     */
    @Autowired(name = "index")
    int index;
    /**
     * This and the following filter fields are passed unchanged to the product fragment.
     */
    @Autowired(name = "keyword")
    String keyword;
    @Autowired(name = "collection")
    String collection;
    @Autowired(name = "category")
    String category;
    @Autowired(name = "styles")
    String styles;
    @Autowired(name = "series")
    String series;
    @Autowired(name = "colors")
    String colors;
    /**
     * Stays 0 when the Intent has no "sortType" extra.
     */
    @Autowired(name = "sortType")
    int sortType = 0;
    @Autowired(name = "")
    boolean filterFlag;

    /**
     * Absolute vertical offset from the previous header callback, used to tell whether the header
     * actually moved.
     */
    private int lastOffset;
    private BrandContainer brandContainer;
    /**
     * Set by setShopLinks; the link click path and fillLinkPopup read it later.
     */
    private List<ShopLink> shopLinks;
    private SyInfo syInfo;

    /**
     * Describes each advised method for AspectJ as a method-execution join point. The modifier
     * strings follow java.lang.reflect.Modifier: "4" protected, "2" private, "1" public.
     */
    private static void initPointcuts() {
        Factory factory = new Factory("BrandPublicActivity.java", BrandPublicActivity.class);
        contactSupplierPoint =
            factory.makeSJP("method-execution", factory.makeMethodSig("4", "contactSupplier", "com.telbenex.android.ui" +
                ".collection.BrandPublicActivity", "int", "type", "", "void"), 288);
        onToCertificationPoint = factory.makeSJP("method-execution",
            factory.makeMethodSig("2", "onToCertification", "com.telbenex.android.ui.collection" +
                ".BrandPublicActivity", "", "", "", "void"), 516);
        onClickLinkPoint = factory.makeSJP("method-execution",
            factory.makeMethodSig("1", "onClickLink", "com.telbenex.android.ui.collection" +
                ".BrandPublicActivity", "android.view.View", "view", "", "void"), 554);
    }

    @LoginRequired
    private void onToCertification() {
        // The join point created by makeJP is also a ProceedingJoinPoint, which is what makes the
        // cast below valid.
        JoinPoint joinPoint = Factory.makeJP(onToCertificationPoint, this, this);
        aroundToCertification(this, joinPoint, AspectHolder.getInstance(),
            (ProceedingJoinPoint) joinPoint);
    }

    @LoginRequired
    protected void contactSupplier(int type) {
        // The int argument is boxed with Conversions.intObject so it can be stored among the join
        // point's arguments.
        JoinPoint joinPoint = Factory.makeJP(contactSupplierPoint, this, this, Conversions.intObject(type));
        aroundContactSupplier(this, type, joinPoint, AspectHolder.getInstance(),
            (ProceedingJoinPoint) joinPoint);
    }

    @OnClick(R.id.brand_link_view)
    @LoginRequired
    public void onClickLink(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickLinkPoint, this, this, view);
        aroundClickLink(this, view, joinPoint, AspectHolder.getInstance(),
            (ProceedingJoinPoint) joinPoint);
    }

    private static final Object aroundContactSupplier(BrandPublicActivity target, int type,
                                                      JoinPoint joinPoint,
                                                      AspectHolder aspectHolder,
                                                      ProceedingJoinPoint proceedingJoinPoint) {
        // Reads @LoginRequired through reflection from the method behind the join point.
        // getAnnotation finds it only if the annotation is retained at runtime; otherwise hasLogin
        // is false and nothing runs.
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        LoginRequired loginRequired = method.getAnnotation(LoginRequired.class);
        boolean hasLogin = loginRequired != null;
        if (hasLogin) {
            // 如果已登录
            if (UserSession2.getInstance().isLoggedIn()) {
                // 直接调用实际方法
                openContactSupplierPage(target, type, proceedingJoinPoint);
                // Logged in: the contact page opens and the method returns null, since the advised
                // method is void.
                return null;
            } else {
                // Not logged in: only the login guide appears, and the contact action is not run
                // or queued.
                TelbenexApp.getInstance().showLoginGuide();
            }
        }

        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and bind must run before setupTabs,
        // because setupTabs uses the bound pager, tab layout and buttons.
        setContentView(R.layout.brand_public_activity);
        ButterKnife.bind(this);
        setupTabs();
    }

    private void setupTabs() {
        // Entries with a negative index are moved to emptyDynamics and get no tab; the rest become
        // tabs in ascending index order.
        List<ItemConfig> dynamics = Dynamic.getInstance(this).getConfigs("brand");
        List<ItemConfig> emptyDynamics = new ArrayList<>();
        List<ItemConfig> availableDynamics = new ArrayList<>();
        if(dynamics.size()>0){
            // Example: indices 2, 0 and -1 sort to -1, 0, 2. The -1 entry is then set aside,
            // leaving tabs for 0 and 2 in that order.
            Collections.sort(dynamics, (o1, o2) -> o1.getIndex() - o2.getIndex());
            for(int i=0;i<dynamics.size();i++){
                ItemConfig itemConfig = dynamics.get(i);
                if(itemConfig.getIndex()>=0){
                    availableDynamics.add(itemConfig);
                }else{
                    emptyDynamics.add(itemConfig);
                }
            }
            // Titles are sized to the visible configs so that they line up one to one with the
            // fragments added below.
            tabTitles = new String[availableDynamics.size()];
            for(int i=0;i<availableDynamics.size();i++){
                tabTitles[i]=availableDynamics.get(i).getName();
            }
        }else{
            // Without a config, the titles come from the tab_brand array and the keys are fixed in
            // the order listed.
            tabTitles = getResources().getStringArray(R.array.tab_brand);
            // the default titles' tabs, in their order
            for (String key : new String[]{"brandInfo", "brandDesigns", "brandItems", "brandShops"}) {
                ItemConfig itemConfig = new ItemConfig();
                itemConfig.setKey(key);
                availableDynamics.add(itemConfig);
            }
        }

        // Each key adds exactly one fragment. Unknown keys get a CommonFragment placeholder, so
        // fragment positions still match the title positions.
        for(ItemConfig itemConfig : availableDynamics){
            String key = itemConfig.getKey();
            switch (key){
                case "brandInfo":
                    // Kept so that bindBrand can hand it the loaded container.
                    detailFragment = BrandPublicDetailFragment.newInstance(brandId);
                    fragments.add(detailFragment);
                    break;
                case "brandDesigns":
                    BrandPublicDesignFragment designFragment = BrandPublicDesignFragment.newInstance(brandId);
                    fragments.add(designFragment);
                    break;
                case "brandItems":
                    // Only the product tab receives the injected filter and sort values.
                    BrandPublicProductFragment productFragment = BrandPublicProductFragment.newInstance(brandId,keyword,collection,category,series,colors,styles,sortType,filterFlag);
                    fragments.add(productFragment);
                    break;
                case "brandShops":
                    // Kept so that bindBrand can set its arguments with the brand id.
                    shopFragment = ShopFragment.newInstance(brandId);
                    fragments.add(shopFragment);
                    break;
                default:
                    fragments.add(new CommonFragment());
                    break;
            }
        }
        // The adapter reads fragments and tabTitles, so both must be filled before it is set.
        setupViewPager();
        mAppBarLayout.addOnOffsetChangedListener(this);
        // Activated means "not collected" here (see setCollectedState); this holds until the brand
        // loads.
        mTitleCollectBtn.setActivated(true);
    }

    @Override
    protected TrackParam getTrackInfo() {
        return TrackParam.of("", brandId);
    }

    private void setupViewPager() {
        // Resolves to the pager adapter defined at the end of this class.
        mViewPager.setAdapter(new BrandPagerAdapter(getSupportFragmentManager()));
        // Attached after the adapter is set, so the tab strip builds its tabs from the adapter's
        // page titles.
        mTabLayout.setViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageSelected(int position) {
                updateTabTypeface(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) { }
        });
        // For index 0 the pager reports no page change, so the explicit call after it is what
        // bolds the first tab.
        mViewPager.setCurrentItem(index);
        updateTabTypeface(index);
    }

    private static final void openContactSupplierPage(BrandPublicActivity target,int type,
                                                      JoinPoint joinPoint) {
        // Example: brandId "123" gives the contact URL followed by
        // "?sourceType=3&sourceObjectId=123".
        String url = ServerUrls.getContactSupplierUrl() +
                "?sourceType=3" +
                "&sourceObjectId=" + target.brandId;
        Intent intent = new Intent(target, NormalWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("isShowBack", true);
        target.startActivity(intent);

        // Tracking runs after startActivity, so the event is recorded once the page has been
        // launched.
        BrandTracker.contactSupplier(target.getRootView(), target.brandId);
    }

    private void updateTabTypeface(int position) {
        // Resets every tab to the normal typeface first, then bolds the one at position. Each tab
        // view must contain a TextView with id tv.
        for (int i = 0; i < tabTitles.length; i++) {
            TextView textView = mTabLayout.getTabAt(i).findViewById(R.id.tv);
            textView.setTypeface(Typeface.DEFAULT);
        }
        TextView textView = mTabLayout.getTabAt(position).findViewById(R.id.tv);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    protected void getIntentParams() {
        // The injected "brandContainerId" value takes precedence; this extra is read only when
        // that value is null or empty.
        if(TextUtils.isEmpty(brandId)) {
            brandId = getIntent().getStringExtra("BRAND_CONTAINER_ID");
        }
    }

    @Override
    protected void providerViewModel() {
        super.providerViewModel();
        // Without an id nothing can load, so a toast shows and the activity finishes after 1
        // second. Returning early leaves brandViewModel and collectViewModel null.
        if (TextUtils.isEmpty(brandId)) {
            showAbnormalToast("找不到该品牌账户");
            getInternalHandler().postDelayed(this::finish, 1000);
            return;
        }
        brandViewModel = new ViewModelProvider(BrandPublicActivity.this).
            get(CollectionBrandViewModel.class);
        // Observers are registered with this activity as lifecycle owner before the load starts;
        // they receive values only while the activity is active.
        brandViewModel.getBrand().observe(this, this::bindBrand);
        brandViewModel.getLoadError().observe(this, this::finishIfTrue);
        brandViewModel.observeShopLinks(brandId).observe(this, this::setShopLinks);
        brandViewModel.getSyInfo().observe(this,this::setSyInfo);

        collectViewModel = new ViewModelProvider(this).get(CollectViewModel.class);

        // Starts the load; the result reaches bindBrand, and a load failure reaches finishIfTrue.
        brandViewModel.loadBrandContainer(brandId);
    }

    protected void setSyInfo(SyInfo syInfo) {
        this.syInfo = syInfo;
    }

    @OnClick(R.id.pop_show_know_root)
    public void clickPopShowKnowView(View view){
        mPopKnowView.setVisibility(View.GONE);
        // Stores in preferences that the supplier hint has been dismissed.
        UserPrefs.setSupplierContact(true);
    }

    private void finishIfTrue(Boolean result) {
        // A null Boolean would throw here when unboxed; true finishes the activity after 1 second.
        if (result) {
            getInternalHandler().postDelayed(this::finish, 1000);
        }
    }

    /**
     * Shows the loading state and requests an authentication code. On success it opens the guide
     * page with that code, and onFinish clears the loading state.
     */
    private static final void aroundLoadAccount(BrandPublicActivity target, JoinPoint joinPoint) {
        target.showLoading();
        target.manageRxCall(ServiceProvider.getDefaultClient()
            .create(UserApi.class)
            .getAuthenticationCode(), new ErrorHandlingObserver(){

            @Override
            public void onSuccess(Object data) {
                // The observer is raw, so data arrives as Object. It must be a JsonObject with a
                // "code" member; if that member is missing, get returns null and getAsString
                // throws.
                onCodeResult((JsonObject) data);
            }

            public void onCodeResult(JsonObject data) {
                String loginKey = data.get("code").getAsString();
                target.openGuideWebPage(loginKey);
            }

            @Override
            public void onFinish() {
                target.dismissLoading();
            }
        });
    }

    private void openGuideWebPage(String loginKey) {
        User user = UserSession2.getInstance().getUser();
        // With no session user there is no id for the URL, so nothing opens.
        if (user == null) {
            return;
        }
        // Example: user id 42 and key "k" give the authentication base followed by
        // "guide/?id=42&c=k&source=ItemDetail&platform=Android".
        String url = ServerUrls.getAuthenticationUrl() + "guide/?id=" + user.getId() + "&c=" +
            loginKey + "&source=ItemDetail&platform=Android";
        Intent intent = new Intent(BrandPublicActivity.this, AuthenticationWebViewActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    private void setShopLinks(List<ShopLink> shopLinks) {
        this.shopLinks = shopLinks;
        // Only an empty or null list changes the view; INVISIBLE hides the link icon but keeps its
        // space in the layout.
        if (!ListUtils.isEmpty(this.shopLinks)) {
            ShopLink shopLink = this.shopLinks.get(0);
            if (shopLink != null) {
                TextUtils.isEmpty(shopLink.getShopLink());
            }
        } else {
            mLinkView.setVisibility(View.INVISIBLE);
        }
    }

    private void bindBrand(BrandContainer brandContainer) {
        this.brandContainer = brandContainer;
        // Any coop value other than 1 shows the removed-brand overlay and skips the rest of the
        // binding.
        if (brandContainer.getCoop() != 1) {
            showDeletedBrand();
            return;
        }
        if (detailFragment != null) {
            detailFragment.showContainer(brandContainer);
        }
        Bundle args = new Bundle();
        // The shop fragment gets the id under the "BRAND_CONTAINER_ID" key.
        args.putString("BRAND_CONTAINER_ID", brandId);
        if (shopFragment != null) {
            shopFragment.setArguments(args);
        }
        setCollectedState(brandContainer.getCollect());
        String zhName = brandContainer.getZhName();
        String enName = brandContainer.getEnName();
        // With no Chinese name, the English name goes in the main text and the description is left
        // alone. With both names, the English name goes below. With only a Chinese name, the
        // description is hidden.
        if(TextUtils.isEmpty(zhName)){
            mBrandNameText.setText(enName);
        }else{
            mBrandNameText.setText(zhName);
            if(!TextUtils.isEmpty(enName)){
                mBrandDescText.setText(enName);
            }else{
                mBrandDescText.setVisibility(View.GONE);
            }
        }
        // Net effect of the three tag blocks: the tb tag whenever isHasTbkProduct is true;
        // otherwise the dp tag whenever isOpenDpProduct is true, even alongside JD products;
        // otherwise the tag is hidden.
        if (brandContainer.isOpenDpProduct() && !brandContainer.isHasTbkProduct() && !brandContainer.isHasJdProduct()) {
            mBrandTagText.setVisibility(View.VISIBLE);
            mBrandTagText.setText(getString(R.string.product_vip_tag_dp));
        } else {
            mBrandTagText.setVisibility(View.GONE);
        }
        if (brandContainer.isHasTbkProduct()) {
            mBrandTagText.setVisibility(View.VISIBLE);
            mBrandTagText.setText(getString(R.string.product_vip_tag_tb));
        }

        // The JD tag is independent of the other tag and depends only on isHasJdProduct.
        mJdTagText.setVisibility(brandContainer.isHasJdProduct() ? View.VISIBLE : View.GONE);

        if (brandContainer.isHasTbkProduct()) {
            mBrandTagText.setVisibility(View.VISIBLE);
            mBrandTagText.setText(getString(R.string.product_vip_tag_tb));
        } else  if (brandContainer.isOpenDpProduct()) {
            mBrandTagText.setVisibility(View.VISIBLE);
            mBrandTagText.setText(getString(R.string.product_vip_tag_dp));
        }

        // The logo is loaded at S300WH for the header and at S160WH for the centered title, and
        // the banner at S3000WH. dontAnimate turns off Glide's load animation.
        GlideHelper.with(this)
            .load(ImageUrlHelper.buildImageUrl(brandContainer.getLogo(),ImageUrlHelper.ImageKind.OTHER,ImageUrlHelper.ImageSize.S300WH))
            .dontAnimate()
            .into(mBrandImage);
        GlideHelper.with(this)
            .load(ImageUrlHelper.buildImageUrl(brandContainer.getBanner(),ImageUrlHelper.ImageKind.OTHER, ImageUrlHelper.ImageSize.S3000WH))
            .dontAnimate()
            .into(mTopImage);
        GlideHelper.with(this)
            .load(ImageUrlHelper.buildImageUrl(brandContainer.getLogo(),ImageUrlHelper.ImageKind.OTHER,ImageUrlHelper.ImageSize.S160WH))
            .dontAnimate()
            .into(mCenterTitleImage);
    }

    private void showDeletedBrand() {
        // The overlay's hint, image and back button are looked up inside the container, so its
        // layout must provide tv_hint, src and delete_back.
        mBrandDeleteContainer.setVisibility(View.VISIBLE);
        TextView tvHint = mBrandDeleteContainer.findViewById(R.id.tv_hint);
        tvHint.setText("该品牌已下架");
        ImageView imageView = mBrandDeleteContainer.findViewById(R.id.src);
        imageView.setImageResource(R.drawable.img_no_brand);
        mBrandDeleteContainer.findViewById(R.id.delete_back).setOnClickListener(this::onDeleteBackClicked);
    }

    private void onDeleteBackClicked(View view) {
        finish();
    }


    private static final Object aroundToCertification(BrandPublicActivity target,
                                                      JoinPoint joinPoint,
                                                      AspectHolder aspectHolder,
                                                      ProceedingJoinPoint proceedingJoinPoint) {
        // Same gate as aroundContactSupplier; when the user is logged in, it loads the
        // authentication code and opens the guide page.
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        LoginRequired loginRequired = method.getAnnotation(LoginRequired.class);
        boolean hasLogin = loginRequired != null;
        if (hasLogin) {
            // 如果已登录
            if (UserSession2.getInstance().isLoggedIn()) {
                // 直接调用实际方法
                aroundLoadAccount(target, proceedingJoinPoint);
                return null;
            } else {
                TelbenexApp.getInstance().showLoginGuide();
            }
        }

        return null;
    }

    private void setCollectedState(boolean collect) {
        // The button is inverted: collected sets activated to false, which makes the next tap open
        // the uncollect dialog. The title bar receives the real flag.
        if (collect) {
            mTitleCollectBtn.setActivated(false);
        } else {
            mTitleCollectBtn.setActivated(true);
        }
        mTitleBar.setCollected(collect);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Focus moves to the pager and the keyboard closes only when the offset changed since the
        // previous call.
        if (mViewPager != null && lastOffset != Math.abs(verticalOffset)) {
            mViewPager.requestFocus();
            KeyboardUtils.hideKeyboard(this);
        }
        lastOffset = Math.abs(verticalOffset);
        int scrollRange = appBarLayout.getTotalScrollRange();
        // verticalOffset runs from 0 when expanded to -scrollRange when fully collapsed.
        mTitleBar.updateScrollAlpha(scrollRange, verticalOffset);
        // Example with range 300: an offset of -300 turns light mode on. An offset of -299 is
        // below 50 and turns it off, so any position short of fully collapsed turns it off.
        if (Math.abs(verticalOffset) == scrollRange) {
            if (!statusBarLight) {
                setStatusBarLightMode(true);
                statusBarLight = true;
            }
        } else if (verticalOffset < 50) {
            if (statusBarLight) {
                setStatusBarLightMode(false);
                statusBarLight = false;
            }
        }
    }

    @OnClick(R.id.collect_btn)
    public void onClickCollectBtn(View view) {
        // Activated means not collected: the brand is collected at once and tracked with position
        // -1. This path does not change the button; that happens when setCollectedState runs, for
        // example from a matching NameCheckedEvent.
        if (mTitleCollectBtn.isActivated()) {
            collectViewModel.collectBrand(brandId);
            BrandTracker.collectBrandAt(view, brandId, -1);
        } else {
            CollectionBrandDialogFragment dialog = CollectionBrandDialogFragment.newInstance();
            dialog.setConfirmListener(v -> onCollectDialogConfirm(dialog, v));
            dialog.show(getSupportFragmentManager());
        }
    }

    private void onCollectDialogConfirm(CollectionBrandDialogFragment dialog, View v) {
        dialog.dismiss();
        // The uncollect request is sent and the button updates at once, without waiting for the
        // result.
        collectViewModel.unCollectBrand(brandId);
        setCollectedState(false);
    }

    private static final void aroundOpenShopLink(BrandPublicActivity target, View view,
                                                 JoinPoint joinPoint) {
        // One link opens directly and is tracked; several links show a chooser popup; none hides
        // the link icon.
        if (!ListUtils.isEmpty(target.shopLinks)) {
            if (target.shopLinks.size() == 1) {
                ShopLink shopLink = target.shopLinks.get(0);
                BrandTracker.showShopLink(view, shopLink.getShopId(), shopLink.getShopLink());
                target.openShopLink(shopLink);
            } else {
                target.showLinkPopup();
            }
        } else {
            target.mLinkView.setVisibility(View.INVISIBLE);
        }
    }

    private void showLinkPopup() {
        int[] mLinkXY = new int[2];
        mLinkView.getLocationOnScreen(mLinkXY);
        // A new popup is built on each call and anchored below the link icon, shifted 15dp left
        // and 8dp up. Outside touches and focus let a tap elsewhere dismiss it.
        PopupWindow mLinkPopupWindow = new PopupWindow(this);

        View popupView = LayoutInflater.from(this)
                .inflate(R.layout.pop_brand_public_link, null);
        // measure(0, 0) measures with an unspecified size, so the view reports its natural size
        // without being attached.
        popupView.measure(0, 0);

        mLinkPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mLinkPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mLinkPopupWindow.setOutsideTouchable(true);
        mLinkPopupWindow.setContentView(popupView);
        mLinkPopupWindow.setFocusable(true);
        LinearLayout container = (LinearLayout) popupView.findViewById(R.id.view_container);

        fillLinkPopup(container);
        mLinkPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mLinkPopupWindow.showAsDropDown(mLinkView, -DensityUtils.dpToPx(getApplicationContext(), 15.0f),
                -DensityUtils.dpToPx(getApplicationContext(), 8.0f));
    }

    private void fillLinkPopup(LinearLayout container) {
        // Adds one row per link, with dividers only between rows; three links give row, line, row,
        // line, row.
        for (int i = 0; i < shopLinks.size(); i++) {
            View itemView = LayoutInflater.from(this)
                    .inflate(R.layout.brand_pop_link_item, null);
            // Measured before use so that getMeasuredWidth can size the divider to the row's
            // width.
            itemView.measure(0, 0);
            container.addView(itemView);
            TextView shopTypeText = (TextView) itemView.findViewById(R.id.shop_name);
            shopTypeText.setText(shopLinks.get(i).getShopTypeName());
            // Copied into a local that is never reassigned, because the anonymous listener can
            // only capture effectively final variables.
            int position = i;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openShopLink(shopLinks.get(position));
                }
            });

            if(i != shopLinks.size() - 1){
                View line = new View(this);
                // The divider is as wide as the measured row and 0.5dp tall.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemView.getMeasuredWidth(), DensityUtils.dpToPx(this, 0.5f));
                line.setLayoutParams(params);
                line.setBackgroundColor(getResources().getColor(R.color.dividing_color));
                container.addView(line);
            }
        }
    }

    private void openShopLink(ShopLink shopLink) {
        showLoading();
        // Asks the server for an opening link for the shop, passing the shop id, the raw link, 1
        // and an empty string.
        manageRxCall(
            ServiceProvider.getDefaultClient().create(ShopApi.class).createTaobaoShopLink(shopLink.getShopId(),
                shopLink.getShopLink(), 1,""),
            new ErrorHandlingObserver<ELink>() {
                @Override
                public void onSuccess(ELink data) {
                    handleLink(data);
                }

                public void handleLink(ELink data) {
                    // A null result or an empty link does nothing; only the loading state is
                    // cleared by onFinish.
                    if (data == null || TextUtils.isEmpty(data.getLink())) {
                        return;
                    }
                    // Type 1 links open through TaobaoLauncher. Any other type is trimmed, checked
                    // with UrlUtils.isValidUrl and opened with an ACTION_VIEW intent.
                    if (data.getType() == 1) {
                        TaobaoLauncher.openTaobao(BrandPublicActivity.this, data.getLink());
                    } else {
                        String link = data.getLink().trim();
                        if(!UrlUtils.isValidUrl(link)){
                            return;
                        }
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri uri = Uri.parse(link);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                }

                @Override
                public void onFinish() {
                    dismissLoading();
                }
            });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedCollectBrandContainerEvent(NameCheckedEvent event) {
        // Only events whose name equals this page's brand id update the button; TextUtils.equals
        // treats two nulls as equal.
        if (TextUtils.equals(brandId, event.getName())) {
            setCollectedState(event.isChecked());
        }
    }


    @OnClick(R.id.left_button_layout)
    public void onLeftBackButton() {
        finish();
    }

    private static final Object aroundClickLink(BrandPublicActivity target, View view,
                                                JoinPoint joinPoint, AspectHolder aspectHolder,
                                                ProceedingJoinPoint proceedingJoinPoint) {
        // Same login gate as the other around methods; when the user is logged in, it runs
        // aroundOpenShopLink with the clicked view.
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        LoginRequired loginRequired = method.getAnnotation(LoginRequired.class);
        boolean hasLogin = loginRequired != null;
        if (hasLogin) {
            // 如果已登录
            if (UserSession2.getInstance().isLoggedIn()) {
                // 直接调用实际方法
                aroundOpenShopLink(target, view, proceedingJoinPoint);
                return null;
            } else {
                TelbenexApp.getInstance().showLoginGuide();
            }
        }

        return  null;
    }

    @Override
    protected String getModuleName() {
        return "detail";
    }

    @Override
    protected String getRouterName() {
        return "brand";
    }

    class BrandPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

        public BrandPagerAdapter(FragmentManager fm) {
            // The behavior value 1 is FragmentPagerAdapter's
            // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT: only the visible page is resumed, and the
            // others stay at most started.
            super(fm, 1);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance prebuilt in setupTabs at that position rather than creating a
            // new one.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
           return tabTitles[position];
        }
    }
    static {
        // Runs once when the class loads, so the static join point parts exist before any advised
        // method can build a join point.
        initPointcuts();

    }

}
