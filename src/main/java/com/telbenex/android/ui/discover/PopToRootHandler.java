package com.telbenex.android.ui.discover;

/**
 * Implemented by screens that can unwind nested navigation back to their first screen.
 */
public interface PopToRootHandler {
  /**
   * 触发pop to root
   */
  void popToRoot();
}
