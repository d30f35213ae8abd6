package com.telbenex.android.flutter.activity;

import com.telbenex.android.flutter.bridge.EngineEvent;

public interface FlutterEventListener {
    /**
     * Handle event notified by flutter engine.
     * @param event the event sent from flutter
     * @return true if the event is handled, false otherwise.
     */
    boolean handleEvent(EngineEvent event);
}
