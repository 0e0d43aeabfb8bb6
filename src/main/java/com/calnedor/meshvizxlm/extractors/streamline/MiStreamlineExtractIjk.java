/*
 * Abstract streamline extractor for ijk vertex-hexahedron meshes. It takes the integration
 * settings from MiStreamlineExtractBase and the ijk extractor contract from MiExtractorIjk. A
 * static factory builds the implementation. extractStreamlines takes a vector field, a cell filter
 * and seed points, and getExtract and the two data-set methods return lists.
 */
package com.calnedor.meshvizxlm.extractors.streamline;

import com.calnedor.meshvizxlm.extractors.MiExtractorIjk;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshCurvilinear;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyI;

import java.util.List;

import unnamed.StreamlineExtractor2;

public abstract class MiStreamlineExtractIjk implements MiStreamlineExtractBase, MiExtractorIjk {

  public static <T_I extends MiTopologyIjk, G_I extends MiGeometryHexahedronIjk> MiStreamlineExtractIjk getNewInstance(
      MiVolumeMeshVertexHexahedronIjk<T_I, G_I> volumeMesh) {
    // Always returns a StreamlineExtractor2 bound to volumeMesh.
    return new StreamlineExtractor2<T_I, G_I>(volumeMesh);
  }

  public abstract List<MeXLineMeshCurvilinear<MeXTopologyI, MeXGeometryI>> getExtract();

  public abstract List<MeXScalardSetI> extractScalarSet(MiScalardSetIjk scalardSetI);

  public abstract List<MeXVec3dSetI> extractVec3Set(MiVec3dSetIjk vec3dSetI);

  /**
   * seeds is varargs, so a caller may pass several double arrays, or none at all.
   */
  public abstract List<MeXLineMeshCurvilinear<MeXTopologyI, MeXGeometryI>> extractStreamlines(
      MiVec3dSetIjk vec3dSetI, MiCellFilterIjk cellFilterIjk, double[]... seeds);
}
