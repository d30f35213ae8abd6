/*
 * Declares what a screen's title bar offers callers: title text and its color, plus left and right
 * icon buttons with click handlers and visibility.
 */
package com.telbenex.android.common.ui.titlebar;

import android.view.View;

import androidx.annotation.DrawableRes;

public interface TitleBarApi {

    void setTitleBarTextColor(int color);

    void setTitleBarText(CharSequence text);

    /**
     * Takes a resource id in place of the CharSequence overload above.
     */
    void setTitleBarText(int resId);

    void setTitleBarLeftButton(@DrawableRes int iconRes, View.OnClickListener listener);

    void setTitleBarRightButton(@DrawableRes int iconRes, View.OnClickListener listener);

    void setTitleBarLeftButtonVisible(boolean visible);

    void setTitleBarRightButtonVisible(boolean visible);

    void setTitleBarRightButtonDrawable(@DrawableRes int iconRes);
}
