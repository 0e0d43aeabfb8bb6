package com.calnedor.inventor;

/**
 * Stand-in for the 3D toolkit's vector class, which can't be had here: a 3-vector of doubles
 * with the members that this library calls.
 */
public class SbVec3d {
  public final double[] array = new double[3];

  public SbVec3d(double x, double y, double z) {
    array[0] = x;
    array[1] = y;
    array[2] = z;
  }

  public double getX() {
    return array[0];
  }

  public double getY() {
    return array[1];
  }

  public double getZ() {
    return array[2];
  }

  /** Whether each component differs from the other vector's by at most tolerance. */
  public boolean equals(SbVec3d other, double tolerance) {
    for (int i = 0; i < 3; i++) {
      if (Math.abs(array[i] - other.array[i]) > tolerance) {
        return false;
      }
    }
    return true;
  }

  /** Scales the vector to length 1 and returns its former length; a zero vector stays zero. */
  public double normalize() {
    double length = Math.sqrt(array[0] * array[0] + array[1] * array[1] + array[2] * array[2]);
    if (length > 0) {
      array[0] /= length;
      array[1] /= length;
      array[2] /= length;
    }
    return length;
  }
}
