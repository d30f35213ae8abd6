package com.telbenex.android.base.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import org.junit.After;
import org.junit.Test;

/**
 * Checks the order in which DialogManager.nextDialog hands out queued dialogs, and that reset
 * clears its state. DialogManager is a singleton, so tearDown resets it after every test to keep
 * one test's queue and target activity out of the next. The dialogs have an empty show and a fixed
 * priority, so only the queue order is under test.
 */
public class DialogManagerTest {

    /**
     * An anonymous dialog whose show does nothing, so queuing needs no fragment manager;
     * getPriority returns the value passed in.
     */
    private static BaseAuthDialog<String> dialog(String name, int priority) {
        return new BaseAuthDialog<String>(name) {
            @Override
            public void show(FragmentManager fragmentManager) {
            }

            @Override
            public int getPriority() {
                return priority;
            }
        };
    }

    @After
    public void tearDown() {
        DialogManager.getInstance().reset();
    }

    @Test
    public void dialogsComeOutOneAtATimeByPriorityThenInQueueOrder() {
        DialogManager manager = DialogManager.getInstance();
        BaseAuthDialog<String> first = dialog("first", 0);
        BaseAuthDialog<String> second = dialog("second", 0);
        // The priority-98 dialog comes out first even though it is queued last. The two priority-0
        // dialogs come out in the order they went in, whether they were queued by enqueue or by
        // add.
        BaseAuthDialog<String> urgent = dialog("urgent", 98);
        manager.enqueue(first);
        manager.add(second);
        manager.enqueue(urgent);

        assertEquals(3, manager.getDialogCount());
        assertSame(urgent, manager.nextDialog());
        assertSame(first, manager.nextDialog());
        assertSame(second, manager.nextDialog());
        assertNull(manager.nextDialog());
    }

    @Test
    public void pendingDialogsQueueByTheirType() {
        DialogManager manager = DialogManager.getInstance();
        BaseAuthDialog<String> plain = dialog("plain", 0);
        // A pending dialog of type 5 is taken out ahead of the plain dialog queued before it.
        PendingDialog<String> typed = new PendingDialog<String>("typed") {
            @Override
            public int getType() {
                return 5;
            }
        };
        manager.enqueue(plain);
        manager.enqueue(typed);
        assertSame(typed, manager.nextDialog());
        assertSame(plain, manager.nextDialog());
    }

    @Test
    public void resetEmptiesTheQueueAndForgetsTheTarget() {
        DialogManager manager = DialogManager.getInstance();
        manager.enqueue(dialog("a", 1));
        manager.setTargetActivity(Activity.class);
        manager.reset();
        assertEquals(0, manager.getDialogCount());
        assertNull(manager.getTargetActivity());
    }
}
