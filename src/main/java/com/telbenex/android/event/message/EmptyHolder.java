/*
 * Declares a class with no fields or methods, so its instances carry no data.
 */
package com.telbenex.android.event.message;

public class EmptyHolder {
}
