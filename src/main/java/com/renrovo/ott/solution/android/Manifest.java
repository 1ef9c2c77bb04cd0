package com.renrovo.ott.solution.android;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    /**
     * The prefix equals APPLICATION_ID, so this name changes with the package.
     */
    public static final String C2D_MESSAGE="ptv.apps.foxsoccer2go.permission.C2D_MESSAGE";
  }
}
