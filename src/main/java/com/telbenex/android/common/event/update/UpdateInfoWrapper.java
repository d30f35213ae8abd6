/*
 * Carries one UpdateInfo reference, set at construction and returned by getInfo, with no behavior
 * of its own.
 */
package com.telbenex.android.common.event.update;

import com.telbenex.android.common.entity.update.UpdateInfo;

/**
 * Wrapper for update info
 */

public class UpdateInfoWrapper {

    public UpdateInfoWrapper(UpdateInfo info) {
        this.info = info;
    }

    private UpdateInfo info;

    public UpdateInfo getInfo() {
        return info;
    }
}
