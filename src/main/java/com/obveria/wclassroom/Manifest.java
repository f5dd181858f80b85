/*
 * Holds one custom permission name string as a compile-time constant.
 */
package com.obveria.wclassroom;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.obveria.wclassroom.permission.JPUSH_MESSAGE";
  }
}
