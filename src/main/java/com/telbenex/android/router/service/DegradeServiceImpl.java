/*
 * Router fallback for lost routes: when navigation finds no route, onLost shows a fixed error
 * toast.
 */
package com.telbenex.android.router.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.DegradeService;
import com.telbenex.android.R;
import com.telbenex.android.common.user.ErrorToast;

/**
 * @desc: 降级Service
 */
@Route(path = "/degrade/path")
public class DegradeServiceImpl implements DegradeService {

    @Override
    public void onLost(Context context, Postcard postcard) {
        // Only the toast happens: the postcard is not inspected and no other page is opened.
        ErrorToast.showMessageRes(R.string.app_redirect_err, ErrorToast.ToastType.ABNORMAL);
    }

    @Override
    public void init(Context context) {

    }

}
