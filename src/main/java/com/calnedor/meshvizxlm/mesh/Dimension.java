/*
 * The three IJK axes; slab extraction takes one as its dimension.
 */
package com.calnedor.meshvizxlm.mesh;

public enum Dimension {
  I, J, K
}
