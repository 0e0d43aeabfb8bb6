/*
 * Builds a boundary surface from a vertex-based hexahedral IJK volume mesh by sending the visible
 * faces of cells to a sampler that is also the returned surface mesh. buildSurface rebuilds only
 * when the tracker reports a topology, filter or geometry change. A rebuild clears the mesh,
 * reloads the face table for the geometry's cell layout and runs the inherited cell extraction.
 * That traversal calls back into emitCellAt, emitCellFlags or emitCellIndices. Each loads the cell
 * into a shared HexCell and passes face coordinates to the sampler, stamped with the cell's flat
 * index.
 */
package unnamed;

import com.calnedor.inventor.SoPreferences;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

public class HexVolumeExtractor<Topology extends MiTopologyIjk, Geometry extends MiGeometryHexahedronIjk>
        extends MeshExtractor<Topology> {
  /**
   * Chosen once in the constructor and also stored as surfaceMesh, so faces sent here form the
   * mesh that buildSurface returns.
   */
  private final AbstractCellSampler sampler;
  /**
   * A reused buffer of 12 doubles, with room for four xyz points, filled by getFaceCoords for one
   * face per call.
   */
  private final double[] faceCoords;
  public final Geometry geometry;
  private final HexCell hexCell;
  public final Topology topology;

  @Override
  public void emitCellIndices(int[] ijk, byte face) {
    this.hexCell.loadCell(this.geometry, ijk);
    // The stamp is the cell's flat index, and the long casts keep the products from overflowing
    // int. With numCellsI 10, sliceSize 100 and ijk (2, 3, 4), the stamp is 2 + 30 + 400 = 432.
    this.hexCell.setTimeStamp((long) ijk[0] + (long) ijk[1] * this.numCellsI + (long) ijk[2] * this.sliceSize);
    this.hexCell.getFaceCoords(face, this.faceCoords);
    this.sampler.setCellCoordsAlt(this.faceCoords, this.hexCell.getTimeStamp());
  }

  @Override
  public void reset() {
    // setFaceTable is static on HexCell, so the layout loaded here applies to every HexCell
    // instance; it runs before extraction in buildSurface.
    HexCell.setFaceTable(this.geometry.getCellStorageLayout());
  }

  @Override
  public void emitCellAt(byte flags, int[] ijk) {
    this.hexCell.loadCell(this.geometry, ijk);
    this.hexCell.setTimeStamp((long) ijk[0] + (long) ijk[1] * this.numCellsI + (long) ijk[2] * this.sliceSize);

    // Only faces whose bit is not set in the flags are emitted.
    for (byte face = 0; face < 6; ++face) {
      if (!CellFlagGrid.hasBit(flags, face)) {
        this.hexCell.getFaceCoords(face, this.faceCoords);
        this.sampler.setCellCoords(this.faceCoords, this.hexCell.getTimeStamp());
      }
    }

  }

  public HexVolumeExtractor(MiVolumeMeshVertexHexahedronIjk<Topology, Geometry> mesh) {
    super(mesh);
    // A true preference selects HexahedronBuilder, while false or an absent preference selects
    // NodeDeduplicator.
    if (SoPreferences.getBoolean(SlotTable.decodeString(""), false)) {
      this.sampler = new HexahedronBuilder();
    } else {
      this.sampler = new NodeDeduplicator();
    }

    this.surfaceMesh = this.sampler;
    this.topology = mesh.getTopology();
    this.geometry = mesh.getGeometry();
    this.tracker = new TimeStampCache(this.topology, this.geometry);
    this.traversal = HexahedronCellVisitor.createFromVertexIjk(mesh);
    this.faceCoords = new double[12];
    this.hexCell = new HexCell();
  }

  @Override
  public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> buildSurface(MiCellFilterIjk filter, boolean flag) {
    // Both checks are made before any rebuild, so notifyBegin and notifyEnd can report which of
    // the two changed.
    boolean topologyChanged = this.tracker.isTopologyOrFilterChanged(filter);
    boolean geometryChanged = this.tracker.isGeometryChanged();
    if (topologyChanged || geometryChanged) {
      this.notifyBegin(geometryChanged, topologyChanged, false);
      // Clearing first keeps faces from an earlier build out of the new surface.
      this.surfaceMesh.clearMesh();
      this.reset();
      this.extractCells(filter, this.geometry.getStorageLayout(), flag);
      // If extraction throws, the snapshot is never taken, so the next call still sees a change.
      this.tracker.snapshot(filter);
      this.notifyEnd(geometryChanged, topologyChanged, false);
    }

    return this.surfaceMesh;
  }

  @Override
  public void emitCellFlags(byte flags, int[] ijk) {
    this.hexCell.loadCell(this.geometry, ijk);
    this.hexCell.setTimeStamp((long) ijk[0] + (long) ijk[1] * this.numCellsI + (long) ijk[2] * this.sliceSize);

    for (byte face = 0; face < 6; ++face) {
      // Works like emitCellAt, except that the faces go through setCellCoordsAlt.
      if (!CellFlagGrid.hasBit(flags, face)) {
        this.hexCell.getFaceCoords(face, this.faceCoords);
        this.sampler.setCellCoordsAlt(this.faceCoords, this.hexCell.getTimeStamp());
      }
    }

  }
}
