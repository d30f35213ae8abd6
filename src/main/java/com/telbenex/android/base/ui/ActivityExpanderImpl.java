package com.telbenex.android.base.ui;

import android.content.Context;
import android.widget.Toast;

import com.telbenex.android.base.ui.expand.ActivityExpander;

/**
 * Toasts for an activity; a new toast replaces the one still showing.
 */
class ActivityExpanderImpl implements ActivityExpander {

    private final Context context;
    private Toast toast;

    ActivityExpanderImpl(Context context) {
        this.context = context;
    }

    @Override
    public void showToast(CharSequence text) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.show();
    }

    @Override
    public void showToast(int resId) {
        showToast(context.getText(resId));
    }
}
