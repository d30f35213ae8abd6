/*
 * Callback that receives the result of an account binding check, with its message.
 */
package com.telbenex.android.ui.product.share;

interface BindResultListener {
    void isBind(boolean isBind, String msg);
}
