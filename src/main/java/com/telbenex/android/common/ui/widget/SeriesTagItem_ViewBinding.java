/*
 * Looks up the required style_name TextView for SeriesTagItem and clears it on unbind. A second
 * unbind does nothing because the target reference is cleared first.
 */
package com.telbenex.android.common.ui.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class SeriesTagItem_ViewBinding implements Unbinder {
    private SeriesTagItem mTarget;

    public SeriesTagItem_ViewBinding(SeriesTagItem target, View source) {
        this.mTarget = target;

        target.mStyleName = Utils.findRequiredViewAsType(source, R.id.style_name, "field 'mStyleName'", TextView.class);
    }

    @Override
    public void unbind() {
        SeriesTagItem target = this.mTarget;
        if (target == null) {
            return;
        }
        this.mTarget = null;

        target.mStyleName = null;
    }

}
