package com.galnemex.shareCar;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
  /**
   * Permission name declared by the app. It must match its declaration in the manifest.
   */
  public static final class permission {
    public static final String shareCar="getui.permission.GetuiService.shareCar";
  }
}
