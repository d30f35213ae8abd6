/*
 * Hosts the Flutter home screen and runs app-wide startup when it is created: SDK setup, push
 * registration, network monitoring, preloading, chat login, and syncing of login state and locally
 * stored cart items. Most startup steps sit in their own try blocks, so one failure is only logged
 * and the others still run. The tab index injected from the "index" extra is passed both as the
 * initial Flutter arguments and through the channel's switchHomeTab call. EventBus handlers react
 * to login changes and remote kick-outs by re-registering push, uploading the cart and refreshing
 * the Flutter page. A static flag records whether an instance is between onCreate and onDestroy.
 */
package com.telbenex.android.ui.home;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.telbenex.android.AppInitializer;
import com.telbenex.android.TelbenexApp;
import com.telbenex.android.R;
import com.telbenex.android.api.MemberApi;
import com.telbenex.android.api.MessageApi;
import com.telbenex.android.api.ShoppingCartApi;
import com.telbenex.android.api.TbkAuthApi;
import com.telbenex.android.base.rx.ApiException;
import com.telbenex.android.base.util.AppUtils;
import com.telbenex.android.base.util.ImmLeaks;
import com.telbenex.android.base.util.KeyboardUtils;
import com.telbenex.android.base.util.MoneyUtils;
import com.telbenex.android.base.util.PrefsUtils;
import com.telbenex.android.message.ChatRepository;
import com.telbenex.android.chat.attachment.AttachmentParser;
import com.telbenex.android.common.entity.member.RenewChargeProduct;
import com.telbenex.android.common.entity.shoppingcart.DpShoppingCartRequestItem;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.event.account.AccountSyncEvent;
import com.telbenex.android.common.event.account.UserChangedEvent;
import com.telbenex.android.common.event.signal.SignalEvent;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ConnectivityReceiver;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.db.cart.ShoppingCartEntity;
import com.telbenex.android.db.repository.ShoppingCartRepository;
import com.telbenex.android.event.DismissEvent;
import com.telbenex.android.flutter.activity.BaseFlutterActivity;
import com.telbenex.android.flutter.activity.SheetStateListener;
import com.telbenex.android.flutter.info.UserInfoProvider;
import com.telbenex.android.notification.NotificationHelper;
import com.telbenex.android.ui.collection.viewmodel.CollectionBrandViewModel;
import com.telbenex.android.ui.launcher.UserProtocolDialog;
import com.telbenex.android.ui.preload.PreloadViewModel;
import com.telbenex.android.ui.product.viewmodel.ProductDetailViewModel;
import com.telbenex.android.ui.profile.viewmodel.PushSettingViewModel;
import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushCustomMessage;
import com.mob.pushsdk.MobPushNotifyMessage;
import com.mob.pushsdk.MobPushReceiver;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.MsgService;
import com.qiyukf.unicorn.api.Unicorn;
import com.tencent.bugly.crashreport.BuglyLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.reactivestreams.Publisher;

/**
 * Registered with ARouter under "/discover/", so navigating to that path opens this activity.
 */
@Route(path = "/discover/")
public class HomeActivity extends BaseFlutterActivity implements UserProtocolDialog.ProtocolListener {
    /**
     * Set in onCreate and cleared in onDestroy. Because it is static, it tells whether any
     * instance is alive, not which one; setupBottomSheet only returns it.
     */
    public static boolean active = false;

    // 跳转的第一页
    @Autowired(name = "index")
    int homeTabIndex;

    /**
     * Created in providerViewModel; initPush reads it to load the push settings.
     */
    private PushSettingViewModel profileViewModel;

    /**
     * Registered in initData and unregistered in onDestroy, so the two calls must stay paired on
     * the same object.
     */
    private ConnectivityReceiver connectivityReceiver;

    /**
     * Kept so that a later initPushAlias call, such as one after login, can remove the previous
     * receiver before adding a new one, and so onDestroy can detach it.
     */
    private MobPushReceiver pushReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate; an exception here is only logged, so the activity still
        // starts.
        try {
            AppInitializer.initIfPolicyAgreed(getApplication());
        } catch (Exception e) {
            BuglyLog.e("SDKInit.initWhenGotoHome", "SDKInit.initWhenGotoHome");
        }

        super.onCreate(savedInstanceState);
        active = true;

