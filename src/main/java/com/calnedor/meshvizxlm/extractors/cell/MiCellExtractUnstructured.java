/*
 * Contract for cell extraction on unstructured meshes, volume or surface. Both factories wrap a
 * mesh-specific extractor, an UnstructuredScalarSet for volumes and a SurfaceExtractor for
 * surfaces, in a shared UnstructuredCellExtractor through on(). The faces of the chosen cells come
 * out as an unstructured surface mesh, and sets indexed by a single id are carried onto it. Unlike
 * the IJ and IJK variants, it extends MiBaseExtractor only, so it has no cell ranges.
 */
package com.calnedor.meshvizxlm.extractors.cell;

import com.calnedor.meshvizxlm.extractors.MiBaseExtractor;
import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiCell;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiSurfaceCell;
import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiSurfaceTopologyExplicitI;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyExplicitI;
import com.calnedor.meshvizxlm.mesh.topology.MiVolumeTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import java.util.SortedSet;

import unnamed.CachedUnstructuredMesh;
import unnamed.SurfaceExtractor;
import unnamed.UnstructuredCellExtractor;
import unnamed.UnstructuredScalarSet;

/**
 * Cell extractor for unstructured meshes: the faces of all cells, or of the given cells, each cell
 * scaled by a factor about its center. The two getNewInstance overloads choose by mesh kind.
 */
public abstract class MiCellExtractUnstructured implements MiBaseExtractor {
  /**
   * Only the cells whose ids are in cellIds are extracted; the set is sorted by id.
   */
  public abstract MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractCell(SortedSet<Long> cellIds, double factor, MiCellFilterI cellFilter);
  /**
   * Every cell of the mesh is extracted, subject to the filter.
   */
  public abstract MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractCell(double factor, MiCellFilterI cellFilter);
  public abstract MeXScalardSetI extractScalarSet(MiScalardSetI dataSet);
  public abstract MeXVec3dSetI extractVec3Set(MiVec3dSetI dataSet);
  public abstract MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> getExtract();

  /**
   * Java picks between the two factories at compile time from the static mesh type. A mesh type
   * that implements both the volume and the surface interface would make the call ambiguous.
   */
  public static <C extends MiVolumeCell, T extends MiVolumeTopologyExplicitI<C>, G extends MiGeometryI> MiCellExtractUnstructured getNewInstance(MiVolumeMeshUnstructured<C, T, G> mesh) {
    return on(new UnstructuredScalarSet<C, T, G>(mesh));
  }

  /**
   * Surface meshes are wrapped with SurfaceExtractor, whereas volume meshes go through
   * UnstructuredScalarSet.
   */
  public static <C extends MiSurfaceCell, T extends MiSurfaceTopologyExplicitI<C>, G extends MiGeometryI> MiCellExtractUnstructured getNewInstance(MiSurfaceMeshUnstructured<C, T, G> mesh) {
    return on(new SurfaceExtractor<C, T, G>(mesh));
  }

  /**
   * The UnstructuredCellExtractor that works through the given extractor.
   */
  private static <C extends MiCell, T extends MiTopologyExplicitI<C>, G extends MiGeometryI> MiCellExtractUnstructured on(CachedUnstructuredMesh<C, T, G> extractor) {
    // The braces create an anonymous subclass of UnstructuredCellExtractor.
    UnstructuredCellExtractor<C, T, G> cellExtractor = new UnstructuredCellExtractor<C, T, G>() {};
    // extractor is assigned only after construction, so it is still unset while the constructor
    // runs; calls made after on() returns see it.
    cellExtractor.extractor = extractor;
    return cellExtractor;
  }
}
