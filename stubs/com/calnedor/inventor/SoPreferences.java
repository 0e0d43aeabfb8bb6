package com.calnedor.inventor;

/**
 * Stand-in for the 3D toolkit's preference store, which can't be had here: a preference is the
 * system property of that name, else the default.
 */
public final class SoPreferences {
  private SoPreferences() {}

  public static int getInteger(String name, int defaultValue) {
    return Integer.getInteger(name, defaultValue);
  }

  public static boolean getBoolean(String name, boolean defaultValue) {
    String value = name == null || name.isEmpty() ? null : System.getProperty(name);
    return value == null ? defaultValue : Boolean.parseBoolean(value);
  }
}
