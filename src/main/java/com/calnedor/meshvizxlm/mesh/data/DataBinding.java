/*
 * Tells whether a data set holds one value per cell or one per node.
 */
package com.calnedor.meshvizxlm.mesh.data;

public enum DataBinding {
  PER_CELL, PER_NODE
}
