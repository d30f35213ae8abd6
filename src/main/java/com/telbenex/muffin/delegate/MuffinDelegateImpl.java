package com.telbenex.muffin.delegate;

import android.app.Activity;

import com.telbenex.muffin.MuffinEngine;

import io.flutter.embedding.engine.FlutterEngine;

import java.util.Map;

/**
 * Gives one page its own engine from MuffinEngine's group, started at the page name, and releases
 * it on detach.
 */
public class MuffinDelegateImpl implements MuffinDelegate {

    private final Activity activity;
    private final String pageName;
    private final Map<String, Object> arguments;
    private final String engineId;
    private final FlutterEngine flutterEngine;

    public MuffinDelegateImpl(Activity activity, String pageName) {
        this(activity, pageName, null);
    }

    public MuffinDelegateImpl(Activity activity, String pageName, Map<String, Object> arguments) {
        this.activity = activity;
        this.pageName = pageName;
        this.arguments = arguments;
        this.engineId = pageName + "@" + Integer.toHexString(System.identityHashCode(this));
        this.flutterEngine = MuffinEngine.getInstance().getEngineGroup().createEngine(activity, engineId, pageName);
    }

    @Override
    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    public String getPageName() {
        return pageName;
    }

    public Map<String, Object> getArguments() {
        return arguments;
    }

    @Override
    public void attach() {
        // The engine runs from construction, with the page name as its initial route.
    }

    @Override
    public void detach() {
        MuffinEngine.getInstance().getEngineGroup().releaseEngine(engineId);
    }

    @Override
    public void onSheetHidden() {
        // A sheet dragged or pressed away closes its page.
        activity.finish();
    }

    @Override
    public void onBackPressed() {
        activity.finish();
    }
}
