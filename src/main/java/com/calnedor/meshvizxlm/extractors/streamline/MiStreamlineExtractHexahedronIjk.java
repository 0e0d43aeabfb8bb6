/*
 * Specializes the ijk streamline extractor for hexahedron ijk meshes and adds overloads that take
 * indexed data sets in place of ijk ones. Extracted data sets and line meshes are returned as
 * lists.
 */
package com.calnedor.meshvizxlm.extractors.streamline;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiHexahedronTopologyExplicitIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshCurvilinear;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyI;

import java.util.List;

import unnamed.StreamlineExtractorAdapter;

public abstract class MiStreamlineExtractHexahedronIjk extends MiStreamlineExtractIjk {

  /**
   * Builds a StreamlineExtractorAdapter on volumeMesh. The inherited ijk factory takes a different
   * mesh type, so the static type of the argument decides which factory runs.
   */
  public static <T_I extends MiHexahedronTopologyExplicitIjk, G_I extends MiGeometryI> MiStreamlineExtractHexahedronIjk getNewInstance(
      MiVolumeMeshHexahedronIjk<T_I, G_I> volumeMesh) {
    return new StreamlineExtractorAdapter<T_I, G_I>(volumeMesh);
  }

  public abstract List<MeXScalardSetI> extractScalarSet(MiScalardSetI scalardSetI);

  public abstract List<MeXVec3dSetI> extractVec3Set(MiVec3dSetI vec3dSetI);

  /**
   * Unlike the inherited version, this takes an indexed vector set, while the filter stays ijk.
   */
  public abstract List<MeXLineMeshCurvilinear<MeXTopologyI, MeXGeometryI>> extractStreamlines(
      MiVec3dSetI vec3dSetI, MiCellFilterIjk cellFilterIjk, double[]... seeds);
}
