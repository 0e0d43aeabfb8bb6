/*
 * Finds the cell of an unstructured mesh that contains a point and keeps the per-node weights from
 * that test for interpolation. locate and moveLocation store the point, try a known cell first and
 * otherwise search further. The found cell id stays in cellId, where -1 means not found.
 * containsPoint runs the cell's inside test, which fills nodeWeights, and computeWeights copies
 * those weights out.
 */
package unnamed;

import com.calnedor.meshvizxlm.extractors.pointprobe.MiPointProbeUnstructured;
import com.calnedor.meshvizxlm.mesh.MiMeshUnstructuredI;
import com.calnedor.meshvizxlm.mesh.cell.MiCell;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.data.MiDataSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyExplicitI;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyI;

public abstract class PointProbeBase<Cell extends MiCell, Topology extends MiTopologyExplicitI<Cell>,
        Geometry extends MiGeometryI> extends MiPointProbeUnstructured {
  public double[] nodeWeights;
  public MiMeshUnstructuredI<Cell, Topology, Geometry> mesh;
  public double[] coord;
  public long cellId;

  @Override
  public boolean isFound() {
    return this.cellId != -1L;
  }

  @Override
  public double[] getCoord() {
    return this.coord;
  }

  @Override
  public long getCellId() {
    return this.cellId;
  }

  // Tries the current cell first, then scans all accepted cells.
  public boolean locate(double[] point, MiCellFilterI filter) {
    this.setCoord(point);
    // A miss on the current cell falls through to a linear scan from cell 0, and a null filter
    // accepts every cell.
    if (this.cellId != -1L && this.containsPoint()) {
      return true;
    } else {
      long cellCount = this.mesh.getTopology().getNumCells();

      for (long i = 0L; i < cellCount; ++i) {
        if (filter == null || filter.acceptCell(i)) {
          this.setCellId(i);
          if (this.containsPoint()) {
            return true;
          }
        }
      }

      // On failure cellId is reset to -1, so isFound reports false.
      this.setCellId(-1L);
      return false;
    }
  }

  public boolean containsPoint() {
    // Requires a current cell, because getCell supplies both the node count and the inside test.
    assert this.cellId != -1L;

    int nodeCount = this.getCell().getNumNodes();
    // The buffer starts at 27 entries and only grows, so it can be longer than the current cell's
    // node count.
    if (this.nodeWeights.length < nodeCount) {
      this.nodeWeights = new double[nodeCount];
    }

    return this.getCell().isPointInsideCell(this.mesh.getGeometry(), this.coord, this.nodeWeights);
  }

  @Override
  public boolean moveLocation(double[] point, long hintCellId, MiCellFilterI filter) {
    this.setCoord(point);
    // The hint is used only when the filter accepts it and the cell is not dead; otherwise the
    // search goes through setLocation.
    if (hintCellId != -1L && (filter == null || filter.acceptCell(hintCellId))) {
      this.setCellId(hintCellId);
      MiTopologyI topology = this.mesh.getTopology();
      if ((!topology.hasDeadCells() || !topology.isDead(hintCellId)) && this.containsPoint()) {
        return true;
      }
    }

    return this.setLocation(point, filter);
  }

  public void setCellId(long id) {
    this.cellId = id;
  }

  public PointProbeBase(MiMeshUnstructuredI<Cell, Topology, Geometry> mesh) {
    this.mesh = mesh;
    this.cellId = -1L;
    this.nodeWeights = new double[27];
  }

  @Override
  public void computeWeights(double[] weights) {
    // Copies the first weights.length entries, so the caller's array must not be longer than
    // nodeWeights.
    for (int i = 0; i < weights.length; ++i) {
      weights[i] = this.nodeWeights[i];
    }

  }

  public <DataT, DataSet extends MiDataSetI> DataT getData(DataSource<DataT, DataSet> source) {
    return super.sample(source);
  }

  public double[] interpolate(MiVec3dSetI dataSet, double[] result) {
    return super.interpolateVec3(dataSet, result);
  }

  public void setCoord(double[] point) {
    // Keeps the caller's array itself, not a copy.
    this.coord = point;
  }
}
