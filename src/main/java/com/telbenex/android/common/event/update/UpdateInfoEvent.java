/*
 * Carries one UpdateInfo, set at construction and returned unchanged by getUpdateInfo, with no
 * other state.
 */
package com.telbenex.android.common.event.update;

import com.telbenex.android.common.entity.update.UpdateInfo;

public class UpdateInfoEvent {

    private UpdateInfo updateInfo;

    public UpdateInfoEvent(UpdateInfo updateInfo) {
        this.updateInfo = updateInfo;
    }

    public UpdateInfo getUpdateInfo() {
        return updateInfo;
    }

}
