/*
 * Contract for cell extraction on curvilinear IJ surface meshes: the chosen cells come out as an
 * unstructured surface mesh, and IJ-indexed scalar and vector sets are carried onto it as sets
 * indexed by a single id. getNewInstance is the only way the shown code builds one, returning a
 * CurvilinearCellExtractor on the mesh. Cell ranges and the callback come from MiExtractorIj.
 */
package com.calnedor.meshvizxlm.extractors.cell;

import com.calnedor.meshvizxlm.extractors.MiExtractorIj;
import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshCurvilinear;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIj;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIj;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIj;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryIj;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIj;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import unnamed.CurvilinearCellExtractor;

/**
 * Cell extractor for IJ curvilinear surface meshes: all cells, or the cell of the given IJ index,
 * each scaled by a factor about its center.
 */
public abstract class MiCellExtractIj implements MiExtractorIj {
  public abstract MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractCell(double factor, MiCellFilterIj cellFilter);
  /**
   * Same as the overload above, but cellIndex names the single cell to extract, and it is given as
   * longs.
   */
  public abstract MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractCell(long[] cellIndex, double factor, MiCellFilterIj cellFilter);
  /**
   * The input set is indexed by IJ, and the returned set by the single id of the extracted mesh.
   */
  public abstract MeXScalardSetI extractScalarSet(MiScalardSetIj dataSet);
  public abstract MeXVec3dSetI extractVec3Set(MiVec3dSetIj dataSet);
  public abstract MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> getExtract();

  /**
   * The type bounds let any IJ topology and IJ geometry through, as long as the mesh is
   * curvilinear.
   */
  public static <T extends MiTopologyIj, G extends MiGeometryIj> MiCellExtractIj getNewInstance(MiSurfaceMeshCurvilinear<T, G> mesh) {
    return new CurvilinearCellExtractor<T, G>(mesh);
  }
}
