/*
 * Names the server behavior an event is logged under; NONE carries null, which makes TrackEvents
 * build the name from the event key.
 */
package com.telbenex.android.common.track;

public enum BehaviorType {
    CLICK("telbenexAppClick"),
    NONE
    ;

    BehaviorType(){
        this(null);
    }
    private final String behavior;

    BehaviorType(String behavior){
        this.behavior = behavior;
    }

    public final String getBehavior(){
        return behavior;
    }
}
