/*
 * Holds no state, so only its type carries meaning.
 */
package com.telbenex.android.common.event.general;

public class SearchStub {
    public SearchStub(){

    }
}
