/*
 * Shows the shops of one brand container as a list, with online shops under one heading and
 * offline shops grouped under city headings. onPreLoad reads the container id from the arguments.
 * onPostCreate creates ShopViewModel and CollectionBrandViewModel and observes their LiveData.
 * initView builds the adapter over shopItems and requests SyInfo. loadData requests shops for the
 * current cityId along with the brand container. Row clicks open ShopInfoActivity, while
 * handleMessage turns Messages carrying a Shop or a City into supplier contact, a call sheet,
 * chat, a shop link, or a city change that reloads.
 */
package com.telbenex.android.ui.shop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.telbenex.android.R;
import com.telbenex.android.api.ShopApi;
import com.telbenex.android.base.util.ListUtils;
import com.telbenex.android.base.util.UrlUtils;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.base.widget.ActionSheetDialog;
import com.telbenex.android.common.annotation.LoginRequired;
import com.telbenex.android.common.config.ServerUrls;
import com.telbenex.android.common.entity.address.City;
import com.telbenex.android.common.entity.address.Province;
import com.telbenex.android.common.entity.brand.BrandContainer;
import com.telbenex.android.common.entity.brand.SyInfo;
import com.telbenex.android.common.entity.elink.ELink;
import com.telbenex.android.common.entity.shop.Shop;
import com.telbenex.android.common.entity.shop.ShopItem;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.track.util.BrandTracker;
import com.telbenex.android.common.track.util.ShopTracker;
import com.telbenex.android.common.ui.LazyFragment;
import com.telbenex.android.helper.TaobaoLauncher;
import com.telbenex.android.ui.collection.viewmodel.CollectionBrandViewModel;
import com.telbenex.android.ui.message.ChatMessageActivity;
import com.telbenex.android.ui.shop.adapter.ShopListAdapter;
import com.telbenex.android.ui.shop.viewmodel.ShopViewModel;
import com.telbenex.android.ui.widget.ChooseCityDialog;
import com.telbenex.android.web.NormalWebViewActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ShopFragment extends LazyFragment {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.list)
    WrapperRecyclerView mRecyclerView;
    private ShopViewModel shopViewModel;
    private CollectionBrandViewModel collectionViewModel;
    private ShopListAdapter shopAdapter;

    private List<Province> provinces;
    private ChooseCityDialog cityDialog;
    private String brandContainerId;
    /**
     * Starts at 0 and is sent to loadShops as is until a city message sets it. city starts with
     * its own value, so the two only match after such a message.
     */
    private long cityId = 0L;
    private City city = new City(110100L, "北京");
    private SyInfo syInfo;
    private BrandContainer brandContainer;

    /**
     * Handed to the adapter in initView and rebuilt in place by showShops, which then notifies the
     * adapter. onItemClick indexes it by position.
     */
    private ArrayList<ShopItem> shopItems = new ArrayList<>();

    /**
     * Stores the id under "BRAND_CONTAINER_ID". onPreLoad reads it back with "" as the default.
     */
    public static ShopFragment newInstance(String brandContainerId) {
        Bundle args = new Bundle();
        args.putString("BRAND_CONTAINER_ID",brandContainerId);
        ShopFragment fragment = new ShopFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onPreLoad() {
        // With no arguments, brandContainerId stays null rather than "".
        if(getArguments() == null){
            return;
        }
        brandContainerId = getArguments().getString("BRAND_CONTAINER_ID", "");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.recycler_view_layout;
    }

    @Override
    protected void initView(View view) {
        initEmptyView(view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is given the fragment's internal handler, and handleMessage below reacts to
        // Messages that carry a Shop or a City.
        shopAdapter = new ShopListAdapter(getContext(), shopItems, getInternalHandler(), false);
        mRecyclerView.setAdapter(shopAdapter);
        mRefreshLayout.setEnableLoadMore(false);
        mRecyclerView.setClipToPadding(true);
        mRecyclerView.setTag(-16777199,"items");
        mRefreshLayout.setEnableRefresh(false);
        mRecyclerView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.dividing_color));
        shopAdapter.setOnItemClickListener((view1, position) -> onItemClick(view1, position));

        // Requested here rather than in loadData, so a reload for a new city doesn't fetch SyInfo
        // again. This uses collectionViewModel, so onPostCreate must already have created it.
        collectionViewModel.loadSyInfo(brandContainerId);

    }
    private void onItemClick(View view, int position) {
        // position indexes shopItems directly, and that list includes the title rows.
        ShopItem shopItem = shopItems.get(position);
        ShopTracker.trackShopClick(view, shopItem.getShop().getShopId(), position);

        Intent intent = new Intent(getActivity(), ShopInfoActivity.class);
        intent.putExtra("SHOP_ID", shopItem.getShop().getShopId());
        intent.putExtra("BRAND_CONTAINER_ID", brandContainerId);
        startActivity(intent);
    }

    private void initEmptyView(View view) {
        View emptyView = view.findViewById(R.id.recycler_empty_view);
        TextView emptyTextView = (TextView) view.findViewById(R.id.empty_text_view);
        ImageView emptyImg = (ImageView) view.findViewById(R.id.empty_image_view);
        emptyImg.setBackgroundResource(R.drawable.img_no_shop);
        emptyTextView.setText(R.string.shop_empty);
        mRecyclerView.setEmptyView(emptyView);
    }

    @Override
    protected void onPostCreate() {
        // Both ViewModels are scoped to this fragment, and each observer is registered with the
        // fragment as lifecycle owner.
        shopViewModel = new ViewModelProvider(this).get(ShopViewModel.class);
        collectionViewModel = new ViewModelProvider(this).get(CollectionBrandViewModel.class);
        shopViewModel.getShops().observe(this, list -> showShops(list));
        shopViewModel.getLoadFinished().observe(this, finish -> onLoadingFinished(finish));
        shopViewModel.getProvinces().observe(this, prvinces -> updateProvinces(prvinces));
        collectionViewModel.getSyInfo().observe(this, syInfo -> updateSyInfo(syInfo));
        collectionViewModel.getBrand().observe(this, brandContainer -> updateBrandContainer(brandContainer));
    }

    private void updateBrandContainer(BrandContainer brandContainer){
        this.brandContainer = brandContainer;
        // The adapter's loading flag follows the container's isHasTbkProduct value.
        shopAdapter.setLoading(brandContainer.isHasTbkProduct());
    }

    private void updateSyInfo(SyInfo syInfo){
        this.syInfo = syInfo;
        if(SyInfo.isBindSy(syInfo)){
            shopAdapter.setEditMode(true);
        }else{
            shopAdapter.setEditMode(false);
        }
    }

    private void updateProvinces(List<Province> provinces) {
        this.provinces = provinces;
    }

    private void onLoadingFinished(boolean finish) {
        // The finish value isn't read. Any emission ends the loading state and both the refresh
        // and load-more animations.
        setLoadingState(false);
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    // Online shops come first under one title, then offline shops grouped by city
    private void showShops(List<Shop> shops) {
        // Example: shops [A online, B offline in X, C offline in Y, D online, E offline in X]
        // become [online title, A, D, X title, B, E, Y title, C], though Y's group may come before
        // X's. Shops whose getOnlineType is neither 1 nor 2 are dropped.
        setLoadingState(false);
        Bundle arguments = getArguments();
        shopItems.clear();
        for (int i = 0; i < shops.size(); i++) {
            Shop shop = shops.get(i);
            if (shop.getOnlineType() == 1) {
                // This loop is the first to add after clear, so the single online title goes in
                // just before the first online shop and is never repeated.
                if (shopItems.size() == 0) {
                    ShopItem title = new ShopItem(getString(R.string.online), 1);
                    shopItems.add(0, title);
                }
                ShopItem shopItem = new ShopItem(shop, 3);
                shopItems.add(shopItem);
            }

        }
        Map<String,List<ShopItem>> maps =  new HashMap<>();
        for (int i = 0; i < shops.size(); i++) {
            Shop shop = shops.get(i);
            if (shop.getOnlineType() == 2) {
                List<ShopItem> cityItems = maps.get(shop.getCityName());
                // A city's list is created the first time that city is seen, and later shops
                // append to the same list. Shops with a null city name share one bucket under the
                // null key.
                if (ListUtils.isEmpty(cityItems)) {
                    cityItems = new ArrayList<>();
                }
                ShopItem shopItem = new ShopItem(shop, 3);
                cityItems.add(shopItem);
                maps.put(shop.getCityName(), cityItems);
            }
        }

        // HashMap gives no order, so city groups aren't sorted and can come out in a different
        // order between loads.
        Iterator<Map.Entry<String, List<ShopItem>>> iterator = maps.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, List<ShopItem>> next = iterator.next();
            ShopItem title = new ShopItem(next.getKey(), 1);
            shopItems.add(title);
            shopItems.addAll(next.getValue());
        }
        shopAdapter.notifyDataSetChanged();
    }

    @Override
    protected void loadData() {
        // Runs again after each city change. Results come back only through the observers set up
        // in onPostCreate.
        shopViewModel.loadShops(brandContainerId, cityId);
        collectionViewModel.loadBrandContainer(brandContainerId);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // Each case casts msg.obj, so the sender must put a Shop there, or a City for case 7.
        // Every message then also goes to super.handleMessage, whose result is returned.
        switch (msg.what) {
            case 21:
                onContactSupplier((Shop) msg.obj);
                break;
            case 20:
                showContactDialog((Shop) msg.obj);
                break;
            case 11:
                onClickChat((Shop) msg.obj);
                break;
            case 10:
                clickLink((Shop) msg.obj);
                break;
            case 7:
                // a city was chosen: reload the shops for it
                city = (City) msg.obj;
                cityId = city.getId();
                loadData();
                Log.e("CITY",city.getName()+"  "+ city.getId());
                // Dismisses the dialog only if one is held.
                if (cityDialog != null) {
                    cityDialog.dismiss();
                }
                break;

        }
        return super.handleMessage(msg);
    }

    private void onContactSupplier(Shop data) {
        // Passes -1 as the position, which contactSupplier doesn't read.
        contactSupplier(-1, data);
    }

    @LoginRequired
    protected void contactSupplier(int position , Shop shop) {
        // Example: shop id 7 with container "c1" gives the base URL followed by
        // "?sourceType=4&sourceObjectId=7&brandContainerId=c1".
        String url = ServerUrls.getContactSupplierUrl() + "?sourceType=4&sourceObjectId=" +
                shop.getShopId() + "&brandContainerId=" +
                brandContainerId;
        Intent intent = new Intent(getContext(), NormalWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("isShowBack", true);
        startActivity(intent);
        BrandTracker.contactSupplierOfShop(getView(), brandContainerId, shop.getShopId());
    }

    @LoginRequired
     public void clickLink(Shop shop) {
        // The loading indicator started here is dismissed in onFinish below.
        showLoading();
        final ShopApi shopApi = ServiceProvider.getDefaultClient().create(ShopApi.class);
        manageRxCall(shopApi.createTaobaoShopLink(shop.getShopId(), shop.getTaoBaoShopLink(), 1, ""), new ErrorHandlingObserver<ELink>() {

            public void handleLink(ELink eLink) {
                if (eLink == null) {
                    return;
                }
                // An empty link does nothing. Type 1 opens through TaobaoLauncher; any other type
                // opens only after the trimmed link passes UrlUtils.isUrl.
                if (!TextUtils.isEmpty(eLink.getLink())) {
                    if (eLink.getType() == 1) {
                        TaobaoLauncher.openTaobao(getActivity(), eLink.getLink());
                    } else {
                        // The link is trimmed only on this branch; type 1 links go to the launcher
                        // untrimmed.
                        String url = eLink.getLink().trim();
                        if (!UrlUtils.isUrl(url)) {
                            return;
                        }
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onSuccess(ELink eLink) {
                handleLink(eLink);
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }
        });
    }
    @LoginRequired
    private void onClickChat(Shop shop) {
        // Only the shop's first user is used. A null shop, a null or empty user list, or a null
        // first user does nothing.
        if(shop == null){
            return;
        }
        if(shop.getUsers()!=null && shop.getUsers().size() > 0){
            User user = shop.getUsers().get(0);
            if(user!=null){
                ShopTracker.trackChatClick(getView(), user.getId(), brandContainerId);
                Intent intent = new Intent(getContext(), ChatMessageActivity.class);
                intent.putExtra("sessionId", user.getId());
                startActivity(intent);
            }
        }
    }

    private void showContactDialog(Shop shop) {
        // The sheet reuses a shared layout: text_share is relabelled as a call and the delete item
        // and divider are hidden, leaving only call and cancel.
        ActionSheetDialog dialog = new ActionSheetDialog.Builder(getContext(), R.style.ActionSheetDialogStyle)
                .setLayout(R.layout.dialog_title_right_function)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setWidthScale(1.0F)
                .build();
        dialog.show();

        TextView textShare = (TextView) dialog.findViewById(R.id.text_share);
        textShare.setText(R.string.call);
        dialog.findViewById(R.id.divider).setVisibility(View.GONE);
        dialog.findViewById(R.id.text_delete).setVisibility(View.GONE);
        dialog.findViewById(R.id.text_cancel).setOnClickListener(v -> dialog.dismiss());

        dialog.findViewById(R.id.text_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sheet closes before the dialler opens.
                dialog.dismiss();
                callShop(shop);
            }
        });
    }

    /**
     * Uses the same first-user rule as onClickChat. ACTION_DIAL only fills in the dialler with
     * "tel:" plus the contact number and doesn't place the call.
     */
    private void callShop(Shop shop) {
        if(shop == null){
            return;
        }
        if (shop.getUsers()!=null && shop.getUsers().size() > 0) {
            User user = shop.getUsers().get(0);
            if (user != null) {
                String number = "tel:" + user.getContactNumber();
                final Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(number));
                startActivity(dialIntent);
            }
        }
    }

    @Override
    protected String getModuleName() {
        return "stores";
    }

}
