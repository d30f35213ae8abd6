package com.telbenex.muffin.provider;

import java.beans.PropertyChangeListener;
import java.util.HashMap;

/**
 * State the native side shares with Flutter under a key (for example "AppBaseInfo"). toMap gives
 * the current values, fromMap takes values set from the Flutter side, and property changes are
 * pushed to Flutter by MuffinManager.
 */
public interface InfoProvider {

    String getKey();

    HashMap<String, Object> toMap();

    void fromMap(HashMap<String, Object> map);

    void addPropertyChangeListener(PropertyChangeListener changeListener);

    void removePropertyChangeListener(PropertyChangeListener changeListener);
}
