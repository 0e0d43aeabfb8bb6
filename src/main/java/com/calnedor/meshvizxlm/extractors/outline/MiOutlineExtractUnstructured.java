/*
 * Provides one outline API for both unstructured volume meshes and unstructured surface meshes,
 * driven by MiCellFilterI filters and I-indexed data sets. Overload resolution on the mesh type
 * picks the implementation at compile time: a volume mesh gets OutlineExtractor and a surface mesh
 * gets SurfaceOutlineExtractor. Callers see only this abstract type.
 */
package com.calnedor.meshvizxlm.extractors.outline;

import com.calnedor.meshvizxlm.extractors.MiExtractorUnstructured;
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
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;

import unnamed.OutlineExtractor;
import unnamed.SurfaceOutlineExtractor;

/**
 * Outline extractor for unstructured meshes. The two getNewInstance overloads choose the
 * implementation by mesh kind: volume or surface.
 */
public abstract class MiOutlineExtractUnstructured implements MiExtractorUnstructured {
  /**
   * Takes only a cell filter and returns unstructured line cells.
   */
  public abstract MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> extractOutline(MiCellFilterI cellFilter);
  public abstract MeXScalardSetI extractScalarSet(MiScalardSetI dataSet);
  public abstract MeXVec3dSetI extractVec3Set(MiVec3dSetI dataSet);
  public abstract MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> getExtract();

  /**
   * Chosen when the argument is a MiVolumeMeshUnstructured; C is bounded by MiVolumeCell.
   */
  public static <C extends MiVolumeCell, T extends MiVolumeTopologyExplicitI<C>, G extends MiGeometryI> MiOutlineExtractUnstructured getNewInstance(MiVolumeMeshUnstructured<C, T, G> mesh) {
    return new OutlineExtractor<C, T, G>(mesh);
  }

  /**
   * Chosen when the argument is a MiSurfaceMeshUnstructured. Both overloads share one name, so the
   * static type of the argument, not its runtime type, decides which one runs.
   */
  public static <C extends MiSurfaceCell, T extends MiSurfaceTopologyExplicitI<C>, G extends MiGeometryI> MiOutlineExtractUnstructured getNewInstance(MiSurfaceMeshUnstructured<C, T, G> mesh) {
    return new SurfaceOutlineExtractor<C, T, G>(mesh);
  }
}
