/*
 * Defines isosurface extraction for IJK vertex-hexahedron meshes. extractIsovalue builds an
 * unstructured surface from a scalar set and an IJK cell filter. The two data-set calls turn IJK
 * scalar or vector sets into I-indexed extracted sets. The static factory is the only construction
 * path here, and it returns a concrete IsosurfaceExtractor.
 */
package com.calnedor.meshvizxlm.extractors.isosurf;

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

import unnamed.IsosurfaceExtractor;

/**
 * Isosurface extractor for IJK meshes. The isosurface is an unstructured surface mesh.
 */
public abstract class MiIsosurfExtractIjk implements MiExtractorIjk {
  /**
   * isoValue is the level looked for in dataSet. cellFilter uses the IJK filter type that matches
   * the mesh.
   */
  public abstract MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractIsovalue(double isoValue, MiScalardSetIjk dataSet, MiCellFilterIjk cellFilter);
  public abstract MeXScalardSetI extractScalarSet(MiScalardSetIjk dataSet);
  public abstract MeXVec3dSetI extractVec3Set(MiVec3dSetIjk dataSet);
  /**
   * Typed as the same surface mesh that extractIsovalue returns.
   */
  public abstract MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> getExtract();

  /**
   * Creates a new extractor on every call. Here T need only be an IJK topology and G must be a
   * hexahedron IJK geometry, whereas the hexahedron subclass factory bounds them the other way
   * round.
   */
  public static <T extends MiTopologyIjk, G extends MiGeometryHexahedronIjk> MiIsosurfExtractIjk getNewInstance(MiVolumeMeshVertexHexahedronIjk<T, G> mesh) {
    return new IsosurfaceExtractor<T, G>(mesh);
  }
}
