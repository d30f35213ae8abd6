/*
 * Fetches the push-notification settings and copies four switches from the response into
 * UserPrefs. It exposes no LiveData, so screens read the stored preferences rather than this view
 * model.
 */
package com.telbenex.android.ui.profile.viewmodel;

import com.telbenex.android.api.PushSettingApi;
import com.telbenex.android.base.ui.mvvm.viewmodel.BaseViewModel;
import com.telbenex.android.common.entity.resp.PushSettingResp;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.util.UserPrefs;

public class PushSettingViewModel extends BaseViewModel {

    public void loadPushSettings() {
        subscribe(ServiceProvider.getDefaultClient().create(PushSettingApi.class)
                .getPushSettings(), new ErrorHandlingObserver<PushSettingResp>() {
                    @Override
                    public void onSuccess(PushSettingResp resp) {
                        UserPrefs.setBannerSwitch(resp.isBanner());
                        UserPrefs.setCommissionSwitch(resp.isCommission());
                        // The response's letter flag is stored as the P2P switch.
                        UserPrefs.setP2pSwitch(resp.isLetter());
                        UserPrefs.setNoticeSwitch(resp.isNotice());
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }
}
