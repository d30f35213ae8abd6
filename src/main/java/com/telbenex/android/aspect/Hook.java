package com.telbenex.android.aspect;

import java.util.Objects;

/**
 * One hooked framework call, named by its class and method. Two hooks are equal when they name the
 * same call, so a hook can be looked up with a new instance of the same names.
 */
public class Hook {

  /**
   * Supplies the value returned in place of the hooked call.
   */
  public interface Handler {
    Object handle();
  }

  public final String className;
  public final String methodName;
  public final Handler handler;

  public Hook(String className, String methodName, Handler handler) {
    this.className = className;
    this.methodName = methodName;
    this.handler = handler;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof Hook)) {
      return false;
    }
    Hook hook = (Hook) o;
    return Objects.equals(className, hook.className) && Objects.equals(methodName, hook.methodName);
  }

  @Override
  public int hashCode() {
    return Objects.hash(className, methodName);
  }
}
