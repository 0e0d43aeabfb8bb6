/*
 * Lists the two IJ storage orders and an UNKNOWN value.
 */
package com.calnedor.meshvizxlm.mesh;

public enum StorageLayoutIJ {
  IJ, JI, UNKNOWN
}
