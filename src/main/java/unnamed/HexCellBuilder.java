/*
 * Converts an IJK hexahedron mesh into an unstructured cell list in which cells share node indices
 * with neighbours built earlier. The constructor wraps the source topology and geometry in
 * CellTopology and CellGeometry. buildCells must then run once, walking the cells slab by slab
 * along the longest axis, and only after it do getTopology and getGeometry hold the result. Each
 * cell's corner coordinates go into a two-slab ring of CellSlot entries. findNeighbor compares
 * them with the previous cell in i, j and k, so a matching corner reuses that cell's node instead
 * of adding a new one.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.CellStorageLayout;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;

public class HexCellBuilder
    implements MiVolumeMeshUnstructured<CellTables, CellTopology, CellGeometry>, RefreshableMesh<CellTables, CellTopology, CellGeometry>
{
    private CellGeometry cellGeometry;
    private CellTopology cellTopology;
    private MiTopologyIjk topologyIjk;
    private MiGeometryHexahedronIjk hexGeometry;
    private CellSlot[] cellBuffer;
    private int cursor;
    /**
     * Maps each corner number used by CellTables.byteTable to that corner's position in the
     * coordinates returned by getCellCoords. The mapping depends on the geometry's storage layout.
     */
    private byte[] cornerOrder;
    private CellTables currentCell;
    /**
     * Offsets from the cursor to the previous cell along i, j and k, kept in that axis order
     * whatever the loop order is. All three are negative.
     */
    private final int[] strides;
    private CellSlot slot;
    private CellSlot neighbor;

    @Override
    public void refresh()
    {
        cellTopology.refresh();
        // Re-reading the layout keeps corner matching and addNode in step with the geometry's
        // current storage layout.
        this.cornerOrder = cornerOrderFor(this.hexGeometry.getCellStorageLayout());
    }
    
    private static byte[] cornerOrderFor(CellStorageLayout layout)
    {   
        // Each listed layout gets a permutation of the eight corners; a layout not listed yields
        // null.
        switch (layout) {
        case I_MIN_FIRST: return new byte[]{0, 4, 5, 1, 3, 7, 6, 2};
        case I_MAX_FIRST: return new byte[]{4, 0, 1, 5, 7, 3, 2, 6};
        case J_MIN_FIRST: return new byte[]{0, 3, 7, 4, 1, 2, 6, 5};
        case J_MAX_FIRST: return new byte[]{4, 7, 3, 0, 5, 6, 2, 1};
        case K_MIN_FIRST: return new byte[]{0, 1, 2, 3, 4, 5, 6, 7};
        case K_MAX_FIRST: return new byte[]{4, 5, 6, 7, 0, 1, 2, 3};
        default: return null;
        }
    }

    /**
     * Scratch entry for one cell: the 24 doubles hold x, y, z for eight corners, and cellId is the
     * cell's index in cellTopology, -1 until loaded.
     */
    private static class CellSlot
    {
        public double[] coords;
        public long cellId;

        public CellSlot()
        {
            this.coords = new double[24];
            this.cellId = -1;
        }
    }

    /**
     * Corners match only when all three coordinates compare equal with ==; no tolerance is
     * applied.
     */
    private static boolean samePoints(double[] coordsA, byte cornerA, double[] coordsB, byte cornerB)
    {
        int baseA = 3 * cornerA;
        int baseB = 3 * cornerB;
        return coordsA[baseA + 0] == coordsB[baseB + 0] && coordsA[baseA + 1] == coordsB[baseB + 1]
               && coordsA[baseA + 2] == coordsB[baseB + 2];
    }

    /**
     * Looks at the previous cell along one axis in the ring. A negative index means that cell lies
     * in the other half of the ring, so adding the ring length wraps it. With dead cells the slot
     * may be null, and then no corner can be shared. If byteTable gives a matching corner (not -1)
     * for this corner and axis, and both corners have equal coordinates, the neighbour's node
     * index is copied into currentCell and true is returned.
     */
    private boolean findNeighbor(int strideIndex, byte corner, boolean checkVisibility)
    {
        int index = cursor + strides[strideIndex];
        if (index < 0) {
            index += cellBuffer.length;
        }
        neighbor = cellBuffer[index];
        if (checkVisibility && neighbor == null) {
            return false;
        }
        if (CellTables.byteTable[corner][strideIndex] > -1
                && samePoints(
                    slot.coords, this.cornerOrder[corner],
                    neighbor.coords, this.cornerOrder[CellTables.byteTable[corner][strideIndex]]
                )
        ) {
            currentCell.nodeIndices[corner]
                = cellTopology.getCell(neighbor.cellId).nodeIndices[CellTables.byteTable[corner][strideIndex]];
            return true;
        }
        return false;
    }

    private void addCellChecked(int i, int j, int k)
    {
        // A dead cell still takes a cell id (a null entry) and a ring slot, so ids and ring
        // positions stay aligned with the loop order. The null slot tells findNeighbor that
        // nothing can be shared.
        if (topologyIjk.isDead(i, j, k)) {
            cellBuffer[cursor] = null;
            cellTopology.addCell(null);
            cursor += 1;
        } else {
            addCellWithCheck(i, j, k, true);
        }
    }

    public void buildCells()
    {
        final int numI = topologyIjk.getNumCellsI();
        final int numJ = topologyIjk.getNumCellsJ();
        final int numK = topologyIjk.getNumCellsK();
        // Reserves one node per grid point, (numI+1)(numJ+1)(numK+1). For 4 x 3 x 10 cells that is
        // 5 x 4 x 11 = 220.
        cellGeometry.reserve((numI + 1) * (numJ + 1) * (numK + 1));

        // For 4 x 3 x 10 cells, k is the longest axis: the strides are -1, -4 and -12, and the
        // ring holds 24 slots, which is two k-slabs.
        if (numK >= numI && numK >= numJ) { // Iter k first
            strides[0] = -1;
            strides[1] = -numI;
            strides[2] = -numI * numJ;
            this.cellBuffer = new CellSlot[2 * -strides[2]];

            // The dead-cell choice is made once per build, so meshes without dead cells skip the
            // isDead test and the null check in findNeighbor.
            if (topologyIjk.hasDeadCells()) {
                for (int k = 0; k < numK; ++k) {
                    // The cursor restarts at 0 on every even slab, so in the 4 x 3 x 10 case even
                    // slabs fill slots 0 to 11 and odd slabs fill 12 to 23. A cell of slab 2 at
                    // slot s looks for its k-neighbour at s - 12, which wraps to s + 12, and that
                    // slot still holds slab 1.
                    if (k % 2 == 0) {
                        this.cursor = 0;
                    }
                    for (int j = 0; j < numJ; ++j) {
                        for (int i = 0; i < numI; ++i) {
                            addCellChecked(i, j, k);
                        }
                    }
                }
            } else {
                for (int k = 0; k < numK; ++k) {
                    if (k % 2 == 0) {
                        this.cursor = 0;
                    }
                    for (int j = 0; j < numJ; ++j) {
                        for (int i = 0; i < numI; ++i) {
                            addCell(i, j, k);
                        }
                    }
                }
            }
        } else if (numI >= numJ && numI >= numK) { // Iter i first
            // Here i is the outer loop and k the innermost, so the k-neighbour is one slot back
            // and one i-slab spans numJ * numK slots.
            strides[0] = -numK * numJ;
            strides[1] = -numK;
            strides[2] = -1;
            this.cellBuffer = new CellSlot[2 * -strides[0]];

            if (topologyIjk.hasDeadCells()) {
                for (int i = 0; i < numI; ++i) {
                    if (i % 2 == 0) {
                        this.cursor = 0;
                    }
                    for (int j = 0; j < numJ; ++j) {
                        for (int k = 0; k < numK; ++k) {
                            addCellChecked(i, j, k);
                        }
                    }
                }
            } else {
                for (int i = 0; i < numI; ++i) {
                    if (i % 2 == 0) {
                        this.cursor = 0;
                    }
                    for (int j = 0; j < numJ; ++j) {
                        for (int k = 0; k < numK; ++k) {
                            addCell(i, j, k);
                        }
                    }
                }
            }
        } else { // Iter j first
            // Here j is the outer loop and i the innermost, so one j-slab spans numI * numK slots
            // and the k-neighbour is numI slots back.
            strides[0] = -1;
            strides[1] = -numI * numK;
            strides[2] = -numI;
            this.cellBuffer = new CellSlot[2 * -strides[1]];

            if (topologyIjk.hasDeadCells()) {
                for (int j = 0; j < numJ; ++j) {
                    if (j % 2 == 0) {
                        this.cursor = 0;
                    }
                    for (int k = 0; k < numK; ++k) {
                        for (int i = 0; i < numI; ++i) {
                            addCellChecked(i, j, k);
                        }
                    }
                }
            } else {
                for (int j = 0; j < numJ; ++j) {
                    if (j % 2 == 0) {
                        this.cursor = 0;
                    }
                    for (int k = 0; k < numK; ++k) {
                        for (int i = 0; i < numI; ++i) {
                            addCell(i, j, k);
                        }
                    }
                }
            }
        }

        // Once every cell is built, the geometry is compacted, the largest node index is recorded,
        // and the scratch buffers that only buildCells uses are released.
        cellGeometry.compact();
        cellTopology.setMaxNodeIndex(cellGeometry.getNodeCount() - 1);
        cellBuffer = null;
        currentCell = null;
        slot = null;
        neighbor = null;
    }

    public HexCellBuilder(MiVolumeMeshVertexHexahedronIjk<MiTopologyIjk, MiGeometryHexahedronIjk> volumeMesh)
    {
        topologyIjk = volumeMesh.getTopology();
        hexGeometry = volumeMesh.getGeometry();
        cellTopology = new CellTopology(topologyIjk);
        cellGeometry = new CellGeometry(hexGeometry);
        cellBuffer = null;
        cursor = -1;
        strides = new int[3];
        cornerOrder = HexCellBuilder.cornerOrderFor(hexGeometry.getCellStorageLayout());
        currentCell = null;
        slot = null;
        neighbor = null;
    }

    @Override
    public CellGeometry getGeometry()
    {
        return this.cellGeometry;
    }

    private void loadCellCoords(int i, int j, int k)
    {
        // Slot objects are reused from two slabs earlier. cellId is the cell count before this
        // cell, which is the id addCell will give it.
        slot = cellBuffer[cursor];
        if (slot == null) {
            slot = cellBuffer[cursor] = new CellSlot();
        }
        hexGeometry.getCellCoords(i, j, k, slot.coords);
        slot.cellId = cellTopology.getNumCells();
    }

    @Override
    public CellTopology getTopology()
    {
        return this.cellTopology;
    }

    private void addCell(int i, int j, int k)
    {
        addCellWithCheck(i, j, k, false);
    }

    /**
     * For each corner the && chain tries the i, then the j, then the k neighbour, and stops at the
     * first one that supplies a node. A grid index of 0 skips that axis because no earlier cell
     * exists on that side. A new node is added only when no neighbour matches.
     */
    private void addCellWithCheck(int i, int j, int k, boolean checkVisibility)
    {
        loadCellCoords(i, j, k);
        currentCell = new CellTables();
        for (byte corner = 0; corner < 8; ++corner) {
            if ((i == 0 || !findNeighbor(0, corner, checkVisibility))
                    && (j == 0 || !findNeighbor(1, corner, checkVisibility))
                    && (k == 0 || !findNeighbor(2, corner, checkVisibility))) {
                currentCell.nodeIndices[corner] = cellGeometry.addNode(i, j, k, cornerOrder[corner]);
            }
        }
        cellTopology.addCell(currentCell);
        // The cursor advances once per cell, whether the cell is dead or alive.
        cursor += 1;
    }
}
