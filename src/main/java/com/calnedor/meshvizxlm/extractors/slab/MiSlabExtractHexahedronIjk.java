/*
 * Declares slab extraction for hexahedron IJK meshes. extractSlab selects cells by an index, a
 * thickness and a Dimension, and returns an unstructured surface. Unlike the other hexahedron
 * extractors, it implements MiExtractorIjk directly. It therefore declares both the IJK and the
 * I-indexed overloads for scalar and vector sets itself. Construction goes through getNewInstance.
 */
package com.calnedor.meshvizxlm.extractors.slab;

import com.calnedor.meshvizxlm.extractors.MiExtractorIjk;
import com.calnedor.meshvizxlm.mesh.Dimension;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiHexahedronTopologyExplicitIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import unnamed.DelegatingSlabExtractor;

/**
 * Slab extractor for MiVolumeMeshHexahedronIjk meshes: the skin of a slab of cells taken across
 * one of the I, J or K dimensions.
 */
public abstract class MiSlabExtractHexahedronIjk implements MiExtractorIjk {
  /**
   * index and thickness are ints taken along the chosen Dimension, which is one of I, J or K.
   * cellFilter is an IJK filter.
   */
  public abstract MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractSlab(int index, int thickness, Dimension dimension, MiCellFilterIjk cellFilter);
  /**
   * The MiScalardSetIjk and MiScalardSetI overloads both return MeXScalardSetI; the static type of
   * the argument picks which one runs.
   */
  public abstract MeXScalardSetI extractScalarSet(MiScalardSetIjk dataSet);
  public abstract MeXScalardSetI extractScalarSet(MiScalardSetI dataSet);
  /**
   * The vector overloads pair up the same way and both return MeXVec3dSetI.
   */
  public abstract MeXVec3dSetI extractVec3Set(MiVec3dSetIjk dataSet);
  public abstract MeXVec3dSetI extractVec3Set(MiVec3dSetI dataSet);
  public abstract MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> getExtract();

  /**
   * Each call returns a new DelegatingSlabExtractor over the mesh.
   */
  public static <T extends MiHexahedronTopologyExplicitIjk, G extends MiGeometryI> MiSlabExtractHexahedronIjk getNewInstance(MiVolumeMeshHexahedronIjk<T, G> mesh) {
    return new DelegatingSlabExtractor<T, G>(mesh);
  }
}
