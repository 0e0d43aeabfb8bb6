/*
 * Declares outline extraction for curvilinear IJ surface meshes. extractOutline turns the mesh,
 * restricted by an IJ cell filter, into an unstructured line mesh. The data-set calls map IJ
 * scalar and vector sets to I-indexed extracted sets. Instances come only from getNewInstance.
 */
package com.calnedor.meshvizxlm.extractors.outline;

import com.calnedor.meshvizxlm.extractors.MiExtractorIj;
import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshCurvilinear;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIj;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIj;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIj;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryIj;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIj;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;

import unnamed.SurfaceOutlineExtractor2;

/**
 * Outline extractor for IJ curvilinear surface meshes. The outline is an unstructured line mesh.
 */
public abstract class MiOutlineExtractIj implements MiExtractorIj {
  /**
   * Takes only a cell filter; building the outline needs no data set.
   */
  public abstract MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> extractOutline(MiCellFilterIj cellFilter);
  public abstract MeXScalardSetI extractScalarSet(MiScalardSetIj dataSet);
  public abstract MeXVec3dSetI extractVec3Set(MiVec3dSetIj dataSet);
  /**
   * Has the same line mesh type that extractOutline returns.
   */
  public abstract MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> getExtract();

  /**
   * Each call creates a new SurfaceOutlineExtractor2 over the curvilinear surface mesh, with T an
   * IJ topology and G an IJ geometry.
   */
  public static <T extends MiTopologyIj, G extends MiGeometryIj> MiOutlineExtractIj getNewInstance(MiSurfaceMeshCurvilinear<T, G> mesh) {
    return new SurfaceOutlineExtractor2<T, G>(mesh);
  }
}
