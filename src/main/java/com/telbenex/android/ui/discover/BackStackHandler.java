/*
 * One-method callback through which other code asks its implementer to pop a fragment.
 */
package com.telbenex.android.ui.discover;

public interface BackStackHandler {

    void popFragment();
}
