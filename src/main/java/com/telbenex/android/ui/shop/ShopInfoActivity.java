/*
 * Shows one shop's details. Once storeId comes from the intent, providerViewModel asks
 * ShopViewModel for that shop and observes it, and each delivered Shop goes to bindShop, which
 * stores it and calls initTitleBar to set the title, build the brand and contact lists, and show
 * either the online mall entry or the street address. Both adapters get the internal handler, and
 * handleMessage turns codes 11, 1 and 2 into chat, follow and unfollow. FollowStatusEvent posts on
 * the main thread update matching contact rows. The mall button asks ShopApi for a link and opens
 * it in Taobao or a browser.
 */
package com.telbenex.android.ui.shop;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.telbenex.android.R;
import com.telbenex.android.api.ShopApi;
import com.telbenex.android.base.ui.recycler.view.SingleTypeRecyclerAdapter;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.base.util.ListUtils;
import com.telbenex.android.base.util.UrlUtils;
import com.telbenex.android.common.annotation.LoginRequired;
import com.telbenex.android.common.entity.brand.BrandContainer;
import com.telbenex.android.common.entity.elink.ELink;
import com.telbenex.android.common.entity.shop.Shop;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.http.ApiServiceProvider;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.track.TrackParam;
import com.telbenex.android.common.track.util.BrandTracker;
import com.telbenex.android.common.track.util.ShopTracker;
import com.telbenex.android.common.track.util.TrackHelper;
import com.telbenex.android.common.ui.titlebar.TitleBarStyle;
import com.telbenex.android.event.FollowStatusEvent;
import com.telbenex.android.helper.StatusMapper;
import com.telbenex.android.helper.TaobaoLauncher;
import com.telbenex.android.ui.base.AbstractShareActivity;
import com.telbenex.android.ui.collection.BrandPublicActivity;
import com.telbenex.android.ui.message.ChatMessageActivity;
import com.telbenex.android.ui.profile.viewmodel.RelationshipViewModel;
import com.telbenex.android.ui.shop.viewmodel.ShopViewModel;
import com.telbenex.muffin.router.Router;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopInfoActivity extends AbstractShareActivity {

    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout mCollapsBar;
    @BindView(R.id.layout_t_mall)
    RelativeLayout mMallLayout;
    @BindView(R.id.btn_t_mall)
    Button mMallBtn;
    @BindView(R.id.brand_layout)
    LinearLayout mBrandLayout;
    @BindView(R.id.shop_recyclerView)
    WrapperRecyclerView mBrandRecyclerView;
    @BindView(R.id.layout_address)
    RelativeLayout mAddressLayout;
    @BindView(R.id.text_address)
    TextView mAddressText;
    @BindView(R.id.user_layout)
    LinearLayout mUserLayout;
    @BindView(R.id.connect_recyclerView)
    WrapperRecyclerView mConnectRecyclerView;
    @BindView(R.id.text_look_in_map)
    TextView mLookInMapText;
    /**
     * Shop id, read from the "SHOP_ID" extra in getIntentParams and also set from "storeId" by the
     * ARouter injector; it feeds ShopViewModel, tracking and the mall link request.
     */
    String storeId;
    private SingleTypeRecyclerAdapter<User> contactAdapter;
    private SingleTypeRecyclerAdapter<BrandContainer> brandAdapter;
    /**
     * Null until ShopViewModel delivers a shop; initTitleBar and onClickMall dereference it, so
     * they depend on bindShop having run first.
     */
    private Shop shop;
    private RelationshipViewModel relationshipViewModel;
    private ShopViewModel shopViewModel;
    /**
     * Taken from the "BRAND_CONTAINER_ID" extra and used only as context in the chat-click
     * tracking call.
     */
    private String brandContainerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setStatusBarLightMode(true);
        // Each list carries its own bucket key, "brands" or "contacts", so the two recycler views
        // hold distinct identifiers.
        mBrandRecyclerView.setTag(R.id.bucket_key, "brands");
        mConnectRecyclerView.setTag(R.id.bucket_key, "contacts");
        // shop is only assigned in bindShop, so this guard skips building the views when no shop
        // has been delivered yet.
        if (shop != null) {
            initTitleBar();
        }
    }

    @Override
    protected String getRouterName() {
        return "store";
    }

    @Override
    protected String getModuleName() {
        return "detail";
    }

    @Override
    protected TrackParam getTrackInfo() {
        return TrackParam.of("id", storeId);
    }

    @Override
    protected void providerViewModel() {
        relationshipViewModel = new ViewModelProvider(this).get(RelationshipViewModel.class);
        shopViewModel = new ViewModelProvider(this).get(ShopViewModel.class);
        // With this activity as lifecycle owner, every Shop the LiveData emits re-runs bindShop,
        // which recreates both adapters rather than appending to them.
        shopViewModel.getShop(storeId).observe(this, this::bindShop);
    }

    /**
     * Each call replaces the stored shop and rebuilds the title, both lists and the address or
     * mall section from it.
     */
    private void bindShop(Shop shop) {
        this.shop = shop;
        initTitleBar();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedCollectBrandContainerEvent(FollowStatusEvent event) {
        updateFollowStatus(event);
    }

    /**
     * Checks every contact and, for each whose id equals the event's user id, sets the new status
     * and refreshes only that row. contactAdapter must already exist, so a shop must have been
     * bound first.
     */
    private void updateFollowStatus(FollowStatusEvent event) {
        List<User> users = contactAdapter.getData2();
        for (int i = 0; i < users.size(); i++) {
            User item = users.get(i);
            if (TextUtils.equals(item.getId(), event.getUserId())) {
                item.setFollowStatus(event.getFollowStatus());
                contactAdapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    protected TitleBarStyle getTitleBarStyle() {
        return TitleBarStyle.COLLAPSING;
    }

    /**
     * onlineType 1 hides the address and shows the mall entry only when a Taobao link exists,
     * leaving its visibility unchanged otherwise. Any other value shows the address and hides the
     * mall entry.
     */
    private void initTitleBar() {
        setTitle(shop.getName());
        mCollapsBar.setExpandedTitleTypeface(Typeface.DEFAULT_BOLD);
        initBrandList();
        initContactList();

        if (shop.getOnlineType() == 1) {
            mAddressLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(shop.getTaoBaoShopLink())) {
                mMallLayout.setVisibility(View.VISIBLE);
            }
        } else {
            mAddressLayout.setVisibility(View.VISIBLE);
            mMallLayout.setVisibility(View.GONE);

            // Parts are joined with single spaces. For province "P", city "C", district "D" and
            // address "A" the text is "P C D A". trim drops a trailing space when the last part is
            // empty.
            StringBuilder sb = new StringBuilder();
            // municipalities carry this placeholder as province name, so it is left out
            if (!TextUtils.equals("直辖市", shop.getProvinceName())) {
                sb.append(shop.getProvinceName());
                sb.append(" ");
            }
            sb = sb.append(shop.getCityName()).append(" ").append(shop.getDistrictName())
                    .append(" ").append(shop.getAddress());
            mAddressText.setText(sb.toString().trim());
        }
    }

    /**
     * Builds a fresh adapter on each call. When ListUtils.isEmpty reports no brands, the brand
     * section is hidden; otherwise all brands are added.
     */
    private void initBrandList() {
        mBrandRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        brandAdapter = new SingleTypeRecyclerAdapter<>(this, getInternalHandler(), R.layout
                .shop_brand_item);

        brandAdapter.setOnItemClickListener2((view, position) -> {
            onBrandClick(view, position);
        });

        mBrandRecyclerView.setAdapter(brandAdapter);
        if (!ListUtils.isEmpty(shop.getBrands())) {
            brandAdapter.addAll(shop.getBrands());
        } else {
            mBrandLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A null item is ignored. Otherwise it tracks the click with brand id and position, then opens
     * BrandPublicActivity with the id under "BRAND_CONTAINER_ID".
     */
    private void onBrandClick(View view, int position) {
        BrandContainer brand = brandAdapter.getItem(position);
        if (brand == null) {
            return;
        }
        BrandTracker.showBrandAt(view, brand.getId(), position);

        Intent intent = new Intent(this, BrandPublicActivity.class);
        intent.putExtra("BRAND_CONTAINER_ID", brand.getId());
        startActivity(intent);
    }

    /**
     * Same pattern as the brand list: a new adapter each call, the contact section hidden when the
     * shop has no users.
     */
    private void initContactList() {
        mConnectRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        contactAdapter = new SingleTypeRecyclerAdapter<>(this, getInternalHandler(), R.layout
                .item_contacts);
        contactAdapter.setOnItemClickListener2(this::onContactClick);

        mConnectRecyclerView.setAdapter(contactAdapter);
        if (!ListUtils.isEmpty(shop.getUsers())) {
            contactAdapter.addAll(shop.getUsers());
        } else {
            mUserLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Tracks the click with the contact's id, position and type, then routes to "/profile" with
     * the id passed as "userId"; a null item is ignored.
     */
    public void onContactClick(View view, int position) {
        User contact = contactAdapter.getItem(position);
        if (contact == null) {
            return;
        }
        TrackHelper.trackUserClick(view, contact.getId(), position, contact.getType());
        Map<String, Object> map = new HashMap<>();
        map.put("userId", contact.getId());
        Router.navigate("/profile", map);
    }

    @OnClick(R.id.title_bar_left_btn)
    public void onClickBack() {
        finish();
    }

    /**
     * msg.obj is read as a User in all three cases. Code 11 opens chat, 1 follows through
     * RelationshipViewModel, and 2 unfollows only after the confirm dialog is accepted. Every
     * message, handled or not, is still passed to the superclass, whose result is returned.
     */
    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 11:
                chat(msg);
                break;
            // The braces give case 1 its own scope, so case 2 can declare another variable named
            // user.
            case 1: {
                User user = (User) msg.obj;
                relationshipViewModel.attention(user.getId());
                break;
            }
            case 2:
                User user = (User) msg.obj;
                showConfirmDialog(getString(R.string.unfollow_confirm), (view) -> {
                    onUnfollowConfirm(user, view);
                });
                break;
        }

        return super.handleMessage(msg);
    }

    @LoginRequired
    private void chat(Message msg) {
        User user = (User) msg.obj;
        ShopTracker.trackChatClick(mConnectRecyclerView, user.getId(), brandContainerId);
        Intent intent = new Intent(this, ChatMessageActivity.class);
        intent.putExtra("sessionId", user.getId());
        startActivity(intent);
    }

    /**
     * Asks the view model to refresh the status, then updates the local row at once. The status is
     * what StatusMapper derives from the user's current status and false, fed through
     * updateFollowStatus as if a FollowStatusEvent had arrived.
     */
    private void onUnfollowConfirm(User user, View view) {
        relationshipViewModel.refreshFollowStatus(user.getId());
        updateFollowStatus(new FollowStatusEvent(user.getId(), StatusMapper.mapStatusCode(user
                .getFollowStatus(), false)));
    }

    @LoginRequired
    @OnClick(R.id.btn_t_mall)
    public void onClickMall() {
        // Shows a loading indicator, then requests a link for this store's Taobao link with fixed
        // arguments 1 and an empty string; onFinish dismisses the indicator.
        showLoading();
        manageRxCall(ApiServiceProvider.getService().create(ShopApi.class).createTaobaoShopLink(storeId, shop
                .getTaoBaoShopLink(), 1, ""), new ErrorHandlingObserver<ELink>() {
            @Override
            public void onSuccess(ELink elink) {
                handleLink(elink);
            }

            public void handleLink(ELink elink) {
                if (elink == null || TextUtils.isEmpty(elink.getLink())) {
                    return;
                }

                if (elink.getType() == 1) {
                    TaobaoLauncher.openTaobao(ShopInfoActivity.this, elink.getLink());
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

    @Override
    protected void getIntentParams() {
        storeId = getIntent().getStringExtra("SHOP_ID");
        brandContainerId = getIntent().getStringExtra("BRAND_CONTAINER_ID");
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.shop_info_activity;
    }
}
