/*
 * Adds MiScalardSetI and MiVec3dSetI overloads to the IJK plane slice API for hexahedron IJK
 * meshes, and creates the implementation through getNewInstance.
 */
package com.calnedor.meshvizxlm.extractors.slice;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiHexahedronTopologyExplicitIjk;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;

import unnamed.PlaneSliceExtractor2;

/**
 * Plane slice extractor for MiVolumeMeshHexahedronIjk meshes. It adds overloads that take MiScalardSetI and MiVec3dSetI sets.
 */
public abstract class MiPlaneSliceExtractHexahedronIjk extends MiPlaneSliceExtractIjk {
  public abstract MeXScalardSetI extractScalarSet(MiScalardSetI dataSet);
  public abstract MeXVec3dSetI extractVec3Set(MiVec3dSetI dataSet);

  /**
   * Each call returns a new PlaneSliceExtractor2. T must be an explicit hexahedron IJK topology
   * and G may be any MiGeometryI.
   */
  public static <T extends MiHexahedronTopologyExplicitIjk, G extends MiGeometryI> MiPlaneSliceExtractHexahedronIjk getNewInstance(MiVolumeMeshHexahedronIjk<T, G> mesh) {
    return new PlaneSliceExtractor2<T, G>(mesh);
  }
}
