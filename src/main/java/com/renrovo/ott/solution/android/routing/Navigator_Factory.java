/*
 * Supplies Navigator instances to dependency injection through one shared factory object.
 */
package com.renrovo.ott.solution.android.routing;

import dagger.internal.Factory;

/**
 * One shared stateless factory; every get() builds a new Navigator.
 */
public final class Navigator_Factory implements Factory<Navigator> {
  private static final Navigator_Factory INSTANCE = new Navigator_Factory();

  @Override
  public Navigator get() {
    return new Navigator();
  }

  /**
   * Always returns the same shared INSTANCE.
   */
  public static Factory<Navigator> create() {
    return INSTANCE;
  }
}
