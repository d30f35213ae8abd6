/*
 * Empty class with no members; only its type carries meaning.
 */
package com.telbenex.android.common.event.misc;

public class MiscEvent {

}
