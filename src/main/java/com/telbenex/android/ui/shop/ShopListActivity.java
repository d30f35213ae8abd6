/*
 * Lists shops grouped as online shops and offline shops per city. providerViewModel observes shop
 * lists from ShopViewModel and SyInfo from CollectionBrandViewModel. onCreate reaches
 * initRecyclerView through initTitleBar, which starts loading by user id or brand id. Each emitted
 * list makes updateShopList rebuild the items list held by ShopListAdapter and notify it. Tapping
 * a shop opens ShopInfoActivity, and handler code 10 requests and opens that shop's Taobao link.
 */
package com.telbenex.android.ui.shop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.telbenex.android.R;
import com.telbenex.android.api.ShopApi;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.base.util.ListUtils;
import com.telbenex.android.base.util.UrlUtils;
import com.telbenex.android.common.annotation.LoginRequired;
import com.telbenex.android.common.entity.brand.SyInfo;
import com.telbenex.android.common.entity.elink.ELink;
import com.telbenex.android.common.entity.shop.Shop;
import com.telbenex.android.common.entity.shop.ShopItem;
import com.telbenex.android.common.http.ApiServiceProvider;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.track.util.ShopTracker;
import com.telbenex.android.common.ui.titlebar.TitleBarStyle;
import com.telbenex.android.helper.TaobaoLauncher;
import com.telbenex.android.ui.base.AbstractShareActivity;
import com.telbenex.android.ui.collection.viewmodel.CollectionBrandViewModel;
import com.telbenex.android.ui.shop.adapter.ShopListAdapter;
import com.telbenex.android.ui.shop.viewmodel.ShopViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.telbenex.android.common.network.ApiSubscriber;
import com.telbenex.android.helper.TaobaoHelper;

@Route(path = "/userstore/")
public class ShopListActivity extends AbstractShareActivity {

