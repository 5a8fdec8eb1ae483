/*
 * Holds the string constant for one custom permission named under this package.
 */
package com.dx.sdk;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.dx.sdk.permission.JPUSH_MESSAGE";
  }
}
