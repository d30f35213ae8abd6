/*
 * ARouter calls onLost when no route matches a navigation. This service only shows an
 * abnormal-type toast with the app_redirect_err text, and its init does nothing.
 */
package com.telbenex.android.router.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.service.DegradeService;
import com.telbenex.android.R;
import com.telbenex.android.common.util.ToastUtils;

public class RouteDegradeService implements DegradeService {

    @Override
    public void onLost(Context context, Postcard postcard) {
        ToastUtils.showToast(R.string.app_redirect_err, ToastUtils.ToastType.ABNORMAL);
    }

    @Override
    public void init(Context context) {
    }
}
