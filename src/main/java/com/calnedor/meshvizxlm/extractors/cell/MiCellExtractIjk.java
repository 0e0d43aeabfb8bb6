/*
 * Contract for cell extraction on IJK meshes: the chosen cells come out as an unstructured surface
 * mesh, and IJK-indexed scalar and vector sets are carried onto it as sets indexed by a single id.
 * The factory takes a vertex-hexahedron IJK mesh with hexahedron IJK geometry and returns a
 * HexCellExtractor. The hexahedron subclass adds its own factory and overloads for sets indexed by
 * a single id. Cell ranges and the callback come from MiExtractorIjk.
 */
package com.calnedor.meshvizxlm.extractors.cell;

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

import unnamed.HexCellExtractor;

/**
 * Cell extractor for IJK meshes: all cells, or the cell of the given IJK index, each scaled by a
 * factor about its center.
 */
public abstract class MiCellExtractIjk implements MiExtractorIjk {
  public abstract MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractCell(double factor, MiCellFilterIjk cellFilter);
  /**
   * Here the IJK index of the one cell to extract is an int array, unlike the long array of the IJ
   * extractor.
   */
  public abstract MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractCell(int[] cellIndex, double factor, MiCellFilterIjk cellFilter);
  /**
   * The input set is indexed by IJK, and the returned set by the single id of the extracted mesh.
   */
  public abstract MeXScalardSetI extractScalarSet(MiScalardSetIjk dataSet);
  public abstract MeXVec3dSetI extractVec3Set(MiVec3dSetIjk dataSet);
  public abstract MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> getExtract();

  /**
   * Both type bounds must hold: an IJK topology, and geometry given per hexahedron IJK.
   */
  public static <T extends MiTopologyIjk, G extends MiGeometryHexahedronIjk> MiCellExtractIjk getNewInstance(MiVolumeMeshVertexHexahedronIjk<T, G> mesh) {
    return new HexCellExtractor<T, G>(mesh);
  }
}
