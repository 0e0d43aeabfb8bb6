/*
 * Declares grid plane slicing for unstructured volume meshes. Unlike the other extractors here,
 * its result is structured. extractGrid returns a curvilinear IJ surface, and data sets map to IJ
 * extracted sets, MeXScalardSetIj and MeXVec3dSetIj, rather than to I-indexed ones.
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
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshCurvilinear;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetIj;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetIj;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryIj;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyIj;

import unnamed.SliceExtractor2;

/**
 * Slices an unstructured volume mesh by a plane and samples the slice on a regular grid, which is
 * returned as a curvilinear IJ surface.
 */
public abstract class MiGridPlaneSliceExtractUnstructured implements MiBaseExtractor {
  /**
   * normal and distance give the plane, step is a further double passed to the grid extraction,
   * and cellFilter is an I-indexed filter.
   */
  public abstract MeXSurfaceMeshCurvilinear<MeXTopologyIj, MeXGeometryIj> extractGrid(SbVec3d normal, double distance, double step, MiCellFilterI cellFilter);
  /**
   * Takes an I-indexed input but returns an IJ set that matches the curvilinear result.
   */
  public abstract MeXScalardSetIj extractScalarSet(MiScalardSetI dataSet);
  public abstract MeXVec3dSetIj extractVec3Set(MiVec3dSetI dataSet);
  public abstract MeXSurfaceMeshCurvilinear<MeXTopologyIj, MeXGeometryIj> getExtract();

  /**
   * Each call returns a new SliceExtractor2 over the mesh.
   */
  public static <C extends MiVolumeCell, T extends MiVolumeTopologyExplicitI<C>, G extends MiGeometryI> MiGridPlaneSliceExtractUnstructured getNewInstance(MiVolumeMeshUnstructured<C, T, G> mesh) {
    return new SliceExtractor2<C, T, G>(mesh);
  }
}