        flutterFragment.addListener(new SheetStateListener() {
            @Override
            public void onSheetHidden() {

            }

            @Override
            public void onSheetExpanded() {

            }
        });


        // Each SDK or setup step has its own try block, so a failure is logged and the next step
        // still runs.
        try {
            NIMClient.initSDK();
            NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new AttachmentParser());
        }catch (Exception e){
            BuglyLog.e("NIMClient", "NIMClient");
        }

        try {
            Unicorn.initSdk();
        }catch (Exception e){
            BuglyLog.e("Unicorn.initSdk", "Unicorn.initSdk");
        }

        try{
            initPush();
        }catch (Exception e){
            BuglyLog.e("initPush", "initPush");
        }

        try{
            ImmLeaks.fixFocusedViewLeak(getApplication());
        }catch (Exception e){
            BuglyLog.e("IMMLeaks.fixFocusedViewLeak", "IMMLeaks.fixFocusedViewLeak");
        }

        try {
            initData();
            initHomeState();
        }catch (Exception e){
            BuglyLog.e("initData", "initView");
        }

        // Only on a fresh creation, not after recreation from saved state: a one-shot listener
        // waits for the sheet to hide, calls onHomeShown 200 ms later, and schedules its own
        // removal from the fragment's listeners.
        if (savedInstanceState == null) {
            flutterFragment.addListener(new SheetStateListener() {
                private static void callOnHomeShown(HomeActivity activity) {
                    activity.onHomeShown();
                }

                @Override
                public void onSheetHidden() {
                    getInternalHandler().postDelayed(() -> callOnHomeShown(HomeActivity.this), 200);

                    if (flutterFragment != null) {
                        flutterFragment.scheduleRemoval(this);
                    }
                }

                @Override
                public void onSheetExpanded() {

                }
            });
        }

        try {
            fetchMemberDiscount();
        }catch (Exception e){
            BuglyLog.e("getMemberDiscount", "getMemberDiscount");
        }


        // Runs only once the policy has been agreed: a SignalEvent is posted one second later, and
        // a logged-out user is shown the login guide.
        if(AppInitializer.isPolicyAgreed(this)) {
            try {
                getInternalHandler().postDelayed(() -> postInitEvent(), 1000);

                if (!UserSession2.getInstance().isLoggedIn()) {
                    TelbenexApp.getInstance().showLoginGuide();
                }
            } catch (Exception e) {
                BuglyLog.e("getInternalHandler().postDelayed", "getInternalHandler().postDelayed");
            }
        }

        try {
            initChannel();
        }catch (Exception e){
            BuglyLog.e("initFlavor", "initFlavor");
        }
    }

    private static void postInitEvent() {
        EventBus.getDefault().post(new SignalEvent());
    }

    @Override
    protected Map<String, Object> getArguments2() {
        // Supplies {"index": homeTabIndex} as the initial arguments of the Flutter module.
        return buildTabArgs(homeTabIndex);
    }

    public static boolean setupBottomSheet() {
        return active;
    }

    @Override
    protected void providerViewModel() {
        super.providerViewModel();
        // Activity-scoped view models keep the same instance across configuration changes. Search
        // keywords and hot words start loading here.
        profileViewModel = new ViewModelProvider(this).get(PushSettingViewModel.class);

        ViewModelProvider viewModelProvider = new ViewModelProvider(this);
        final ProductDetailViewModel productDetailViewModel = viewModelProvider.get(ProductDetailViewModel.class);
        productDetailViewModel.initKeywords();
        final CollectionBrandViewModel collectionBrandViewModel = viewModelProvider.get(CollectionBrandViewModel.class);
        collectionBrandViewModel.loadHotWordsIfNeeded();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is examined. If an EditText has focus and the touch's raw Y lies above
        // its top or below its bottom, the keyboard is hidden and focus is cleared. Only the
        // vertical bounds are compared: with bounds 100..180, a touch at rawY 250 hides the
        // keyboard, while rawY 150 keeps focus even when the touch is beside the field.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect r = new Rect();
                v.getGlobalVisibleRect(r);
                // A touch outside the focused input hides the keyboard
                if (ev.getRawY() < r.top || ev.getRawY() > r.bottom) {
                    KeyboardUtils.hideKeyboard(this);
                    v.clearFocus();
                }
            }
        }
        // The event is always passed on, so hiding the keyboard never swallows the touch.
        return super.dispatchTouchEvent(ev);
    }

    private void initPush() {
        initPushAlias();
        // Settings load only for a logged-in user; initPushAlias makes the same check itself.
        if (UserSession2.getInstance().isLoggedIn()) {
            profileViewModel.loadPushSettings();
        }
    }

    /**
     * Does nothing when logged out. Otherwise it sets the push alias to the user id at once and
     * swaps in a fresh receiver. Six seconds later it requests the server's alias and sets that
     * one instead.
     */
    private void initPushAlias() {
        if (!UserSession2.getInstance().isLoggedIn()) {
            return;
        }

        MobPush.setAlias(UserSession2.getInstance().getUserId());
        // Removing the old receiver first stops repeated calls, one per login event, from stacking
        // receivers and duplicating notifications.
        if (pushReceiver != null) {
            MobPush.removePushReceiver(pushReceiver);
        }
        MobPush.addPushReceiver(pushReceiver = new MobPushReceiver() {
            @Override
            public void onCustomMessageReceive(Context context, MobPushCustomMessage message) {
                // Custom messages are the only ones turned into a local notification; the three
                // notify callbacks only log, and the tag and alias callbacks do nothing.
                Log.e("AAA", "onCustomMessageReceive 偷穿" + message.toString());
                NotificationHelper notificationBuilder = NotificationHelper.newInstance(TelbenexApp.getInstance());
                notificationBuilder.showNotification(message);
            }

            @Override
            public void onNotifyMessageReceive(Context context, MobPushNotifyMessage message) {
                Log.e("AAA", "onNotifyMessageReceive" + message.toString());
            }

            @Override
            public void onNotifyMessageOpenedReceive(Context context,
                    MobPushNotifyMessage message) {
                Log.e("AAA", "onNotifyMessageOpenedReceive" + message.toString());
            }

            @Override
            public void onTagsCallback(Context context, String[] tags, int operation,
                    int errorCode) {
                //当设置或删除标签成功时，被触发
            }

            @Override
            public void onAliasCallback(Context context, String alias, int operation,
                    int errorCode) {
            }
        });

        final MessageApi messageApi = ServiceProvider.getDefaultClient().create(MessageApi.class);
        // The timer only delays the alias request. The alias returned on success replaces the
        // user-id alias set above.
        manageRxCall(Flowable.timer(6, TimeUnit.SECONDS).flatMap(it -> fetchAlias(messageApi, it)),
                new ErrorHandlingObserver<String>() {
                    @Override
                    public void onSuccess(String s) {
                        setAlias(s);
                    }

                    public void setAlias(String alias) {
                        MobPush.setAlias(alias);
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public boolean onFailure(Throwable t) {
                        return true;
                    }
                });
    }

    /**
     * The timer tick is ignored; it only triggers the alias request.
     */
    private static Publisher<String> fetchAlias(MessageApi messageApi, Long aLong) throws Exception {
        return messageApi.getPushAlias();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * A non-empty "page" extra takes precedence and is opened with its "type" and "key" extras.
     * The "url" extra is used only when "page" is empty or missing.
     */
    private void handleIntent(Intent intent) {
        if (!TextUtils.isEmpty(intent.getStringExtra("page"))) {
            UrlRouter.openByType(this, intent.getStringExtra("page"),
                    intent.getStringExtra("type"),
                    intent.getStringExtra("key"));
        }else if(!TextUtils.isEmpty(intent.getStringExtra("url"))){
            UrlRouter.openUrl(this, intent.getStringExtra("url"));
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    private void initData() {
        registerNetworkReceiver();

        // Preload requests are started here without handling their results; the view model is
        // scoped to the activity.
        PreloadViewModel preloadViewModel = new ViewModelProvider(this).get(PreloadViewModel.class);
        preloadViewModel.getColors();
        preloadViewModel.getConfigs();
        preloadViewModel.loadScenes();
        preloadViewModel.loadStyles();

        // Chat login waits one second after startup.
        getInternalHandler().postDelayed(HomeActivity::loginImIfNeeded, 1000);

        // Local cart items are uploaded only for a logged-in user.
        if (UserSession2.getInstance().isLoggedIn()) {
            this.isBottomSheetStyle();
        }

        syncLoginState();
    }

    /**
     * Logs into chat only when the app user is logged in and the chat status is not already
     * LOGINED, so repeated calls do not start a second login.
     */
    private static void loginImIfNeeded() {
        if (ChatRepository.getInstance().getLoginStatus() != StatusCode.LOGINED
            && UserSession2.getInstance().isLoggedIn()) {
            ChatRepository.getInstance().loginCurrentUser();
        }
    }

    /**
     * For a logged-in user, asks whether the account is bound. Success sets account kind 1, an API
     * error with code -1000 sets 0, and any other error leaves the kind unchanged; onFinish
     * dismisses the loading indicator.
     */
    private void syncLoginState() {
        if (!UserSession2.getInstance().isLoggedIn()) {
            return;
        }

        manageRxCall(ServiceProvider.getDefaultClient().create(TbkAuthApi.class).isTbkBound(),
                new ErrorHandlingObserver<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        UserSession2.getInstance().setAccountKind(1);
                    }

                    @Override
                    public void onApiError(ApiException ex) {
                        if (ex.getCode() == -1000) {
                            UserSession2.getInstance().setAccountKind(0);
                        }
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }
                });
    }

    /**
     * Listens for the deprecated CONNECTIVITY_ACTION broadcast. The receiver is stored in a field
     * so onDestroy can unregister the same object.
     */
    @SuppressWarnings("deprecation")
    private void registerNetworkReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        connectivityReceiver = new ConnectivityReceiver();
        registerReceiver(connectivityReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        active = false;
        unregisterReceiver(connectivityReceiver);
        // The anonymous receiver holds a reference to this activity, so it is removed and the
        // field cleared when the activity is destroyed.
        if (pushReceiver != null) {
            MobPush.removePushReceiver(pushReceiver);
            pushReceiver = null;
        }
    }

    private void initHomeState() {
        // An empty User is posted as a sticky event, so subscribers that register later still
        // receive it. The launch extras are then handled and the home tab is selected.
        EventBus.getDefault().postSticky(new User());
        handleIntent(getIntent());
        onPerformHome(homeTabIndex);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The settings item is consumed without any action; other items go to the superclass.
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The new intent's extras are not read here: the tab switch reuses homeTabIndex, and
        // setIntent is not called.
        onPerformHome(homeTabIndex);

        // A logged-out user sees the login guide again each time the activity is brought back with
        // a new intent.
        if (!UserSession2.getInstance().isLoggedIn()) {
            TelbenexApp.getInstance().showLoginGuide();
        }
    }

    @Override
    protected String getModuleName() {
        return "home";
    }

    @Override
    protected String getRouterName() {
        return "home";
    }

    @Override
    protected boolean passTrackMobileShow() {
        return true;
    }

    @Override
    protected String getPageName() {
        return "/main";
    }

    @Override
    public void onDisagree(int figure) {

    }

    @Override
    public void onAgree() {

    }

    /**
     * Builds the one-entry map {"index": tabIndex}; for example, tab 2 gives {index=2}. Both
     * getArguments2 and the switchHomeTab call use it.
     */
    private Map<String, Object> buildTabArgs(int tabIndex) {
        Map<String, Object> map = new HashMap<>();
        map.put("index", tabIndex);
        return map;
    }

    @Override
    protected void onPerformHome(int tabIndex) {
        // Does nothing until the Flutter fragment and its channel exist, so a call made before
        // then is dropped, not queued.
        if (flutterFragment != null && flutterFragment.getChannelSink() != null) {
            flutterFragment.getChannelSink().invokeMethod("switchHomeTab", buildTabArgs(tabIndex));
        }
    }

    /**
     * @param event kicked out event when logged into another device
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKickedEvent(final AccountSyncEvent event) {
        // Ends the chat session first, then records KICKED_OUT in the session.
        ChatRepository.getInstance().logout();
        UserSession2.getInstance().setLoginState(UserSession2.LoginState.KICKED_OUT);
    }

    /**
     * The callbacks for user's login state change.
     *
     * @param event login event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(final UserChangedEvent event) {
        // On each login change, the push alias and receiver are set up again, the local cart is
        // uploaded, the cookie is refreshed, and the Flutter page is told to refresh if its
        // channel exists.
        initPushAlias();
        isBottomSheetStyle();

        UserInfoProvider.getInstance().refreshCookie();
        if (flutterFragment != null && flutterFragment.getChannelSink() != null) {
            flutterFragment.getChannelSink().sendEvent("refreshPage", null);
        }
    }

    /**
     * Uploads the locally stored cart items; the local copy is cleared once items were sent.
     */
    public void isBottomSheetStyle() {
        // Reads all local cart rows, converts them with toCartItems, and sends them through
        // syncCart, which answers an empty list with Boolean true instead of a request.
        manageRxCall(ShoppingCartRepository.getInstance(getApplicationContext()).queryAll().toFlowable().map(
                HomeActivity::toCartItems).flatMap(HomeActivity::syncCart),
                new ErrorHandlingObserver<Object>() {
                    @Override
                    public void onSuccess(Object obj) {
                        // A Boolean result is treated as the empty case, so the local store is
                        // cleared only after a batch upload. For example, three stored rows
                        // produce one batchAdd call and then a clear. DismissEvent is posted in
                        // both cases, and the clear runs as a separate subscription whose result
                        // is not observed.
                        if (!(obj instanceof Boolean)) {
                            ShoppingCartRepository.getInstance(getApplicationContext()).clear().subscribe();
                        }

                        EventBus.getDefault().post(new DismissEvent());
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * Raw lists because of the chained call; every element must be a ShoppingCartEntity or the cast
     * throws. Only skuType, qty and skuId are copied.
     */
    private static List toCartItems(List cartItems2) throws Exception {
        List requestItems = new ArrayList<DpShoppingCartRequestItem>();
        for (ShoppingCartEntity cartItem2 : (List<ShoppingCartEntity>) cartItems2) {
            DpShoppingCartRequestItem requestItem = new DpShoppingCartRequestItem();
            requestItem.setSkuType(cartItem2.getType());
            requestItem.setQty(cartItem2.getQty());
            requestItem.setSkuId(cartItem2.getSkuId());
            requestItems.add(requestItem);
        }
        return requestItems;
    }
    /**
     * With zero items it returns Flowable.just(true) and makes no request; otherwise every item is
     * sent in a single batchAdd call.
     */
    private static Publisher syncCart(List cartItems2) throws Exception {
        ShoppingCartApi shoppingCartApi = ServiceProvider.getDefaultClient().create(ShoppingCartApi.class);
        if (cartItems2.size() == 0) {
            return Flowable.just(true);
        } else {
            return shoppingCartApi.batchAdd(cartItems2);
        }
    }

    /**
     * Called shortly after the home page has been shown.
     */
    private void onHomeShown() {
    }

    /**
     * Reads the channel from the application meta-data. The value "official" is replaced by a
     * display name, and any other value, null included, is passed on unchanged.
     */
    private void initChannel() {
        try {
            ApplicationInfo appInfo = this.getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            String channel = appInfo.metaData.getString("UMENG_CHANNEL");
            AppUtils.setChannel(TextUtils.equals(channel, "official")? "Acme Official Channel": channel);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package entry only prints the stack trace.
            e.printStackTrace();
        }
    }

    /**
     * fetch member discount data
     */
    private void fetchMemberDiscount() {
        // On success, the product value is stored under "DISCOUNT" and the renewal price,
        // formatted by MoneyUtils, under "DISCOUNT_VALUE". A failed request writes nothing, so
        // values stored earlier remain.
        manageRxCall(ServiceProvider.getDefaultClient().create(MemberApi.class)
                    .getRenewProduct(), new ErrorHandlingObserver<RenewChargeProduct>() {
                @Override
                public void onSuccess(RenewChargeProduct chargeProduct) {
                    saveDiscount(chargeProduct);
                }

                public void saveDiscount(RenewChargeProduct chargeProduct) {
                    Context mContext = getApplicationContext();
                    PrefsUtils
                            .putStringCommit(mContext, "DISCOUNT", chargeProduct.getValue());
                    PrefsUtils.putStringCommit(mContext, "DISCOUNT_VALUE", MoneyUtils.formatPrice(chargeProduct.getRenewalPrice()));
                }

                @Override
                public void onFinish() {
                }
            });
    }

}
