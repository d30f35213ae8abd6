package com.telbenex.android.common.ui.titlebar;

/**
 * Selects which title bar a screen uses; the values carry no data.
 */
public enum TitleBarStyle {
    /**
     * 待中间的 TitleBar
     */
    NORMAL,
    /**
     * 折叠的 TitleBar
     */
    COLLAPSING,
    /**
     * 透明背景的 TitleBar
     */
    TRANSPARENT,
    /**
     * 不使用默认 TitleBar，使用自定义
     */
    NONE,
    /**
     * 自定义 TitleBar
     */
    CUSTOM
}
