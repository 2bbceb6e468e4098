package com.ixdavio;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    /**
     * Must match the permission name declared in the manifest.
     */
    public static final String JPUSH_MESSAGE = "com.velsato.permission.JPUSH_MESSAGE";
  }
}
