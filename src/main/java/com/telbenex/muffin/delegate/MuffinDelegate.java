package com.telbenex.muffin.delegate;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * The engine side of one hosted Flutter page.
 */
public interface MuffinDelegate {

    FlutterEngine getFlutterEngine();

    void attach();

    void detach();

    void onSheetHidden();

    void onBackPressed();
}
