/*
 * Has no fields, so an instance tells its receiver nothing beyond its type.
 */
package com.telbenex.android.common.event.count;

/**
 * 配对标记
 */

public class PairMarker {


    public PairMarker(){

    }
}
