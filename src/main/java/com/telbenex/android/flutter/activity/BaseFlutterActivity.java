/*
 * Hosts a Flutter page inside an Android activity, shown either as a full-screen page or as a
 * bottom sheet. onCreate reads "style" from the "arguments" intent extra and picks the layout. It
 * then builds a BaseFlutterFragment from the "pageName" extra and the same arguments, and places
 * it in R.id.container. Lifecycle, permission and back-press calls are forwarded to that fragment,
 * and engine events reach handleFlutterEvent, which subclasses override. A picker result with
 * request code 12 is compressed, and the image path is sent back to Flutter over the fragment's
 * channel sink.
 */
package com.telbenex.android.flutter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.telbenex.android.R;
import com.telbenex.android.base.util.AppUtils;
import com.telbenex.android.common.event.account.AccountSyncEvent;
import com.telbenex.android.common.event.text.TextEventBase;
import com.telbenex.android.flutter.bridge.EngineEvent;
import com.telbenex.android.flutter.info.UserInfoProvider;
import com.telbenex.android.helper.FilePathHelper;
import com.telbenex.android.ui.base.BaseShareActivity;
import com.telbenex.muffin.delegate.MuffinDelegate;
import com.telbenex.muffin.delegate.MuffinHost;

import io.flutter.embedding.android.TransparencyMode;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseFlutterActivity extends BaseShareActivity implements MuffinHost {

    /**
     * Set from the "url" extra, or for scheme launches from the last path segment of the scheme
     * extra.
     */
    private String url;
    /**
     * Presentation mode from the arguments map: "bottom_sheet" selects the sheet layout, and
     * anything else, including the default "none", selects the full page.
     */
    private String style;
    /**
     * Created in onCreate; onBackPressed, getFlutterDelegate and sendImagePath use it without a
     * null check, so they assume onCreate has run.
     */
    protected BaseFlutterFragment flutterFragment;

    /**
     * Set only in bottom-sheet style and stays null for full pages, which is why onBackPressed
     * checks it.
     */
    private LockBottomSheetBehaviour<View> bottomSheetBehaviour;


    @Override
    protected void getIntentParams() {
        super.getIntentParams();
        url = getIntent().getStringExtra("url");
    }

    @Override
    protected void getSchemeParams() {
        super.getSchemeParams();
        // Reads a URI string from the extra under this fixed key and keeps only its last path
        // segment as url.
        String key1 = "NTeRQWvye18AkPd6G";
        url = Uri.parse(getIntent().getStringExtra(key1)).getLastPathSegment();
    }

    private void setupBottomSheet() {
        // The cast only holds when the layout declares LockBottomSheetBehaviour on R.id.container.
        LockBottomSheetBehaviour<View> behaviour = (LockBottomSheetBehaviour<View>)
                BottomSheetBehavior.from(findViewById(R.id.container));
        behaviour.setState(BottomSheetBehavior.STATE_EXPANDED);
        // With collapsing skipped, hiding from expanded goes straight to STATE_HIDDEN instead of
        // stopping at the peek height.
        behaviour.setSkipCollapsed(true);
        behaviour.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Hiding is how the sheet is dismissed (see onBackPressed), so the Flutter
                // delegate is told once the sheet is fully hidden.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    getFlutterDelegate().onSheetHidden();
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) { }
        });
        this.bottomSheetBehaviour = behaviour;
    }

    private boolean isBottomSheetStyle() {
        String bottomSheetStyle = "bottom_sheet";
        // The constant is on the left, so a null style, as before onCreate sets it, gives false.
        return bottomSheetStyle.equals(style) ;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A missing extra and a missing "style" key both fall back to "none", so the switch below
        // never sees null.
        Map<String, Object> arguments = getArguments2();
        Object res = arguments == null ? null : arguments.get("style");
        style = res == null ? "none" : res.toString();
        // Portrait is requested on every API level except 26 (Android O), where the orientation is
        // left unchanged.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        switch (style) {
            case "bottom_sheet":
                // The slide-in animation is set before super.onCreate. setupBottomSheet must
                // follow setContentView because it looks up R.id.container in that layout.
                overridePendingTransition(R.anim.slide_in_from_bottom, 0);
                super.onCreate(savedInstanceState);
                setContentView(R.layout.flutter_fragment_bottom_sheet);
                setupBottomSheet();
                break;
            default:
                super.onCreate(savedInstanceState);
                setContentView(R.layout.flutter_fragment_page);
        }
        setStatusBarLightMode(true);
        // getArguments2 re-reads the intent, so the fragment gets the same map that supplied the
        // style; the transparent mode makes the Flutter surface see-through.
        flutterFragment = (BaseFlutterFragment) new BaseFlutterFragment.Builder()
                .pageName(getPageName())
                .arguments(getArguments2())
                .transparencyMode(TransparencyMode.transparent)
                .build();
        // Engine events are offered to handleFlutterEvent first; this class returns false for all
        // of them, and subclasses override it to consume specific ones.
        flutterFragment.setEventFilter(this::handleFlutterEvent);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, flutterFragment)
                .commit();
    }

    public boolean handleFlutterEvent(EngineEvent event) {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarded only while the fragment is attached, and the activity's own handling still
        // runs afterwards.
        if ((flutterFragment != null) && flutterFragment.isAdded()) {
            flutterFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onPostResume() {
        if ((flutterFragment != null) && flutterFragment.isAdded()) {
            flutterFragment.onPostResume();
        }
        super.onPostResume();
    }

    @Override
    protected void onUserLeaveHint() {
        if ((flutterFragment != null) && flutterFragment.isAdded()) {
            flutterFragment.onUserLeaveHint();
        }
        super.onUserLeaveHint();
    }

    @Override
    protected boolean isFullScreen() {
        return !isBottomSheetStyle();
    }

    @Override
    public void finish() {
        super.finish();
        // For the sheet style the exit transition is cleared to (0, 0), so no window animation
        // plays on close.
        if (isBottomSheetStyle()) {
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onBackPressed() {
        // In sheet style, back only hides the sheet, and the STATE_HIDDEN callback then notifies
        // the delegate. Otherwise the fragment gets the back press. Super is called in neither
        // branch, so closing is left to those handlers.
        if (isBottomSheetStyle() && (bottomSheetBehaviour != null)) {
            bottomSheetBehaviour.setState(BottomSheetBehavior.STATE_HIDDEN);
        } else {
            flutterFragment.onBackPressed();
        }
    }

    @Override
    public MuffinDelegate getFlutterDelegate() {
        return flutterFragment.getDelegate();
    }

    @Override
    public void registerChannels(io.flutter.plugin.common.BinaryMessenger messenger) {
        // The new MethodChannelProvider is given this activity and the engine's messenger; the
        // instance is not kept here.
        new MethodChannelProvider(this, messenger);
    }

    protected String getPageName() {
        // Builder.build always sets this extra, possibly to null.
        if (getIntent().hasExtra("pageName")) {
            return getIntent().getStringExtra("pageName");
        } else {
            return null;
        }
    }

    protected Map<String, Object> getArguments2() {
        // Unchecked cast of the serializable extra; it is null when the intent has none, which
        // onCreate handles.
        return (Map<String, Object>) getIntent().getSerializableExtra("arguments");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(AccountSyncEvent event) {
        // UserInfoProvider.logout sets isLogin to 0 and fires a change unless it was already 0.
        UserInfoProvider.getInstance().logout();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results for request code 12 that carry data are handled here; every
        // other result is left to super.
        if (requestCode == 12 && data != null && resultCode == Activity.RESULT_OK) {
            String originalFilePath = FilePathHelper.getPath(getApplicationContext(), data.getData());
            // An unresolved path ends the flow, and nothing is sent to Flutter.
            if (TextUtils.isEmpty(originalFilePath)) {
                return;
            }
            // GIFs are rejected with a toast instead of being compressed.
            if (originalFilePath.toLowerCase().endsWith(".gif")) {
                showAbnormalToast("不支持Gif图片");
                return;
            }
            // Output goes to the app's external pictures directory, or to "" when
            // getExternalFilesDir returns null.
            String savePath = getExternalFilesDir(Environment.DIRECTORY_PICTURES) == null ?
                    "" : getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
            // ignoreBy(100) sets Luban's size threshold below which it skips compression; the
            // filter checks again for empty and .gif paths.
            top.zibin.luban.Luban.with(this)
                    .load(originalFilePath)
                    .ignoreBy(100)
                    .setTargetDir(savePath)
                    .filter(BaseFlutterActivity::isSupportedImage)
                    .setCompressListener(new top.zibin.luban.OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            sendImagePath(file.getAbsolutePath());
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure the uncompressed original path is sent, so Flutter still
                            // receives an image.
                            dismissLoading();
                            sendImagePath(originalFilePath);
                        }
                    }).launch();
        }
    }

    private static boolean isSupportedImage(final String path) {
        return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
    }

    private void sendImagePath(String originalFilePath) {
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("imagePath", originalFilePath);
        // Flutter gets the event "send_picker_image_path" with the map {"imagePath": path},
        // whether path is the compressed file or the original.
        flutterFragment.getChannelSink().sendEvent("send_picker_image_path", arguments);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPassSecurityEvent(TextEventBase event) {
        AppUtils.isCurrentActivity(getClass(), getApplicationContext());
    }

    /**
     * The intent opening a host class at a Flutter url: the url is the page name and the "url"
     * extra.
     */
    public static class Builder {

        private final Class<? extends BaseFlutterActivity> activityClass;
        private String url;

        public Builder(Class<? extends BaseFlutterActivity> activityClass) {
            this.activityClass = activityClass;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Intent build(Context context) {
            Intent intent = new Intent(context, activityClass);
            intent.putExtra("url", url);
            // getIntentParams reads the "url" key, and getPageName reads "pageName" to name the
            // fragment's page.
            intent.putExtra("pageName", url);
            return intent;
        }
    }
}
