package com.telbenex.muffin;

import android.os.Build;

import io.flutter.plugin.a.i;
import io.flutter.plugin.a.j;

public class MuffinPlugin implements io.flutter.embedding.engine.plugins.a_2, j.c_2 {

  private j channel;

  @Override
  public void a(io.flutter.embedding.engine.plugins.a_2.b_2 flutterPluginBinding) {
    // The channel name "muffin" must match the name used on the Dart side.
    channel = new j(flutterPluginBinding.b(), "muffin");
    channel.a(this);
  }

  @Override
  public void onMethodCall(i call, j.d_2 result) {
    // Only getPlatformVersion is answered, with "Android " followed by the OS release string.
    if (call.a.equals("getPlatformVersion")) {
      result.a("Android " + Build.VERSION.RELEASE);
    } else {
      result.a();
    }
  }

  @Override
  public void b(io.flutter.embedding.engine.plugins.a_2.b_2 binding) {
    // Removes the call handler so that no calls are delivered after the binding is gone.
    channel.a(null);
  }
}
