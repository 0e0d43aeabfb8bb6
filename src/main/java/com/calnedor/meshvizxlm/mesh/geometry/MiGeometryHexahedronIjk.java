/*
 * Geometry that fills a caller-supplied array with the corner coordinates of cell (i, j, k) and
 * reports both its IJK and its per-cell storage layouts.
 */
package com.calnedor.meshvizxlm.mesh.geometry;

import com.calnedor.meshvizxlm.mesh.CellStorageLayout;
import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;

public interface MiGeometryHexahedronIjk extends MiGeometry {
  void getCellCoords(int i, int j, int k, double[] coords);

  StorageLayoutIJK getStorageLayout();

  CellStorageLayout getCellStorageLayout();
}
