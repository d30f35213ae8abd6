/*
 * A Flutter plugin entry point whose attach, detach and legacy registration hooks all have empty
 * bodies.
 */
package com.telbenex.mjembed;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.PluginRegistry;

public class MjembedPlugin implements FlutterPlugin {


  @Override
  public void onAttachedToEngine(FlutterPluginBinding flutterPluginBinding) {

  }

  @Override
  public void onDetachedFromEngine(FlutterPluginBinding binding) {

  }

  public static void registerWith(PluginRegistry.Registrar registrar) {
  }

}
