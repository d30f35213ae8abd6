package com.telbenex.android.base.ui.expand;

/**
 * What a base activity offers its screens besides the activity itself.
 */
public interface ActivityExpander {

    void showToast(CharSequence text);

    void showToast(int resId);
}
