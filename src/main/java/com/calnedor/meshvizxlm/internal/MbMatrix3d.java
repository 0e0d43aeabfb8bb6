package com.calnedor.meshvizxlm.internal;

/** A 3x3 matrix given row by row; vectors multiply it as rows (v * M). */
public class MbMatrix3d {
  private final double[][] m = new double[3][3];

  public MbMatrix3d(double a00, double a01, double a02, double a10, double a11, double a12,
      double a20, double a21, double a22) {
    m[0][0] = a00; m[0][1] = a01; m[0][2] = a02;
    m[1][0] = a10; m[1][1] = a11; m[1][2] = a12;
    m[2][0] = a20; m[2][1] = a21; m[2][2] = a22;
  }

  public double det() {
    return m[0][0] * (m[1][1] * m[2][2] - m[1][2] * m[2][1])
        - m[0][1] * (m[1][0] * m[2][2] - m[1][2] * m[2][0])
        + m[0][2] * (m[1][0] * m[2][1] - m[1][1] * m[2][0]);
  }

  /** Replaces this matrix by its inverse (left unchanged when singular). */
  public void inverse() {
    double d = det();
    if (d == 0)
      return;
    double[][] a = m;
    double[][] r = {
        {(a[1][1] * a[2][2] - a[1][2] * a[2][1]) / d, (a[0][2] * a[2][1] - a[0][1] * a[2][2]) / d, (a[0][1] * a[1][2] - a[0][2] * a[1][1]) / d},
        {(a[1][2] * a[2][0] - a[1][0] * a[2][2]) / d, (a[0][0] * a[2][2] - a[0][2] * a[2][0]) / d, (a[0][2] * a[1][0] - a[0][0] * a[1][2]) / d},
        {(a[1][0] * a[2][1] - a[1][1] * a[2][0]) / d, (a[0][1] * a[2][0] - a[0][0] * a[2][1]) / d, (a[0][0] * a[1][1] - a[0][1] * a[1][0]) / d}};
    for (int i = 0; i < 3; i++)
      System.arraycopy(r[i], 0, m[i], 0, 3);
  }

  /** Returns the row vector (x, y, z) multiplied by this matrix. */
  public double[] multVecMatrix(double x, double y, double z) {
    return new double[] {x * m[0][0] + y * m[1][0] + z * m[2][0], x * m[0][1] + y * m[1][1] + z * m[2][1],
        x * m[0][2] + y * m[1][2] + z * m[2][2]};
  }

  public double[] multVecMatrix(double[] v) {
    return multVecMatrix(v[0], v[1], v[2]);
  }
}
