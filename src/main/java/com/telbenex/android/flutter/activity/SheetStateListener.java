package com.telbenex.android.flutter.activity;

import d.k;

/**
 * BottomSheet 状态监听
 */
@k
public interface SheetStateListener {

    void onSheetHidden();

    void onSheetExpanded();
}
