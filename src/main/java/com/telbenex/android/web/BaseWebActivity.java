/*
 * Hosts one or more WebViewFragment pages in a single container and stacks them like a navigation
 * history. onCreate takes the URL from the intent, either directly or from router extras, and may
 * have the server check it through checkUrl; initFragments then adds the first fragment. Later
 * pages are pushed onto the fragment back stack, and the fragments list mirrors that stack, with
 * its last element treated as the current page. Fragment transactions are held in
 * pendingWhenResumed once state has been saved, and work that needs a loaded page waits in
 * pendingWhenReady, which a 500 ms polling message started in onStart drains. WebView callbacks
 * and JavaScript bridge calls are routed to the current fragment.
 */
package com.telbenex.android.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telbenex.android.base.util.ClipboardUtils;
import com.telbenex.android.base.util.KeyboardUtils;
import com.telbenex.android.common.api.AccountApi;
import com.telbenex.android.common.config.ServerUrls;
import com.telbenex.android.common.entity.security.CheckUrl;
import com.telbenex.android.common.helper.SingletonHelper;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.track.util.KeywordTracker;
import com.telbenex.android.common.ui.dialog.ConfirmDialogFragment;
import com.telbenex.android.common.ui.titlebar.TitleBarStyle;
import com.telbenex.android.common.web.BridgeInteractionListener;
import com.telbenex.android.common.web.jsbridge.BaseJavaScriptInterface;
import com.telbenex.android.common.web.jsbridge.BridgeHandler;
import com.telbenex.android.common.web.jsbridge.CallbackFunction;
import com.telbenex.android.event.FlagEvent;
import com.telbenex.android.event.StateEvent;
import com.telbenex.android.helper.CustomerServiceLauncher;
import com.telbenex.android.share.SharePanel;
import com.telbenex.android.ui.auth.LoginGuideActivity2;
import com.telbenex.android.ui.base.AbstractShareActivity;
import com.telbenex.android.ui.dialog.NormalShareDialog;
import com.telbenex.android.ui.home.UrlRouter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * 以Fragment形式承载webview，实现多webview间切换的效果
 */
