/*
 * Fragment counterpart of MuffinFlutterActivity. It hosts a named Flutter page whose engine comes
 * from a MuffinDelegate. onAttach reads "pageName" and "arguments" from the fragment's arguments
 * bundle, which Builder.createArgs writes. It then builds the delegate through the overridable
 * createDelegate, lets a host activity that implements MuffinHost register channels, and attaches
 * the delegate before super.onAttach asks provideFlutterEngine for the engine. onDetach detaches
 * the delegate before the fragment's own detach.
 */
package com.telbenex.muffin;

import android.content.Context;
import android.os.Bundle;

import com.telbenex.muffin.delegate.MuffinDelegate;
import com.telbenex.muffin.delegate.MuffinDelegateImpl;
import com.telbenex.muffin.delegate.MuffinHost;

import io.flutter.embedding.android.FlutterFragment;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MuffinFlutterFragment extends FlutterFragment {

    private MuffinDelegate delegate;

    @Override
    public void onAttach(Context context) {

        // With no arguments bundle, this returns before super.onAttach, and delegate stays null.
        if (getArguments() == null) {
            return;
        }

        String pageName = getArguments().getString("pageName");
        if (pageName == null) {
            throw new RuntimeException("FlutterFragment mast has 'pageName'");
        }

        // The delegate is set up before super.onAttach because provideFlutterEngine(Context) returns its engine.
        delegate = createDelegate(getArguments().getString("pageName"), (Map<String, Object>)getArguments().getSerializable("arguments"));

        // Channels are registered only when the hosting context implements MuffinHost.
        if (context instanceof MuffinHost) {
            ((MuffinHost) context).registerChannels(delegate.getFlutterEngine().getDartExecutor().getBinaryMessenger());
        }

        delegate.attach();

        super.onAttach(context);
    }

    /**
     * Protected so that subclasses can supply a different delegate. The owning activity is used as
     * the context, and a null map selects the constructor without arguments.
     */
    protected MuffinDelegate createDelegate(String pageName, Map<String, Object> arguments) {

        if (arguments == null) {
            return new MuffinDelegateImpl(getActivity(), pageName);
        } else {
            return new MuffinDelegateImpl(getActivity(), pageName, arguments);
        }
    }


    @Override
    public void onDetach() {

        delegate.detach();
        super.onDetach();
    }

    public MuffinDelegate getDelegate() {
        return delegate;
    }

    @Override
    public io.flutter.embedding.engine.FlutterEngine provideFlutterEngine(Context context) {
        return delegate.getFlutterEngine();
    }

    /**
     * With this builder, pageName defaults to "/" and arguments to an empty HashMap, so
     * createDelegate receives a non-null map unless arguments(null) was set.
     */
    public static class Builder extends FlutterFragment.NewEngineFragmentBuilder {

        private String pageName = "/";
        private Map<String, Object> arguments = new HashMap<>();

        public Builder(Class<? extends FlutterFragment> fragmentClass) {
            super(fragmentClass);
        }

        public Builder pageName(String pageName) {
            this.pageName = pageName;
            return this;
        }

        public Builder arguments(Map<String, Object> arguments) {
            this.arguments = arguments;
            return this;
        }

        @Override
        protected Bundle createArgs() {
            Bundle bundle = super.createArgs();
            bundle.putString("pageName", pageName);
            // The map is cast to Serializable, so a map type that does not implement it throws
            // ClassCastException here.
            bundle.putSerializable("arguments", (Serializable) arguments);
            return bundle;
        }
    }

}
