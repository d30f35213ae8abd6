/*
 * Lets nested discover screens ask their host to go back to its root screen: popToRoot looks up a
 * handler and forwards the call to it, and the view is made clickable so touches stop at this
 * fragment.
 */
package com.telbenex.android.ui.home;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.telbenex.android.common.ui.CommonFragment;
import com.telbenex.android.ui.discover.PopToRootHandler;

/**
 * Passes pop-to-root requests up to whichever host implements PopToRootHandler.
 */
public class BaseDiscoverFragment extends CommonFragment implements PopToRootHandler {
    /**
     * The host activity is chosen over the parent fragment when both implement the interface.
     * Because this class implements it too, a parent of this type forwards the request further up.
     * When neither qualifies, null is returned and popToRoot does nothing.
     */
    public PopToRootHandler getDiscoverCallback() {
        final FragmentActivity activity = getActivity();
        final Fragment parentFragment = getParentFragment();
        if (activity != null && activity instanceof PopToRootHandler) {
            return (PopToRootHandler) activity;
        }

        if (parentFragment != null && parentFragment instanceof PopToRootHandler) {
            return (PopToRootHandler) parentFragment;
        }

        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A clickable root consumes taps that hit no child, so they do not reach fragments layered
        // underneath.
        view.setClickable(true);
    }

    @Override
    public void popToRoot() {
        if (getDiscoverCallback() != null) {
            getDiscoverCallback().popToRoot();
        }
    }
}
