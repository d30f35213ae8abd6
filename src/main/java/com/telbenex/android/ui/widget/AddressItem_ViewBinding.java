/*
 * Binds an AddressItem's views: the constructor finds four required views by id, casts them into
 * the target's fields and routes clicks on the edit view to onClickEdit through a debouncing
 * listener. unbind reverses this, clearing the fields and the listener.
 */
package com.telbenex.android.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class AddressItem_ViewBinding implements Unbinder {
    private AddressItem target;

    /**
     * Kept so that unbind can detach the click listener from the same view it was set on.
     */
    private View editView;

    public AddressItem_ViewBinding(final AddressItem target, View source) {
        this.target = target;

        View view;
        // The description string names the field in the error raised when the id is missing or the
        // view has the wrong type.
        target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.address_name, "field 'mNameTextView'", TextView.class);
        target.mNumberTextView = Utils.findRequiredViewAsType(source, R.id.address_number, "field 'mNumberTextView'", TextView.class);
        target.mDetailTextView = Utils.findRequiredViewAsType(source, R.id.address_detail, "field 'mDetailTextView'", TextView.class);
        target.mIsSelectedView = Utils.findRequiredViewAsType(source, R.id.is_selected, "field 'mIsSelectedView'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.address_edit, "method 'onClickEdit'");
        editView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEdit();
            }
        });
    }

    @Override
    public void unbind() {
        AddressItem target = this.target;
        // A second unbind finds target null and throws, so each binding can be cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNameTextView = null;
        target.mNumberTextView = null;
        target.mDetailTextView = null;
        target.mIsSelectedView = null;

        editView.setOnClickListener(null);
        editView = null;
    }
}
