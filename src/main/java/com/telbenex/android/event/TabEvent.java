/*
 * Holds an int tab value exposed read-only through getTab.
 */
package com.telbenex.android.event;

public class TabEvent {

    private int tab;


    public int getTab() {
        return tab;
    }
}
