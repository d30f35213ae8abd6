package com.telbenex.android.base.ui;

import android.content.Context;
import android.widget.Toast;

import com.telbenex.android.base.ui.expand.FragmentExpander;

/**
 * Toasts for a fragment, shown while it is attached; a new toast replaces the one still showing.
 */
class FragmentExpanderImpl implements FragmentExpander {

    private final BaseFragment fragment;
    private Toast toast;

    FragmentExpanderImpl(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void showToast(CharSequence text) {
        Context context = fragment.getContext();
        if (context == null) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.show();
    }

    @Override
    public void showToast(int resId) {
        Context context = fragment.getContext();
        if (context != null) {
            showToast(context.getText(resId));
        }
    }
}
