// Stand-in for the Flutter engine's FlutterFragment (embedding.android) (io.flutter), a host SDK no registry here serves. There is
// no Dart VM: it shows a plain (empty) view and sets up its FlutterEngine as Flutter would.
// onFlutterUiDisplayed/onFlutterUiNoLongerDisplayed follow the fragment's resume/stop; back
// (no Dart navigator to pop) finishes the host activity.
package io.flutter.embedding.android;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Shows an empty FrameLayout where Flutter shows a FlutterView; the engine is set up in onAttach
 * and freed in onDetach, and the arguments written by the two builders pick a cached engine or a
 * new one.
 */
public class FlutterFragment extends Fragment {

    protected static final String ARG_INITIAL_ROUTE = "initial_route";
    protected static final String ARG_CACHED_ENGINE_ID = "cached_engine_id";
    protected static final String ARG_DESTROY_ENGINE_WITH_FRAGMENT = "destroy_engine_with_fragment";
    protected static final String ARG_FLUTTERVIEW_TRANSPARENCY_MODE = "flutterview_transparency_mode";

    private FlutterEngine flutterEngine;
    private boolean ownsEngine;
    private boolean uiDisplayed;

    public FlutterFragment() {
        setArguments(new Bundle());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        flutterEngine = Engines.find(getCachedEngineId(), provideFlutterEngine(context));
        if (flutterEngine == null) {
            flutterEngine = Engines.create(context);
            ownsEngine = true;
        }
        configureFlutterEngine(flutterEngine);
    }

    public FlutterEngine provideFlutterEngine(Context context) {
        return null;
    }

    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    public void cleanUpFlutterEngine(FlutterEngine flutterEngine) {
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    public String getCachedEngineId() {
        return getArguments().getString(ARG_CACHED_ENGINE_ID, null);
    }

    public String getInitialRoute() {
        return getArguments().getString(ARG_INITIAL_ROUTE, "/");
    }

    public boolean shouldDestroyEngineWithHost() {
        return getArguments().getBoolean(ARG_DESTROY_ENGINE_WITH_FRAGMENT, ownsEngine);
    }

    public TransparencyMode getTransparencyMode() {
        return TransparencyMode.valueOf(getArguments().getString(ARG_FLUTTERVIEW_TRANSPARENCY_MODE,
                TransparencyMode.transparent.name()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        if (getTransparencyMode() == TransparencyMode.transparent) {
            view.setBackgroundColor(Color.TRANSPARENT);
        }
        return view;
    }

    /**
     * Reports the UI as displayed on each resume that follows a stop, while Flutter reports it
     * when the first frame renders.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!uiDisplayed) {
            uiDisplayed = true;
            onFlutterUiDisplayed();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (uiDisplayed) {
            uiDisplayed = false;
            onFlutterUiNoLongerDisplayed();
        }
    }

    public void onFlutterUiDisplayed() {
    }

    public void onFlutterUiNoLongerDisplayed() {
    }

    /**
     * Does nothing in this stub; Flutter passes this and onUserLeaveHint on to its engine
     * delegate.
     */
    public void onPostResume() {
    }

    public void onUserLeaveHint() {
    }

    /**
     * Finishes the host activity, while Flutter first sends a pop to the Dart navigator.
     */
    public void onBackPressed() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onDetach() {
        if (flutterEngine != null) {
            cleanUpFlutterEngine(flutterEngine);
            // Only an engine this fragment made is destroyed; Flutter also destroys a cached
            // engine when the arguments ask for it.
            if (ownsEngine && shouldDestroyEngineWithHost()) {
                flutterEngine.destroy();
            }
        }
        super.onDetach();
    }

    private static <T extends FlutterFragment> T instantiate(Class<? extends FlutterFragment> fragmentClass, Bundle args) {
        try {
            @SuppressWarnings("unchecked")
            T fragment = (T) fragmentClass.getDeclaredConstructor().newInstance();
            fragment.setArguments(args);
            return fragment;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not instantiate FlutterFragment subclass (" + fragmentClass.getName() + ")", e);
        }
    }

    public static class NewEngineFragmentBuilder {

        private final Class<? extends FlutterFragment> fragmentClass;
        private String initialRoute = "/";
        private TransparencyMode transparencyMode = TransparencyMode.transparent;

        public NewEngineFragmentBuilder() {
            this(FlutterFragment.class);
        }

        public NewEngineFragmentBuilder(Class<? extends FlutterFragment> subclass) {
            this.fragmentClass = subclass;
        }

        public NewEngineFragmentBuilder initialRoute(String initialRoute) {
            this.initialRoute = initialRoute;
            return this;
        }

        public NewEngineFragmentBuilder transparencyMode(TransparencyMode transparencyMode) {
            this.transparencyMode = transparencyMode;
            return this;
        }

        protected Bundle createArgs() {
            Bundle args = new Bundle();
            args.putString(ARG_INITIAL_ROUTE, initialRoute);
            args.putString(ARG_FLUTTERVIEW_TRANSPARENCY_MODE, transparencyMode.name());
            args.putBoolean(ARG_DESTROY_ENGINE_WITH_FRAGMENT, true);
            return args;
        }

        public <T extends FlutterFragment> T build() {
            return instantiate(fragmentClass, createArgs());
        }
    }

    public static class CachedEngineFragmentBuilder {

        private final Class<? extends FlutterFragment> fragmentClass;
        private final String engineId;
        private boolean destroyEngineWithFragment = false;
        private TransparencyMode transparencyMode = TransparencyMode.transparent;

        public CachedEngineFragmentBuilder(String engineId) {
            this(FlutterFragment.class, engineId);
        }

        protected CachedEngineFragmentBuilder(Class<? extends FlutterFragment> subclass, String engineId) {
            this.fragmentClass = subclass;
            this.engineId = engineId;
        }

        public CachedEngineFragmentBuilder destroyEngineWithFragment(boolean destroyEngineWithFragment) {
            this.destroyEngineWithFragment = destroyEngineWithFragment;
            return this;
        }

        public CachedEngineFragmentBuilder transparencyMode(TransparencyMode transparencyMode) {
            this.transparencyMode = transparencyMode;
            return this;
        }

        protected Bundle createArgs() {
            Bundle args = new Bundle();
            args.putString(ARG_CACHED_ENGINE_ID, engineId);
            args.putBoolean(ARG_DESTROY_ENGINE_WITH_FRAGMENT, destroyEngineWithFragment);
            args.putString(ARG_FLUTTERVIEW_TRANSPARENCY_MODE, transparencyMode.name());
            return args;
        }

        public <T extends FlutterFragment> T build() {
            return instantiate(fragmentClass, createArgs());
        }
    }
}
