/*
 * Callbacks for when a bottom sheet becomes hidden or expanded.
 */
package com.telbenex.android.flutter.activity;

/**
 * BottomSheet 状态监听
 */
public interface SheetStateListener {

    void onSheetHidden();

    void onSheetExpanded();
}
