/*
 * Looks up the required style_name TextView for StyleTagItem and clears it on unbind. A second
 * unbind does nothing because the target reference is cleared first.
 */
package com.telbenex.android.common.ui.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class StyleTagItem_ViewBinding implements Unbinder {
    private StyleTagItem mTarget;

    public StyleTagItem_ViewBinding(StyleTagItem target, View source) {
        this.mTarget = target;

        target.mStyleName = Utils.findRequiredViewAsType(source, R.id.style_name, "field 'mStyleName'", TextView.class);
    }

    @Override
    public void unbind() {
        StyleTagItem target = this.mTarget;
        if (target == null) {
            return;
        }
        this.mTarget = null;

        target.mStyleName = null;
    }

}
