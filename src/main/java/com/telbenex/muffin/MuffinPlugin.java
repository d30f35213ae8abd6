/*
 * Flutter plugin for the "muffin" method channel. It creates the channel on attach and removes its
 * handler on detach. It answers getPlatformVersion itself and hands every other call to
 * MuffinManager.
 */
package com.telbenex.muffin;

import android.os.Build;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class MuffinPlugin implements io.flutter.embedding.engine.plugins.FlutterPlugin, MethodChannel.MethodCallHandler {

  private MethodChannel channel;

  @Override
  public void onAttachedToEngine(io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
    channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "muffin");
    channel.setMethodCallHandler(this);
  }

  @Override
  public void onMethodCall(MethodCall call, MethodChannel.Result result) {
    // getPlatformVersion is answered with "Android " followed by the OS release string; the
    // info-provider and url calls go to MuffinManager.
    if (call.method.equals("getPlatformVersion")) {
      result.success("Android " + Build.VERSION.RELEASE);
    } else if (!MuffinManager.getInstance().onMethodCall(call, result)) {
      // A false return from MuffinManager means no handler took the call, so Flutter receives
      // notImplemented.
      result.notImplemented();
    }
  }

  @Override
  public void onDetachedFromEngine(io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding binding) {
    // Only the handler is cleared; the channel field keeps its reference until the next attach
    // replaces it.
    channel.setMethodCallHandler(null);
  }
}
