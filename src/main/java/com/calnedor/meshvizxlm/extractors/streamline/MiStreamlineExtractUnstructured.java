/*
 * Abstract streamline extractor for unstructured meshes, with one factory for volume meshes and
 * one for surface meshes, each returning a different implementation. Integration limits and
 * direction are set through the methods inherited from MiStreamlineExtractBase before extraction.
 * extractStreamlines, getExtract and both data-set methods all return lists rather than single
 * objects.
 */
package com.calnedor.meshvizxlm.extractors.streamline;

import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiSurfaceCell;
import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiSurfaceTopologyExplicitI;
import com.calnedor.meshvizxlm.mesh.topology.MiVolumeTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshCurvilinear;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyI;

import java.util.List;

import unnamed.UnstructuredSurfaceMesh2;
import unnamed.VolumeMeshWrapper;

public abstract class MiStreamlineExtractUnstructured implements MiStreamlineExtractBase {

  /**
   * Picked by compile-time overload resolution when the argument's static type is
   * MiVolumeMeshUnstructured, and it wraps volumeMesh in a VolumeMeshWrapper.
   */
  public static <C_I extends MiVolumeCell, T_I extends MiVolumeTopologyExplicitI<C_I>, G_I extends MiGeometryI> MiStreamlineExtractUnstructured getNewInstance(
      MiVolumeMeshUnstructured<C_I, T_I, G_I> volumeMesh) {
    return new VolumeMeshWrapper<C_I, T_I, G_I>(volumeMesh);
  }

  /**
   * Picked when the argument is an unstructured surface mesh, and it returns an
   * UnstructuredSurfaceMesh2 over that mesh.
   */
  public static <C_I extends MiSurfaceCell, T_I extends MiSurfaceTopologyExplicitI<C_I>, G_I extends MiGeometryI> MiStreamlineExtractUnstructured getNewInstance(
      MiSurfaceMeshUnstructured<C_I, T_I, G_I> surfaceMeshUnstructured) {
    return new UnstructuredSurfaceMesh2<C_I, T_I, G_I>(surfaceMeshUnstructured);
  }

  public abstract List<MeXVec3dSetI> extractVec3Set(MiVec3dSetI vec3dSetI);

  public abstract List<MeXScalardSetI> extractScalarSet(MiScalardSetI scalardSetI);

  public abstract List<MeXLineMeshCurvilinear<MeXTopologyI, MeXGeometryI>> getExtract();

  /**
   * Takes the indexed filter type MiCellFilterI, where the ijk extractors take MiCellFilterIjk,
   * and seeds may be any number of double arrays.
   */
  public abstract List<MeXLineMeshCurvilinear<MeXTopologyI, MeXGeometryI>> extractStreamlines(
      MiVec3dSetI vec3dSetI, MiCellFilterI cellFilterI, double[]... seeds);
}
