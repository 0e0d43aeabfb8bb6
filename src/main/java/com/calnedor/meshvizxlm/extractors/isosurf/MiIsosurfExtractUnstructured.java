/*
 * Declares isosurface extraction for unstructured volume meshes, with I-indexed data sets and
 * MiCellFilterI filters in place of IJK ones. The two extraction calls take the same arguments but
 * return different outputs: a surface mesh of MeXSurfaceCell, or a line mesh of MeXLineCell. The
 * work is done by UnstructuredIsosurfaceExtractor, reached through getNewInstance.
 */
package com.calnedor.meshvizxlm.extractors.isosurf;

import com.calnedor.meshvizxlm.extractors.MiBaseExtractor;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiVolumeTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import unnamed.UnstructuredIsosurfaceExtractor;

/**
 * Isosurface extractor for unstructured volume meshes. The isosurface is a surface, or its
 * outline as lines.
 */
public abstract class MiIsosurfExtractUnstructured implements MiBaseExtractor {
  /**
   * Returns the isosurface at isoValue as unstructured surface cells, restricted by an I-indexed
   * cell filter.
   */
  public abstract MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractIsovalue(double isoValue, MiScalardSetI dataSet, MiCellFilterI cellFilter);
  /**
   * Takes the same isoValue, dataSet and cellFilter as extractIsovalue, but returns a line mesh
   * instead of a surface.
   */
  public abstract MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> extractLineIsovalue(double isoValue, MiScalardSetI dataSet, MiCellFilterI cellFilter);
  public abstract MeXScalardSetI extractScalarSet(MiScalardSetI dataSet);
  public abstract MeXVec3dSetI extractVec3Set(MiVec3dSetI dataSet);
  /**
   * Typed as a surface mesh, like extractIsovalue, not as the line mesh that extractLineIsovalue
   * returns.
   */
  public abstract MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> getExtract();

  /**
   * C, T and G tie the volume cell type, its explicit topology and the geometry together. Each
   * call creates a new extractor over the mesh.
   */
  public static <C extends MiVolumeCell, T extends MiVolumeTopologyExplicitI<C>, G extends MiGeometryI> MiIsosurfExtractUnstructured getNewInstance(MiVolumeMeshUnstructured<C, T, G> mesh) {
    return new UnstructuredIsosurfaceExtractor<C, T, G>(mesh);
  }
}
