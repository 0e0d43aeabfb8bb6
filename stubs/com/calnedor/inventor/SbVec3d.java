package com.calnedor.inventor;

/**
 * Stand-in for the 3D toolkit's vector class, which can't be had here: a 3-vector of doubles
 * with the members that this library calls.
 */
public class SbVec3d {
  private final double[] v = new double[3];

  public SbVec3d() {}

  public SbVec3d(double x, double y, double z) {
    setValue(x, y, z);
  }

  public SbVec3d setValue(double x, double y, double z) {
    v[0] = x;
    v[1] = y;
    v[2] = z;
    return this;
  }

  public double getX() {
    return v[0];
  }

  public double getY() {
    return v[1];
  }

  public double getZ() {
    return v[2];
  }
}
