/*
 * Hosts one named Flutter page in a FlutterActivity, using a FlutterEngine supplied by a
 * MuffinDelegate. onCreate reads the "pageName" and optional "arguments" extras, builds the
 * delegate, lets registerChannels hook into the engine's messenger, calls super.onCreate and then
 * attaches the delegate. onDestroy detaches the delegate. Back presses go to the delegate instead
 * of the platform default. registerChannels is an empty hook for subclasses.
 */
package com.telbenex.muffin;

import android.content.Context;
import android.os.Bundle;

import com.telbenex.muffin.delegate.MuffinDelegate;
import com.telbenex.muffin.delegate.MuffinDelegateImpl;
import com.telbenex.muffin.delegate.MuffinHost;

import java.util.Map;

public class MuffinFlutterActivity extends io.flutter.embedding.android.FlutterActivity implements MuffinHost {

    private MuffinDelegate delegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A missing "pageName" extra throws before any engine or delegate is created.
        if (getPageName() == null) {
            throw new RuntimeException("FlutterActivity mast has 'pageName'");
        }
        String pageName = getPageName();
        // Read from a Serializable "arguments" extra with an unchecked cast. When it is absent,
        // the delegate is built without arguments.
        Map<String, Object> arguments = getArguments();
        if (arguments == null) {
            delegate = new MuffinDelegateImpl(this, pageName);
        } else {
            delegate = new MuffinDelegateImpl(this, pageName, arguments);
        }
        // The delegate is built before super.onCreate because provideFlutterEngine(Context) returns its engine, which
        // would fail on a null delegate.
        registerChannels(delegate.getFlutterEngine().getDartExecutor().getBinaryMessenger());
        super.onCreate(savedInstanceState);

        delegate.attach();
    }

    @Override
    public void onBackPressed()
    {
        // super.onBackPressed is not called, so the delegate alone decides what the back press
        // does.
        getFlutterDelegate().onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The delegate is detached only after the Flutter activity has run its own teardown.
        delegate.detach();
    }


    @Override
    public io.flutter.embedding.engine.FlutterEngine provideFlutterEngine(Context context) {
        return delegate.getFlutterEngine();
    }

    @Override
    public MuffinDelegate getFlutterDelegate() {
        return delegate;
    }

    /**
     * Empty here. Subclasses override it to register channels before super.onCreate sets up the
     * engine.
     */
    @Override
    public void registerChannels(io.flutter.plugin.common.BinaryMessenger flutterEngine) {

    }

    public String getPageName() {
        if (getIntent().hasExtra("pageName")) {
            return getIntent().getStringExtra("pageName");
        } else {
            return null;
        }
    }

    public Map<String, Object> getArguments(){
        return (Map<String, Object>)getIntent().getSerializableExtra("arguments");
    }

}
