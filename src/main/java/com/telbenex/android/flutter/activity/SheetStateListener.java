package com.telbenex.android.flutter.activity;

import kotlin.Metadata;

/**
 * BottomSheet 状态监听
 */
@Metadata
public interface SheetStateListener {

    void onSheetHidden();

    void onSheetExpanded();
}
