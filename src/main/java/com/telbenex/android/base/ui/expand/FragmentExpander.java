package com.telbenex.android.base.ui.expand;

/**
 * What a base fragment offers its screens besides the fragment itself.
 */
public interface FragmentExpander {

    void showToast(CharSequence text);

    void showToast(int resId);
}
