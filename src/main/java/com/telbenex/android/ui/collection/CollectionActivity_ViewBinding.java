/*
 * Ties a CollectionActivity's collapsing toolbar to its mAppBar field when built, and clears that
 * field on unbind, which may run only once per binding.
 */
package com.telbenex.android.ui.collection;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.telbenex.android.R;

public class CollectionActivity_ViewBinding implements Unbinder {
    private CollectionActivity target;

    public CollectionActivity_ViewBinding(CollectionActivity target, View source) {
        this.target = target;

        // The view is looked up by id under source, and the description string names the field in
        // the error Butter Knife raises if the view is missing.
        target.mAppBar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'mAppBar'", CollapsingToolbarLayout.class);
    }

    @Override
    public void unbind() {
        CollectionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes any later unbind call fail the check above.
        this.target = null;

        target.mAppBar = null;
    }
}
