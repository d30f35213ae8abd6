/*
 * Binds the seven views that PushSettingActivity uses: it looks up each id in the source view,
 * casts it to the type of its field, and nulls those fields again in unbind. No listeners are
 * attached here, because the activity registers its own in onCreate.
 */
package com.telbenex.android.ui.profile;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.telbenex.android.R;

public class PushSettingActivity_ViewBinding implements Unbinder {

    /**
     * Set from construction until unbind; its null value marks the bindings as released.
     */
    private PushSettingActivity target;

    /**
     * findRequiredViewAsType throws if an id is missing or of the wrong class and names the field
     * in its message, so a mismatched layout fails at bind time.
     */
    public PushSettingActivity_ViewBinding(final PushSettingActivity target, View source) {
        this.target = target;

        target.mP2pSb = Utils.findRequiredViewAsType(source, R.id.sb_p2p, "field 'mP2pSb'", SwitchButton.class);
        target.mNoticeSb = Utils.findRequiredViewAsType(source, R.id.sb_notice, "field 'mNoticeSb'", SwitchButton.class);
        target.mCommissionSb = Utils.findRequiredViewAsType(source, R.id.sb_commission, "field 'mCommissionSb'", SwitchButton.class);
        target.mBannerSb = Utils.findRequiredViewAsType(source, R.id.sb_banner_warn, "field 'mBannerSb'", SwitchButton.class);
        target.contentSb = Utils.findRequiredViewAsType(source, R.id.sb_content, "field 'contentSb'", SwitchButton.class);
        target.mContentTextView = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContentTextView'", TextView.class);
        target.systemPushSb = Utils.findRequiredViewAsType(source, R.id.system_push, "field 'systemPushSb'", SwitchButton.class);
    }

    @Override
    public void unbind() {
        PushSettingActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mP2pSb = null;
        target.mNoticeSb = null;
        target.mCommissionSb = null;
        target.mBannerSb = null;
        target.contentSb = null;
        target.mContentTextView = null;
        target.systemPushSb = null;
    }
}
