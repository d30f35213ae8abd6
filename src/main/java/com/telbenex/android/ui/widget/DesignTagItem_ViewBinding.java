/*
 * Binds the single tag-name TextView of a DesignTagItem, failing during construction if the layout
 * lacks it, and clears that field again in unbind().
 */
package com.telbenex.android.ui.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class DesignTagItem_ViewBinding implements Unbinder {

    private DesignTagItem target;

    public DesignTagItem_ViewBinding(DesignTagItem target, View source) {
        this.target = target;

        target.mDesignTagNameText = Utils.findRequiredViewAsType(source, R.id.design_tag_name_text_view, "field 'mDesignTagNameText'", TextView.class);
    }

    /**
     * No listeners are installed, so unbinding only drops the stored view reference.
     */
    @CallSuper
    @Override
    public void unbind() {
        DesignTagItem target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mDesignTagNameText = null;
    }
}
