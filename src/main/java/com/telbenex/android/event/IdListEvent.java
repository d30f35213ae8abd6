/*
 * Holds a list of long ids passed in at construction.
 */
package com.telbenex.android.event;

import java.util.List;

public class IdListEvent {

    private List<Long> ids;

    public IdListEvent(List<Long> ids) {
        this.ids = ids;
    }
}
