/*
 * Empty class declaring no members, so it adds no behavior.
 */
package com.telbenex.android.common.event.text;

public class TextEventBase {

}
