/*
 * Line mesh that keeps its topology and geometry in public fields, which the constructor and
 * setters assign and the getters return. The topology must really be a LineTopology3, because the
 * constructor and setTopology cast it and any other implementation throws ClassCastException.
 */
package com.calnedor.meshvizxlm.meshextracted;

import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;

import unnamed.LineTopology3;

public class MeXLineMeshFromPolyhedralMesh implements
    MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> {

  public LineTopology3 topology;
  public MeXGeometryI geometry;

  @Override
  public MeXGeometryI getGeometry() {
    return geometry;
  }

  public void setGeometry(MeXGeometryI geometry) {
    this.geometry = geometry;
  }

  /**
   * A null argument is stored as is, since casting null succeeds.
   */
  public void setTopology(MeXLineTopologyExplicitI<MeXLineCell> topology) {
    this.topology = (LineTopology3) topology;
  }

  public MeXLineMeshFromPolyhedralMesh(MeXLineTopologyExplicitI<MeXLineCell> topology,
      MeXGeometryI geometry) {
    this.topology = (LineTopology3) topology;
    this.geometry = geometry;
  }

  @Override
  public MeXLineTopologyExplicitI<MeXLineCell> getTopology() {
    return topology;
  }

}
