package com.telbenex.mjembed;

import io.flutter.embedding.engine.plugins.a_2;
import io.flutter.plugin.a.l;

/**
 * All three hooks are empty, so attaching this class sets up no channels.
 */
public class MjembedPlugin implements a_2 {


  @Override
  public void onAttachedToEngine(b_2 flutterPluginBinding) {

  }

  @Override
  public void onDetachedFromEngine(b_2 binding) {

  }

  public static void registerWith(l.c_2 registrar) {
  }

}
