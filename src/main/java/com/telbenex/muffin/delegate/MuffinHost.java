package com.telbenex.muffin.delegate;

import io.flutter.plugin.common.BinaryMessenger;

/**
 * An activity hosting a Flutter page. registerChannels is called with the page engine's messenger
 * before the page is shown.
 */
public interface MuffinHost {

    MuffinDelegate getFlutterDelegate();

    void registerChannels(BinaryMessenger messenger);
}
