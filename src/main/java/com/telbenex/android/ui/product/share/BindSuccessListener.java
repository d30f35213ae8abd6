/*
 * Callback run once the account is bound, either directly or after authorization.
 */
package com.telbenex.android.ui.product.share;

// 授权结果回调
public interface BindSuccessListener {
    void hasBind();
}
