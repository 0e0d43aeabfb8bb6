/*
 * Builds a surface mesh from an extracted surface and then shrinks each of its cells toward the
 * center of the input cell it came from. buildFromSurface fills the topology and node geometry
 * through a builder and records which input cell each node and each cell belongs to. The first
 * rescaleGeometry call runs buildScaledMesh, which copies nodes so that every output cell owns its
 * own. Later calls rescale those copies in place, relative to the size applied last. reset clears
 * the topology and returns the mesh to its unscaled state.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import java.util.ArrayList;
import java.util.List;

public class SurfaceMeshTransformer<CellT extends MiCell> extends AbstractSurfaceMesh<CellT, MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>>
                    implements MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> {
    public SurfaceTopology cellTopology = new SurfaceTopology();
    /**
     * Holds the scale applied last. rescaleGeometry divides by it, which is why a zero size is
     * replaced by 1e-8 before it is stored.
     */
    public double cellSize = 1.0;
    /**
     * Stays false until buildScaledMesh has given every cell its own nodes; reset sets it back to
     * false.
     */
    private boolean initialized = false;
    
    public SurfaceMeshTransformer(MiTopologyExplicitI<CellT> parent) {
        super(parent);
    }

    // shrinks every cell towards its parent cell's center; the first call builds separate nodes per cell
    public void rescaleGeometry(MiGeometryI geom, double size) {
        if ( !initialized ) {
            buildScaledMesh(geom, size);
        } else {
            // A zero size would be stored as cellSize and make the next ratio divide by zero.
            if (size == 0.0f) size = 1.0e-8;
            SurfaceTopology topo = cellTopology;
            // The nodes already sit at the old scale, so only the ratio is applied. For example,
            // going from 0.5 to 0.25 gives a ratio of 0.5. A node at x = 4 in a cell centered at 2
            // was at 0.5·4 + 0.5·2 = 3, and it becomes 0.5·3 + 0.5·2 = 2.5, the same as 0.25·4 +
            // 0.75·2.
            double sizeRatio = size / cellSize;
            double offset = 1 - sizeRatio;
            int cellIndex = 0;
            int toposize = (int) cellTopology.getNumCells();
            for (; cellIndex < toposize; ++cellIndex) {
                PolygonCell3 cell = (PolygonCell3) topo.getCell(cellIndex);
                long pcellIndex = topo.getInputCellIdI(cellIndex);
                MiCell parentCell = topology.getCell(pcellIndex);
                // The center is taken from the input geometry, not from the shrunk nodes, so it
                // stays fixed across repeated rescales.
                double[] cellCenter = parentCell.getCenter(geom);
                double centerX = cellCenter[0] * offset;
                double centerY = cellCenter[1] * offset;
                double centerZ = cellCenter[2] * offset;
                int nodeIndex = 0;
                int nodecount = cell.getNumNodes();
                for (; nodeIndex < nodecount; ++nodeIndex) {
                    int pnodeIndex = (int) cell.getNodeIndex(nodeIndex);
                    double[] xyz = geometryData.getCoord(pnodeIndex);
                    double[] newCoord = { xyz[0] * sizeRatio + centerX , xyz[1] * sizeRatio + centerY, xyz[2] * sizeRatio + centerZ };
                    geometryData.setCoord(pnodeIndex, newCoord);
                }
            }
            cellSize = size;
            geometryData.updateTimeStamp();
        }
    }

    /**
     * Creates a new node for each node reference of each cell, so a node shared by two cells
     * becomes two nodes and each cell can shrink toward its own center. Node ids are always copied
     * along. Aux coordinates and per-node input cell ids are copied only when aux data exists.
     */
    public void buildScaledMesh(MiGeometryI geom, double size) {
        if (size == 0.0f) size = 1.0e-8;
        SurfaceTopology topo = cellTopology;
        GeometryStore geometry = new GeometryStore();
        SurfaceTopology newCells = new SurfaceTopology();
        int cellIndex = 0;
        int toposize = (int) cellTopology.getNumCells();
        List<Long> ncellIds = new ArrayList<Long>();
        double delta = 1 - size;
        for (; cellIndex < toposize; ++cellIndex) {
            PolygonCell3 cell = (PolygonCell3) topo.getCell(cellIndex);
            long pcellIndex = topo.getInputCellIdI(cellIndex);
            MiCell parentCell = topology.getCell(pcellIndex);
            double[] cellCenter = parentCell.getCenter(geom);
            double centerX = cellCenter[0] * delta;
            double centerY = cellCenter[1] * delta;
            double centerZ = cellCenter[2] * delta;
            int nodeIndex = 0;
            int nodecount = cell.getNumNodes();
            for (; nodeIndex < nodecount; ++nodeIndex) {
                int pnodeIndex = (int) cell.getNodeIndex(nodeIndex);
                double[] xyz = geometryData.getCoord(pnodeIndex);
                double[] newCoord = { xyz[0] * size + centerX , xyz[1] * size + centerY, xyz[2] * size + centerZ };
                geometry.addCoord(newCoord);
                if (!geometryData.isAuxEmpty()) {
                    geometry.addAuxCoord(geometryData.getAuxCoord(pnodeIndex));
                    ncellIds.add(cellIds.get(pnodeIndex));
                }
                geometry.addNodeId(geometryData.getNodeId(pnodeIndex));
            }
            newCells.addCell(nodecount);
            // Cells are rebuilt in their original order, so output cell n keeps the input cell id
            // of the old cell n.
            newCells.setInputCellId(cellIndex, pcellIndex);
        }
        // The old topology and geometry are replaced only after the loop, because the loop reads
        // node positions from them.
        cellTopology = newCells;
        geometryData = geometry;
        cellIds.clear();
        cellIds.addAll(ncellIds);
        cellSize = size;
        initialized = true;
    }
    @Override
    public MeXSurfaceTopologyExplicitI<MeXSurfaceCell> getTopology() {
        return cellTopology;
    }
    /**
     * reset runs first, and the builder then writes into cellTopology and geometryData. The growth
     * in node count across one addSurfaceCell call sets how many cellIds entries to add, all
     * pointing at the parent cell. For example, a cell that adds 4 nodes and 2 cells appends 4
     * entries and tags the last 2 topology cells.
     */
    public <ExtractedCell extends MeXSurfaceCell> 
        void buildFromSurface(CellMeshBuilder builder, MeXSurfaceTopologyExplicitI<ExtractedCell> surface) {
        long cellcount = surface.getNumCells();
        reset();
        builder.setSurfaceWriter(cellTopology, geometryData);
        long index = 0L;
        for (; index < cellcount; ++index) {
            PolygonCell4 cell = (PolygonCell4) surface.getCell(index);
            long parentIndex = cell.getCellId();
            long sizeBefore = geometryData.getSize();
            long addedCells = builder.addSurfaceCell(cell, topology.getCell(parentIndex));
            long sizeAfter = geometryData.getSize();
            long addedNodes = sizeAfter - sizeBefore;
            long nodeIndex = 0L;
            for (; nodeIndex < addedNodes; ++nodeIndex) {
                cellIds.add(parentIndex);
            }
            // the cells just added sit at the end of the topology
            nodeIndex = 0L;
            long offset  = cellTopology.getNumCells() - 1L;
            for (; nodeIndex < addedCells; ++nodeIndex) {
                cellTopology.setInputCellId(offset, parentIndex);
                --offset;
            }
        }
        builder.finishSurfaces();
    }
    @Override
    public void reset() {
        super.reset();
        cellTopology.clearAll();
        initialized = false;
    }
}
