package com.telbenex.android.aspect;

import android.util.Log;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;

/**
 * Lifecycle advice that woven screens call before their own onStart: it logs the screen that
 * starts.
 */
public class LifecycleAspect {

  private static final String TAG = "LifecycleAspect";

  private static LifecycleAspect instance;

  // Failure from creating the instance, reported on first access
  private static Throwable throwable;

  static {
    try {
      instance = new LifecycleAspect();
    } catch (Throwable t) {
      throwable = t;
    }
  }

  public static LifecycleAspect aspectOf() {
    if (instance == null) {
      throw new NoAspectBoundException("com.telbenex.android.aspect.LifecycleAspect", throwable);
    }
    return instance;
  }

  public static boolean hasAspect() {
    return instance != null;
  }

  public void beforeOnStart(JoinPoint joinPoint) {
    Object target = joinPoint.getTarget();
    Log.d(TAG, "onStart: " + (target == null ? joinPoint.getSignature().toShortString() : target.getClass().getName()));
  }
}
