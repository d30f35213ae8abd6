/*
 * Fills the four child fields of an IntroItemView by id, and each lookup fails with its field
 * description if the view is missing or of another type. unbind clears the stored target first and
 * then the fields, so a second call throws IllegalStateException.
 */
package com.telbenex.android.ui.workspace;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class IntroItemView_ViewBinding implements Unbinder {
    private IntroItemView target;

    public IntroItemView_ViewBinding(IntroItemView target, View source) {
        this.target = target;

        target.iconView = Utils.findRequiredViewAsType(source, R.id.image, "field 'iconView'", ImageView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
        target.introView = Utils.findRequiredViewAsType(source, R.id.intro, "field 'introView'", TextView.class);
        target.moreView = Utils.findRequiredViewAsType(source, R.id.more, "field 'moreView'", ImageView.class);
    }

    @Override
    public void unbind() {
        IntroItemView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iconView = null;
        target.titleView = null;
        target.introView = null;
        target.moreView = null;
    }
}
