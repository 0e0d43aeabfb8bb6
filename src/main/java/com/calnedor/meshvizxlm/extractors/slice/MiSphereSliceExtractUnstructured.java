/*
 * Declares the abstract extractor that cuts an unstructured volume mesh with a sphere and returns
 * the cut as an unstructured surface mesh. It also declares methods that carry vector and scalar
 * data sets from the volume mesh onto that surface. Callers get an instance from the static
 * factory and then call extractSlice with a center, a radius and a cell filter.
 */
package com.calnedor.meshvizxlm.extractors.slice;

import com.calnedor.inventor.SbVec3d;
import com.calnedor.meshvizxlm.extractors.MiBaseExtractor;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiVolumeTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import unnamed.SphereSliceExtractor;

public abstract class MiSphereSliceExtractUnstructured implements MiBaseExtractor {

  /**
   * The type parameters tie the cell, topology and geometry types to those of the given mesh, and
   * the returned object is always a SphereSliceExtractor built on volumeMesh.
   */
  public static <C_I extends MiVolumeCell, T_I extends MiVolumeTopologyExplicitI<C_I>, G_I extends MiGeometryI> MiSphereSliceExtractUnstructured getNewInstance(
      MiVolumeMeshUnstructured<C_I, T_I, G_I> volumeMesh) {
    return new SphereSliceExtractor<C_I, T_I, G_I>(volumeMesh);
  }

  public abstract MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> getExtract();

  /**
   * Extracts the surface where a sphere of the given radius around center meets the mesh. cellF
   * limits which cells take part.
   */
  public abstract MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractSlice(
      SbVec3d center, double radius, MiCellFilterI cellF);

  /**
   * Returns a single extracted set, whereas the streamline extractors return lists of sets.
   */
  public abstract MeXVec3dSetI extractVec3Set(MiVec3dSetI vec3dSetI);

  public abstract MeXScalardSetI extractScalarSet(MiScalardSetI scalardSetI);
}
