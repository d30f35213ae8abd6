package com.telbenex.android.base.ui.dialog;

import androidx.fragment.app.FragmentManager;

/**
 * A dialog waiting in DialogManager's queue: it holds what the dialog needs and shows it when
 * its turn comes. A higher priority is shown earlier.
 */
public abstract class BaseAuthDialog<T> {

    /** what the dialog shows */
    protected final T data;
    /** the same object, for dialogs built from a config */
    protected final T config;

    public BaseAuthDialog(T data) {
        this.data = data;
        this.config = data;
    }

    public abstract void show(FragmentManager fragmentManager);

    /**
     * Identifies the kind of dialog; 0 unless given.
     */
    public int getCode() {
        return 0;
    }

    /**
     * Place in the queue; the code unless given.
     */
    public int getPriority() {
        return getCode();
    }

    /**
     * Width as a percentage of the screen; 0 leaves the dialog's own width.
     */
    public int getWidthPercent() {
        return 0;
    }
}