public abstract class BaseWebActivity extends AbstractShareActivity implements
        BridgeInteractionListener {

    /**
     * Message code for the readiness poll: handleMessage reposts it every 500 ms until the current
     * fragment reports its page as loaded.
     */
    private static final int on_fragment_check = 2;//当前fragment未就绪时，轮询
    /**
     * Set in onSaveInstanceState and cleared in onCreate, onRestoreInstanceState, onStart and
     * onResume; while it is true, runWhenResumed queues fragment transactions instead of running
     * them.
     */
    private boolean stateSaved = false;
    /**
     * Drained in order at the start of onResume; it holds only work passed to runWhenResumed while
     * stateSaved was true.
     */
    private Queue<Runnable> pendingWhenResumed = new LinkedList<>();//等待执行的事件队列
    /**
     * Holds work passed to runWhenReady before the current page had loaded; only the poll in
     * handleMessage drains it.
     */
    private Queue<Runnable> pendingWhenReady = new LinkedList<>();//等待执行的事件队列
    protected FragmentManager fragmentManager;//fragment管理器
    /**
     * Index order matches push order: element 0 is the root page added without a back-stack entry,
     * and each later element matches one back-stack entry, so the list size should be the
     * back-stack count plus one. Restored entries may be null.
     */
    protected ArrayList<WebViewFragment> fragments = new ArrayList<>();
    /**
     * Keeps the fragments list in step with the fragment back stack when entries are popped, for
     * example by the Back key.
     */
    private FragmentManager.OnBackStackChangedListener backStackListener = () -> trimFragmentsToBackStack();
    protected String url;
    /**
     * Read from the intent in onCreate and defaults to true when the extra is absent.
     */
    protected boolean needCheckUrl;//true：先校验url再加载，false：直接加载

    /**
     * Subclasses return the view id that every WebViewFragment is added into.
     */
    protected abstract int getFragmentContainerId();

    /**
     * Keeps the URL as resolved from the intent, because url itself may later be replaced by the
     * link returned from checkUrl.
     */
    protected String initialUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KeyboardUtils.assistActivity(this);
        setStatusBarLightMode(true);
        stateSaved = false;

        url = getIntent().getStringExtra("url");
        needCheckUrl = getIntent().getBooleanExtra("needCheckUrl", true);
        // With no "url" extra, the router-name extra picks the source: a name containing "link"
        // reads the "link" extra, and one containing "/article/" builds an article URL. If neither
        // matches, url stays empty and no page is created.
        if (TextUtils.isEmpty(url)) {//从自定义router打开
            String routerName = getIntent().getStringExtra("NTeRQWvye18AkPd6G");
            if (!TextUtils.isEmpty(routerName)) {
                Bundle bundle = getIntent().getExtras();
                if (bundle != null) {
                    if (routerName.contains("link")) {
                        url = bundle.getString("link");
                    } else if (routerName.contains("/article/")) {
                        // getLong returns 0 when articleId is missing, so an article id of 42
                        // yields the article base URL followed by "42", and a missing id yields
                        // the base URL followed by "0".
                        url = ServerUrls.getArticleUrl() + String.valueOf(bundle.getLong("articleId"));
                    }
                }
            }

        }

        initialUrl = url;
        // Both branches end in initFragments, but the checked path does so only after the network
        // reply arrives, and only when no login is required.
        if (needCheckUrl) {
            checkUrlAndLoad(savedInstanceState);
        } else {
            initFragments(savedInstanceState);
        }


        KeywordTracker.trackMobileShow(getRouterName(), getModuleName());


    }




    /**
     * Does nothing for an empty URL. Otherwise the server reply decides: either the login screen
     * opens, or url is replaced by the returned link and the fragments are built. It is also
     * called with a null bundle from onReloadH5Event, which makes initFragments rebuild the
     * existing pages.
     */
    protected void checkUrlAndLoad(Bundle savedInstanceState) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        manageRxCall(ServiceProvider.getInstance().create(AccountApi.class).checkUrl(url), new ErrorHandlingObserver<CheckUrl>() {
            @Override
            public void onSuccess(CheckUrl data) {
                handleCheckUrl(data);
            }

            @Override
            public void onFinish() {

            }

            public void handleCheckUrl(CheckUrl checkUrl) {
                if (checkUrl.isNeedLogin()) {
                    //去登录
                    Intent intent = new Intent(BaseWebActivity.this, LoginGuideActivity2.class);
                    intent.putExtra("H5_LOGIN", true);
                    // The activity's hashCode travels with the login intent so that a later
                    // StateEvent carrying the same value can close this activity in
                    // onCloseH5Event.
                    intent.putExtra("HASH_CODE", BaseWebActivity.this.hashCode());
                    BaseWebActivity.this.startActivity(intent);
                } else {
                    // The page that gets loaded is the link returned by the server, not the URL
                    // from the intent.
                    url = checkUrl.getLink();
                    initFragments(savedInstanceState);
                }
            }
        });

    }




    @Override
    protected TitleBarStyle getTitleBarStyle() {
        return TitleBarStyle.NORMAL;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        stateSaved = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        stateSaved = false;

        // Starts the readiness poll on every start, so work queued by runWhenReady while the
        // activity was stopped runs once the page reports it has loaded.
        getInternalHandler().sendEmptyMessage(on_fragment_check);
    }

    @Override
    protected void onResume() {//在进来页面显示的时候设置前后台的状态
        super.onResume();
        stateSaved = false;
        // Runs the fragment transactions that were held back while instance state was saved, in
        // the order they were queued.
        while (!pendingWhenResumed.isEmpty()) {
            pendingWhenResumed.poll().run();
        }

        //当前fragment就绪后再设置前台状态
        runWhenReady(() -> setH5Foreground());
    }

    /**
     * Passes 1 to SingletonHelper.configure on resume; onPause passes 0 through clearH5Foreground.
     * Both wait for a loaded page through runWhenReady.
     */
    private static void setH5Foreground() {
        SingletonHelper.configure(1);
    }

    @Override
    protected void onPause() {//在进来页面隐藏的时候设置前后台的状态
        super.onPause();

        runWhenReady(() -> clearH5Foreground());
    }

    private static void clearH5Foreground() {
        SingletonHelper.configure(0);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // One poll step: if the current fragment has loaded its page, the queued work runs;
        // otherwise the same message is posted again 500 ms later. The loop stops only once a page
        // is ready.
        if (msg.what == on_fragment_check) {
            if (isFragmentReady()) {
                //执行等待的事件
                while (!pendingWhenReady.isEmpty()) {
                    pendingWhenReady.poll().run();
                }
            } else {
                getInternalHandler().sendEmptyMessageDelayed(on_fragment_check, 500);//500ms
            }

        }
        return super.handleMessage(msg);
    }

    protected void initFragments(Bundle savedInstanceState) {
        // A null bundle with existing pages happens when the URL is checked again, for example
        // after a reload event; the pages are then torn down and rebuilt through replaceFragments
        // instead of being added on top.
        if (savedInstanceState == null && !fragments.isEmpty()) {
            runWhenResumed(() -> replaceFragments());
            return;
        }
        fragmentManager = getSupportFragmentManager();
        // Registered on each initialisation so that back-stack pops trim the fragments list.
        fragmentManager.addOnBackStackChangedListener(backStackListener);
        fragments.clear();
        if (savedInstanceState != null) {
            restoreFragments(savedInstanceState);
        } else {
            // With an empty URL no fragment is added, the list stays empty, and currentFragment
            // returns null.
            if (!TextUtils.isEmpty(url)) {
                WebViewFragment fragment = WebViewFragment.newInstance(url, false);
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // The root page is added without addToBackStack, so the back-stack count stays one
                // below the list size and trimFragmentsToBackStack never removes this entry.
                transaction.add(getFragmentContainerId(), fragment, fragment.getClass().getSimpleName());
                // commitAllowingStateLoss lets this first add run even if state was already saved,
                // which can happen when checkUrl replies late.
                transaction.commitAllowingStateLoss();

                fragments.add(fragment);
                // Runs the add at once, so the fragment is attached before currentFragment hands
                // out calls to it.
                fragmentManager.executePendingTransactions();
            }
        }
    }

    /**
     * Public entry for pushing a new page; the transaction runs now, or in onResume if state has
     * been saved.
     */
    public void addFragment(WebViewFragment fragment) {
        runWhenResumed(() -> attachFragment(fragment));
    }

    private void replaceFragments() {
        // Pops every back-stack entry so that no pushed page remains before all tracked fragments
        // are removed.
        fragmentManager.popBackStackImmediate((String) null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (WebViewFragment old : fragments) {
            if (old != null) {
                transaction.remove(old);
            }
        }
        transaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
        fragments.clear();
        // The list is empty by now, so this call takes the fresh path and adds a single root
        // fragment for the current url.
        initFragments(null);
    }

    /**
     * 添加fragment
     */
    private void attachFragment(WebViewFragment fragment) {
        fragments.add(fragment);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(getFragmentContainerId(), fragment, fragment.getClass().getSimpleName());
        // Each pushed page gets one back-stack entry, which lets Back pop it and lets
        // trimFragmentsToBackStack drop it from the list.
        transaction.addToBackStack((String) null);//加入返回栈
        // A plain commit is used because runWhenResumed only reaches this point when state has not
        // been saved.
        transaction.commit();

        fragmentManager.executePendingTransactions();
    }

    /**
     * restore fragment from previous state
     */
    private void restoreFragments(Bundle savedInstanceState) {
        // Reads the keys written by onSaveInstanceState: each "f" plus an index maps to a fragment
        // at that position in the list.
        for (String key : savedInstanceState.keySet()) {
            if (key.startsWith("f")) {
                // For example, key "f2" gives index 2; the list is padded with nulls up to size 3,
                // so gaps left by null fragments keep their positions.
                int index = Integer.parseInt(key.substring(1));
                WebViewFragment fragment = (WebViewFragment) fragmentManager.getFragment(savedInstanceState, key);
                if (fragment != null) {
                    while (fragments.size() <= index) {
                        fragments.add(null);
                    }
                    fragments.set(index, fragment);
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // From here on, runWhenResumed queues fragment transactions until onStart, onResume or a
        // restore clears the flag.
        stateSaved = true;
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (fragment != null) {
                // Keys such as "f0" and "f1" keep each fragment's list position so that
                // restoreFragments can rebuild the same order.
                String key = "f" + i;
                fragmentManager.putFragment(outState, key, fragment);
            }
        }
    }

    /**
     * 更新cookie后执行js通知web端进行登录后的操作，或者重新校验url并加载页面
     *
     * @param event enabled: true, 同步cookie并通知web端；false: 重新校验url并加载页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReloadH5Event(FlagEvent event) {
        // True syncs cookies into the current page and then calls the page's
        // loginCallbackToRedirect handler. False checks the URL again and rebuilds the pages.
        if (event.enabled) {
            //同步cookie
            if (currentFragment() != null) {
                currentFragment().syncCookie();
            }
            callJs2("loginCallbackToRedirect", "", result -> handleLoginCallback(result));
        } else {
            checkUrlAndLoad(null);
        }
    }

    private static void handleLoginCallback(String result) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseH5Event(StateEvent event) {
        // Finishes only when the event carries this activity's hashCode, the value sent with the
        // login intent.
        if (event.getState() == hashCode()) {
            finish();
        }
    }

    protected void runWhenResumed(Runnable runnable) {
        // Fragment transactions committed with commit() after onSaveInstanceState throw an
        // IllegalStateException, so they are held until onResume.
        if (stateSaved) {
            pendingWhenResumed.offer(runnable);
        } else {
            runnable.run();
        }
    }

    protected void runWhenReady(Runnable runnable) {
        // Runs at once when the current page has loaded; otherwise the work waits for the polling
        // message, which is started in onStart.
        if (isFragmentReady()) {
            runnable.run();
        } else {
            pendingWhenReady.offer(runnable);
        }
    }

    private void trimFragmentsToBackStack() {
        // With a root page plus two pushed pages the list size is 3. If Back pops one entry, the
        // count becomes 1, so n = 2 > 1 and the last page is removed, leaving size 2.
        int index = fragmentManager.getBackStackEntryCount();
        int n = fragments.size() - 1;
        while (n > index) {
            fragments.remove(fragments.size() - 1);
            n--;
        }

    }

    /**
     * loadUrl4 and loadUrl3 narrow to loadUrl2 with the missing flags set to false, so they load
     * into the current page without a URL check.
     */
    public void loadUrl4(String url) {
        loadUrl3(url, false);
    }

    public void loadUrl3(String url, boolean newPage) {
        loadUrl2(url, newPage, false);
    }

    public void loadUrl2(String url, boolean newPage, boolean needCheckUrl) {
        if (newPage) {
            // A new page gets its own URL-check flag and is pushed onto the back stack through
            // addFragment.
            WebViewFragment fragment = WebViewFragment.newInstance(url, needCheckUrl);
            addFragment(fragment);
        } else {
            // Replaces the content of the top page, with no new stack entry.
            currentFragment().loadUrl(url);
        }
    }

    /**
     * The last list entry is the visible page; the result is null when the list is empty.
     */
    protected WebViewFragment currentFragment() {
        WebViewFragment fragment = null;
        if (fragments.size() > 0) {
            fragment = fragments.get(fragments.size() - 1);
        }
        return fragment;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public boolean overrideUrlLoading(String url) {
        // Returning true keeps the WebView from loading the URL. tel: links open the dialer, the
        // JD app-link scheme is swallowed with no further action, and the app's custom schemes go
        // to UrlRouter; every other URL returns false so the WebView loads it.
        if (url.startsWith("tel:")) {
            dial(url);
            return true;
        } else if (url.startsWith("openapp.jdmobile://")) {
            //拦截京东app跳转
            return true;
        } else if (url.startsWith("telbenex://") || url.startsWith("meijianwdcnhz://")
                || url.startsWith("everyroomwdcnhz://") || url.startsWith("meijianclient://")) {
            handleTelbenexSchema(url);
            return true;
        }
        return false;

    }


    @Override
    public void openFileInput(ValueCallback<Uri> mUploadMessage,
                              ValueCallback<Uri[]> mUploadMessageAboveL, final boolean captureEnabled, String acceptType) {
        currentFragment().openFileInput(mUploadMessage, mUploadMessageAboveL, captureEnabled, acceptType);
    }

    @Override
    public Object getJavaScriptInterface() {
        // A new bridge object is built on each call, bound to this activity as its context.
        return new BaseJavaScriptInterface(getContext());
    }

    @Override
    public void addBridgeHandler(Map<String, BridgeHandler> handlerMap) {
        //复制剪切板
        handlerMap.put("copyToClipboard", new BridgeHandler() {
            @Override
            public void handle(String data, CallbackFunction function) {
                // An empty payload is reported back to the page as "data is empty" instead of
                // copying anything.
                if (TextUtils.isEmpty(data)) {
                    function.callback("data is empty");
                } else {
                    ClipboardUtils.copyToClipboard(getContext(), data);
                    showToast("复制成功");
                    function.callback("success");
                }
            }
        });
        //展示toast
        handlerMap.put("showToastWithText", new BridgeHandler() {
            @Override
            public void handle(String data, CallbackFunction function) {
                if (TextUtils.isEmpty(data)) {
                    function.callback("data is empty");
                } else {
                    showToast(data);
                    function.callback("success");
                }
            }
        });

        //弹出当前的导航的页面
        handlerMap.put("popUpInNavigitor", new BridgeHandler() {
            @Override
            public void handle(String data, CallbackFunction function) {
                // getContext returns this activity, so this closes the whole activity, including
                // every stacked page, not just the top fragment.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
                function.callback("success");
            }
        });


        //显示维护的展示
        handlerMap.put("showPageIsBeingMaintained", new BridgeHandler() {
            @Override
            public void handle(String data, CallbackFunction function) {
                function.callback("success");
            }
        });

        //展示确认的dialog
        handlerMap.put("showAlertWithDict", new BridgeHandler() {
            @Override
            public void handle(String data, CallbackFunction function) {
                try {
                    Gson gson = new Gson();
                    JsonObject jsonObject = gson.fromJson(data, JsonObject.class);
                    // The payload must be a JSON object with string fields title and content; a
                    // missing field or bad JSON throws, the exception is printed, and the page
                    // gets no callback.
                    String title = jsonObject.get("title").getAsString();
                    String content = jsonObject.get("content").getAsString();
                    ConfirmDialogFragment.newBuilder()
                            .setTitle(title)
                            .setContent(content)
                            .setListener(new ConfirmDialogFragment.ButtonListener() {
                                @Override
                                public void onConfirm() {

                                }

                                @Override
                                public void onCancel() {

                                }
                            })
                            .build().show(getSupportFragmentManager());
                    function.callback("success");
                } catch (Exception exp) {
                    exp.printStackTrace();
                }
            }
        });

        //分享
        handlerMap.put("openCommonShare", new BridgeHandler() {
            @Override
            public void handle(String data, CallbackFunction function) {
                try {
                    Gson gson = new Gson();
                    // The payload is parsed directly into a SharePanel; the page gets no callback
                    // on success or failure.
                    SharePanel sharePanel = gson.fromJson(data, SharePanel.class);
                    NormalShareDialog dialog = NormalShareDialog.newInstance(sharePanel);
                    dialog.show(getSupportFragmentManager());
                } catch (Exception exp) {
                    exp.printStackTrace();
                }
            }
        });

        //跳到登录页面
        handlerMap.put("goLogin", new BridgeHandler() {
            @Override
            public void handle(String data, CallbackFunction function) {
                try {
                    Intent intent = new Intent(getContext(), LoginGuideActivity2.class);
                    intent.putExtra("H5_LOGIN", true);
                    // Same extras as the login started from checkUrlAndLoad, plus IS_CLICK_LOGIN,
                    // so the closing StateEvent can match this activity.
                    intent.putExtra("HASH_CODE", BaseWebActivity.this.hashCode());
                    intent.putExtra("IS_CLICK_LOGIN", true);
                    startActivity(intent);
                } catch (Exception exp) {
                    exp.printStackTrace();
                }
            }
        });

        //联系客服
        handlerMap.put("openServicePage", (data, function) -> openServicePage(data, function));

        //普通的ｗｅｂｖｉｅｗ页面跳转
        handlerMap.put("openNewWebView", (data, function) -> openNewWebView(data, function));
    }

    private void openServicePage(String data, CallbackFunction function) {
        try {
            CustomerServiceLauncher.openCustomerService(BaseWebActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openNewWebView(String data, CallbackFunction function) {
        try {
            Intent intent = new Intent(BaseWebActivity.this, NormalWebViewActivity.class);
            // The bridge payload is passed unchanged as the new activity's url extra, so that
            // activity starts with its default needCheckUrl of true.
            intent.putExtra("url", data);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    private void dial(String uriString) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(uriString));
        startActivity(intent);
    }

    @Override
    public void handleTelbenexSchema(String url) {
        UrlRouter.openUrl(getContext(), url);
    }


    /**
     * 当前fragment是否已就绪
     */
    protected boolean isFragmentReady() {
        WebViewFragment fragment = currentFragment();
        // A page counts as ready only when a current fragment exists and reports its page as
        // loaded.
        return fragment != null && fragment.isPageLoaded();
    }

    @Override
    public void onBackPressed() {
        WebViewFragment fragment = currentFragment();
        // The top fragment handles Back first; the activity handles it only when there is no
        // fragment or the fragment returns false.
        if (fragment == null || !fragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * 执行js方法
     */
    public void callJs2(String handleName, String data, CallbackFunction function) {
        // Calls made while no fragment exists are dropped, and their callback is never run.
        if (currentFragment() != null) {
            currentFragment().callJs(handleName, data, function);
        }
    }

    @Override
    public void onPageLoadFinish() {
        currentFragment().pageLoadFinish();
    }

    @Override
    public void onPageLoadProgress(int newProgress) {
        // Progress updates go only to the top page and are skipped when no fragment exists.
        if (currentFragment() != null) {
            currentFragment().setLoadingProgress(newProgress);
        }
    }
}
