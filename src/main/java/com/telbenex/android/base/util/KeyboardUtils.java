/*
 * Helpers for the soft keyboard and clipboard. `assistActivity` attaches a global-layout listener
 * to the activity's first content child. On each change in visible window height, the listener
 * shrinks that child to the visible area when the keyboard takes more than a quarter of the root
 * view, and restores the height first laid out otherwise. No reference to the instance is
 * returned; the registered listener holds it. The static methods hide or show the input method and
 * copy text.
 */
package com.telbenex.android.base.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * @title 输入法工具类
 */
public final class KeyboardUtils {

    /**
     * Throws so that the only way to create an instance is the Activity constructor, through
     * `assistActivity`.
     */
    private KeyboardUtils() {
        throw new AssertionError();
    }

    private View contentView;

    private FrameLayout.LayoutParams contentParams;

    /**
     * Lets the first layout pass record `originalHeight`, which is restored whenever the keyboard
     * is judged hidden.
     */
    private boolean isFirstLayout = true;

    private int originalHeight;

    /**
     * Starts at 0, so the first layout pass always runs a resize check.
     */
    private int lastVisibleHeight;

    private int statusBarHeight;

    private KeyboardUtils(Activity activity) {
        statusBarHeight = DensityUtils.getStatusBarHeight(activity);

        // The activity's content view must already be set; otherwise `getChildAt(0)` returns null
        // and this line throws.
        contentView = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isFirstLayout) {
                    originalHeight = contentView.getHeight();
                    isFirstLayout = false;
                }
                possiblyResizeChildOfContent();
            }
        });
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    public static void assistActivity(Activity activity) {
        new KeyboardUtils(activity);
    }

    private void possiblyResizeChildOfContent() {
        int usableHeight = computeVisibleHeight();
        if (usableHeight != lastVisibleHeight) {
            int rootViewHeight = contentView.getRootView().getHeight();
            // Root 2000, visible 1200: keyboard 800 > 2000/4 = 500, so the height becomes 1200,
            // plus the status bar on KitKat and later. Visible 1900: keyboard 100 ≤ 500, so
            // `originalHeight` is restored.
            int keyboardHeight = rootViewHeight - usableHeight;
            // Algebraically this equals `usableHeight`.
            int heightDifference = rootViewHeight - keyboardHeight;

            if (keyboardHeight > rootViewHeight / 4) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    contentParams.height = heightDifference + statusBarHeight;
                } else {
                    contentParams.height = heightDifference;
                }
            } else {
                contentParams.height = originalHeight;
            }
            // Recording the handled height makes the layout pass triggered by `requestLayout` skip
            // the resize instead of repeating it.
            contentView.requestLayout();
            lastVisibleHeight = usableHeight;
        }
    }

    private int computeVisibleHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }

    /**
     * 隐藏输入法
     */
    public static void hideKeyboard(Activity activity) {
        // `peekDecorView` does not create the decor. A window without one yet is left untouched.
        View view = activity.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 隐藏输入法
     */
    public static void hideSoftInput(Context ctx, EditText v) {
        // Focus is cleared first, so the field does not keep focus after the keyboard hides.
        v.clearFocus();
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(ctx.INPUT_METHOD_SERVICE);
        // 隐藏输入法
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * 显示输入法
     */
    public static void showSoftInput(Context context, EditText editText) {
        // `requestFocus` fails on a view that is not focusable, so focusability is enabled before
        // it.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(editText, 0);
    }

    /**
     * copy文字到剪贴板
     */
    public static void copyToClipboard(Context ctx, String text) {
        ClipboardManager cbm = (ClipboardManager) ctx.getSystemService(ctx.CLIPBOARD_SERVICE);
        // "label" is only the clip's description label; the copied text is `text` as plain text.
        cbm.setPrimaryClip(ClipData.newPlainText("label", text));
    }
}
