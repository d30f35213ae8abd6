package com.telbenex.android.base.ui.dialog;

import androidx.fragment.app.FragmentManager;

/**
 * Queued dialog built from parameters: its type is its priority in the queue and display shows
 * it.
 */
public abstract class PendingDialog<T> extends BaseAuthDialog<T> {

    /** the same object as data */
    protected final T params;

    public PendingDialog(T params) {
        super(params);
        this.params = params;
    }

    @Override
    public void show(FragmentManager fragmentManager) {
        display(fragmentManager);
    }

    public void display(FragmentManager manager) {
    }

    public int getType() {
        return 0;
    }

    /**
     * Height in pixels; 0 leaves the dialog's own height.
     */
    public int getHeight() {
        return 0;
    }

    @Override
    public int getPriority() {
        return getType();
    }
}
