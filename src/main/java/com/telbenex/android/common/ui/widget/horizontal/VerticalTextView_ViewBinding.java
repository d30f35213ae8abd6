/*
 * Connects VerticalTextView.mTextView to the R.id.text_view child found under source and clears it
 * on unbind. The constructor throws if that child is missing or not a TextView. unbind works once;
 * a second call finds target null and throws IllegalStateException.
 */
package com.telbenex.android.common.ui.widget.horizontal;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class VerticalTextView_ViewBinding implements Unbinder {
    private VerticalTextView target;

    public VerticalTextView_ViewBinding(VerticalTextView target, View source) {
        this.target = target;
        target.mTextView = Utils.findRequiredViewAsType(source, R.id.text_view, "field 'mTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        VerticalTextView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextView = null;
    }
}
