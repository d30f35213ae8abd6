/*
 * Attaches the one click handler of SignOutActivity: the constructor finds the contact-service
 * view under the root and forwards debounced taps to contactService. unbind detaches that listener
 * once and throws on a second call.
 */
package com.telbenex.android.ui.profile;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class SignOutActivity_ViewBinding implements Unbinder {
    private SignOutActivity target;

    private View viewContactService;

    /**
     * The lookup fails if the contact_service id is absent from the root view.
     */
    public SignOutActivity_ViewBinding(final SignOutActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.contact_service, "method 'contactService'");

        viewContactService = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.contactService();
            }
        });
    }

    @Override
    public void unbind() {
        SignOutActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so any later call is rejected by the null check above.
        this.target = null;


        // The activity has no bound fields, so only the listener, which captures the activity,
        // needs removing.
        viewContactService.setOnClickListener(null);
        viewContactService = null;
    }
}
