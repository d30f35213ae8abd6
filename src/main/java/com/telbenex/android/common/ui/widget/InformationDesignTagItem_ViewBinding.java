/*
 * Assigns the tag name TextView of an InformationDesignTagItem by id. A missing view, or one of
 * another type, raises an error carrying the quoted field description.
 */
package com.telbenex.android.common.ui.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class InformationDesignTagItem_ViewBinding implements Unbinder {
    private InformationDesignTagItem target;

    public InformationDesignTagItem_ViewBinding(InformationDesignTagItem target, View source) {
        this.target = target;

        target.mTagNameTextView = Utils.findRequiredViewAsType(source, R.id.tagName, "field 'mTagNameTextView'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
