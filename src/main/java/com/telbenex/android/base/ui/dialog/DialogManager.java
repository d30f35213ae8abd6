package com.telbenex.android.base.ui.dialog;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide queue of dialogs that wait for a screen to show them (login and agreement prompts).
 * Dialogs come out by priority, highest first, and in the order they were queued among equal
 * priorities. The target activity is the screen that shows them, one per turn.
 */
public final class DialogManager {

    private static final DialogManager INSTANCE = new DialogManager();

    private final List<BaseAuthDialog> dialogs = new ArrayList<>();
    private Class<? extends Activity> targetActivity;

    private DialogManager() {
    }

    public static DialogManager getInstance() {
        return INSTANCE;
    }

    public synchronized void enqueue(BaseAuthDialog dialog) {
        if (dialog == null) {
            return;
        }
        int index = dialogs.size();
        while (index > 0 && dialogs.get(index - 1).getPriority() < dialog.getPriority()) {
            index--;
        }
        dialogs.add(index, dialog);
    }

    public void add(BaseAuthDialog dialog) {
        enqueue(dialog);
    }

    /**
     * Takes the next dialog out of the queue; null when it is empty.
     */
    public synchronized BaseAuthDialog nextDialog() {
        return dialogs.isEmpty() ? null : dialogs.remove(0);
    }

    public synchronized int getDialogCount() {
        return dialogs.size();
    }

    public synchronized Class<? extends Activity> getTargetActivity() {
        return targetActivity;
    }

    public synchronized void setTargetActivity(Class<? extends Activity> targetActivity) {
        this.targetActivity = targetActivity;
    }

    /**
     * Empties the queue and forgets the target activity.
     */
    public synchronized void reset() {
        dialogs.clear();
        targetActivity = null;
    }
}