    @BindView(R.id.recyclerView)
    WrapperRecyclerView mRecyclerView;
    @BindView(R.id.image_choose)
    ImageView mChooseImage;
    private ShopListAdapter shopAdapter;
    /**
     * The same instance is given to ShopListAdapter; updateShopList clears and refills it, then
     * calls notifyDataSetChanged.
     */
    private ArrayList<ShopItem> items = new ArrayList<>();
    private ArrayList<Shop> shops;
    private int onlineType;
    @Autowired(name = "userId")
    String userId;
    private CollectionBrandViewModel collectionViewModel;
    private SyInfo syInfo;
    // -100 means no brand was given
    private int brandId;
    private ShopViewModel shopViewModel;
    /**
     * Sort key passed to searchShops when loading by user id.
     */
    private String defaultSort = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setStatusBarLightMode(true);
        setTitle(getString(R.string.shop_list));
        initTitleBar();
    }

    @Override
    protected void getSchemeParams() {
        // Resets brandId to the no-brand marker -100.
        brandId = -100;
    }

    @Override
    protected String getRouterName() {
        // A missing extra falls back to 1, giving "item". 2 gives "supplier", and any other value
        // gives "storeList".
        int shopBelongType = getIntent().getIntExtra("shopBelongType", 1);
        switch (shopBelongType) {
            case 1:
                return "item";
            case 2:
                return "supplier";
            default:
                return "storeList";
        }
    }

    @Override
    protected String getModuleName() {
        return "stores";
    }

    private void initTitleBar() {
        initRecyclerView();
    }

    @Override
    protected TitleBarStyle getTitleBarStyle() {
        return TitleBarStyle.COLLAPSING;
    }

    @Override
    protected void providerViewModel() {
        shopViewModel = new ViewModelProvider(this).get(ShopViewModel.class);
        collectionViewModel = new ViewModelProvider(this).get(CollectionBrandViewModel.class);
        shopViewModel.getShops().observe(this, this::updateShopList);
        collectionViewModel.getSyInfo().observe(this, this::updateSyInfo);

        // A non-empty userId takes precedence. The brand id is used only when there is no user id,
        // and with neither nothing is loaded.
        if (!TextUtils.isEmpty(userId)) {
            collectionViewModel.loadSyInfo(userId);
        } else if (brandId != -100) {
            collectionViewModel.loadSyInfo(String.valueOf(brandId));
        }
    }

    /**
     * The adapter's edit mode follows whether SyInfo.isBindSy reports a binding for the latest
     * info; shopAdapter must already exist.
     */
    private void updateSyInfo(SyInfo info) {
        syInfo = info;
        shopAdapter.setEditMode(SyInfo.isBindSy(syInfo));
    }

    /**
     * Online shops (type 1) are listed only when brandId is -100, under one header at index 0.
     * Offline shops (type 2) follow, grouped by city name, each group after a header for its city;
     * other types are skipped. For example, with no brand, [online A, offline B in X, offline C in
     * X] becomes [header, A, header X, B, C].
     */
    private void updateShopList(List<Shop> shops) {
        items.clear();
        for (int i = 0; i < shops.size(); i++) {
            Shop shop = shops.get(i);
            if (shop.getOnlineType() == 1 && brandId == -100) {
                // items was just cleared, so size 0 means this is the first online shop, and the
                // header is added once.
                if (items.size() == 0) {
                    ShopItem tb = new ShopItem(getString(R.string.online), 1);
                    items.add(0, tb);
                }
                ShopItem item = new ShopItem(shop, 3);
                items.add(item);
            }
        }

        Map<String, List<ShopItem>> offlineShopMap = new HashMap<>();
        for (int i = 0; i < shops.size(); i++) {
            Shop shop = shops.get(i);
            if (shop.getOnlineType() == 2) {
                // This local list shadows the items field; a city seen for the first time gets a
                // new list.
                List<ShopItem> items = offlineShopMap.get(shop.getCityName());
                if (ListUtils.isEmpty(items)) {
                    items = new ArrayList<>();
                }
                items.add(new ShopItem(shop, 3));

                offlineShopMap.put(shop.getCityName(), items);
            }
        }

        // HashMap iteration order, not the order the shops arrived in, decides the order of the
        // city groups.
        for (Map.Entry<String, List<ShopItem>> entry : offlineShopMap.entrySet()) {
            ShopItem title = new ShopItem(entry.getKey(), 1);
            items.add(title);
            items.addAll(entry.getValue());
        }
        shopAdapter.notifyDataSetChanged();
    }

    @Override
    protected void getIntentParams() {
        // Unchecked cast of the "SHOP" extra; shops is null when it is absent.
        shops = (ArrayList<Shop>) getIntent().getSerializableExtra("SHOP");
        onlineType = getIntent().getIntExtra("ONLINE_TYPE", 0);
        // Writes the same field the ARouter injector fills from "userId", so whichever assignment
        // runs last decides its value.
        userId = getIntent().getStringExtra("USER_ID");
        // -100 when the extra is absent, the marker for no brand.
        brandId = getIntent().getIntExtra("BRAND_ID", -100);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // Only code 10 is handled, with msg.obj as the Shop; every message still reaches the
        // superclass.
        if (msg.what == 10) {
            clickLink((Shop) msg.obj);
        }
        return super.handleMessage(msg);
    }

    @LoginRequired
    public void clickLink(Shop shop) {
        showLoading();
        manageRxCall(ApiServiceProvider.getService().create(ShopApi.class).createTaobaoShopLink(shop.getShopId()
                , shop.getTaoBaoShopLink(), 1, ""), new ErrorHandlingObserver<ELink>() {
            @Override
            public void onSuccess(ELink elink) {
                handleLink(elink);
            }

            // A null result or empty link does nothing. Type 1 opens through TaobaoLauncher, while
            // any other type is trimmed and opened with ACTION_VIEW only when UrlUtils accepts it.
            public void handleLink(ELink elink) {
                if (elink == null || TextUtils.isEmpty(elink.getLink())) {
                    return;
                }

                if (elink.getType() == 1) {
                    TaobaoLauncher.openTaobao(ShopListActivity.this, elink.getLink());
                } else {
                    String link = elink.getLink().trim();
                    if (!UrlUtils.isValidUrl(link)) {
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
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

    /**
     * Needs shopViewModel to be set by providerViewModel beforehand. Loading by brand starts from
     * offset 0L, and the adapter is built over items with false as its last argument.
     */
    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        shopAdapter = new ShopListAdapter(this, items, getInternalHandler(), false);
        mRecyclerView.setAdapter(shopAdapter);

        shopAdapter.setOnItemClickListener((view, position) -> {
            onItemClick(view, position);
        });

        if (!TextUtils.isEmpty(userId)) {
            shopViewModel.searchShops(userId, defaultSort);
        } else if (brandId != -100) {
            shopViewModel.loadMoreShops(String.valueOf(brandId), 0L);
        }
    }

    /**
     * Expects position to point at a shop row in items, which also holds header rows. Opens
     * ShopInfoActivity with that shop's id under "SHOP_ID", the extra it reads in getIntentParams.
     */
    private void onItemClick(View view, int position) {
        ShopItem item = items.get(position);
        ShopTracker.trackShopClick(view, item.getShop().getShopId(), position);

        Intent intent = new Intent(this, ShopInfoActivity.class);
        intent.putExtra("SHOP_ID", item.getShop().getShopId());
        startActivity(intent);
    }

    @OnClick(R.id.title_bar_left_btn)
    public void onClickBack() {
        finish();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.shop_list_activity;
    }

    /**
     * Holds the activity it acts on. Its success handling branches like handleLink, except that
     * type 1 goes through TaobaoHelper.openTaobaoPage, and onFinally dismisses the loading
     * indicator.
     */
    static class TaobaoLinkSubscriber extends ApiSubscriber<ELink> {
        final ShopListActivity activity;

        TaobaoLinkSubscriber(final ShopListActivity shopListActivity) {
            super();
            this.activity = shopListActivity;
        }

        @Override
        public void onSuccess(final ELink bean) {
            if (bean != null && !TextUtils.isEmpty(bean.getLink())) {
                if (bean.getType() == 1) {
                    TaobaoHelper.openTaobaoPage(this.activity, bean.getLink());
                }
                else {
                    final String trim = bean.getLink().trim();
                    if (!UrlUtils.isValidUrl(trim)) {
                        return;
                    }
                    final Intent intent = new Intent();
                    // This literal is the value of Intent.ACTION_VIEW.
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(Uri.parse(trim));
                    this.activity.startActivity(intent);
                }
            }
        }

        @Override
        public void onFinally() {
            this.activity.dismissLoading();
        }
    }
}
