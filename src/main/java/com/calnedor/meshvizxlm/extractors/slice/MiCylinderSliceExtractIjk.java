/*
 * Declares cylinder slicing for IJK vertex-hexahedron meshes. extractSlice cuts the mesh with a
 * cylinder and returns an unstructured surface. The data-set calls map IJK scalar and vector sets
 * to I-indexed extracted sets. MiCylinderSliceExtractHexahedronIjk extends this contract with
 * I-indexed inputs.
 */
package com.calnedor.meshvizxlm.extractors.slice;

import com.calnedor.inventor.SbVec3d;
import com.calnedor.meshvizxlm.extractors.MiExtractorIjk;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import unnamed.CylinderSliceExtractor;

/**
 * Cylinder slice extractor for IJK meshes: the cylinder is given by a point on its axis, its radius and the axis direction.
 */
public abstract class MiCylinderSliceExtractIjk implements MiExtractorIjk {
  /**
   * center and direction are SbVec3d values and radius is a double. cellFilter is an IJK filter.
   */
  public abstract MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractSlice(SbVec3d center, double radius, SbVec3d direction, MiCellFilterIjk cellFilter);
  public abstract MeXScalardSetI extractScalarSet(MiScalardSetIjk dataSet);
  public abstract MeXVec3dSetI extractVec3Set(MiVec3dSetIjk dataSet);
  /**
   * Has the same surface mesh type that extractSlice returns.
   */
  public abstract MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> getExtract();

  /**
   * Each call returns a new CylinderSliceExtractor. T is any IJK topology and G a hexahedron IJK
   * geometry.
   */
  public static <T extends MiTopologyIjk, G extends MiGeometryHexahedronIjk> MiCylinderSliceExtractIjk getNewInstance(MiVolumeMeshVertexHexahedronIjk<T, G> mesh) {
    return new CylinderSliceExtractor<T, G>(mesh);
  }
}
