/*
 * Connects the fragment's session list field to the view with id list, and fails at bind time if
 * that view is missing or of another type. unbind clears the field, and a second call throws
 * because the target is already cleared.
 */
package com.telbenex.android.ui.message;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;

public class ChatFragment_ViewBinding implements Unbinder {

    private ChatFragment target;

    public ChatFragment_ViewBinding(ChatFragment target, View source) {
        this.target = target;
        target.mSessionListRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mSessionListRecyclerView'", WrapperRecyclerView.class);
    }

    @Override
    public void unbind() {
        ChatFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first, so any repeat call to unbind fails at the check above.
        this.target = null;
        target.mSessionListRecyclerView = null;
    }
}
