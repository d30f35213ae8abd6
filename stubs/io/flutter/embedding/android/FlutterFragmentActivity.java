// Stand-in for the Flutter engine's FlutterFragmentActivity (embedding.android) (io.flutter), a host SDK no registry here serves. There is
// no Dart VM: it shows a plain (empty) view and sets up its FlutterEngine as Flutter would.
package io.flutter.embedding.android;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Shows an empty FrameLayout in place of Flutter's FlutterView; the engine is found or made in
 * onCreate and freed in onDestroy.
 */
public class FlutterFragmentActivity extends FragmentActivity {

    protected static final String EXTRA_INITIAL_ROUTE = "route";
    protected static final String EXTRA_CACHED_ENGINE_ID = "cached_engine_id";
    protected static final String EXTRA_DESTROY_ENGINE_WITH_ACTIVITY = "destroy_engine_with_activity";

    private FlutterEngine flutterEngine;
    private boolean ownsEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = Engines.find(getCachedEngineId(), provideFlutterEngine(this));
        if (flutterEngine == null) {
            flutterEngine = Engines.create(this);
            ownsEngine = true;
        }
        configureFlutterEngine(flutterEngine);
        setContentView(new FrameLayout(this));
    }

    public FlutterEngine provideFlutterEngine(Context context) {
        return null;
    }

    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    public void cleanUpFlutterEngine(FlutterEngine flutterEngine) {
    }

    protected FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    public String getCachedEngineId() {
        return getIntent().getStringExtra(EXTRA_CACHED_ENGINE_ID);
    }

    public String getInitialRoute() {
        String route = getIntent().getStringExtra(EXTRA_INITIAL_ROUTE);
        return route != null ? route : "/";
    }

    public boolean shouldDestroyEngineWithHost() {
        return getIntent().getBooleanExtra(EXTRA_DESTROY_ENGINE_WITH_ACTIVITY, ownsEngine);
    }

    @Override
    protected void onDestroy() {
        if (flutterEngine != null) {
            cleanUpFlutterEngine(flutterEngine);
            // Only an engine this activity made is destroyed; Flutter also destroys a cached
            // engine when the extra asks for it.
            if (ownsEngine && shouldDestroyEngineWithHost()) {
                flutterEngine.destroy();
            }
        }
        super.onDestroy();
    }
}
