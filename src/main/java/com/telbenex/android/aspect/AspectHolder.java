package com.telbenex.android.aspect;

public class AspectHolder {

  static {
    try {
      init();
    } catch (Throwable t) {
      throwable = t;
    }
  }

  public static AspectHolder instance;

  // Failure from creating the instance, reported on first access
  private static Throwable throwable;

  private static void init() {
    instance = new AspectHolder();
  }


  /**
   * The instance is built in the static initializer. A failure there is kept and rethrown here,
   * wrapped, instead of failing class loading.
   */
  public static AspectHolder getInstance() {
    if (instance == null) {
      throw new org.aspectj.lang.NoAspectBoundException("com.telbenex.android.aop.LoginAspect", throwable);
    }
    return instance;
  }

  /**
   * The name the woven code calls; the same instance as getInstance.
   */
  public static AspectHolder aspectOf() {
    return getInstance();
  }

}
