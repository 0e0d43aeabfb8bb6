package com.calnedor.meshvizxlm.internal;

public class StringUtils {
  /** Formats a number for the text dumps, whatever the default locale. */
  public static String format(double value) {
    return Double.toString(value);
  }
}
