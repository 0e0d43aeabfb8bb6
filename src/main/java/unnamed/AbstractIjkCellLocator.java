/*
 * Builds an octree over the cells of an IJK mesh and answers which mesh cell contains a point.
 * onBuild walks the cells in the subclass's storage layout, skipping dead cells when the topology
 * has any, and takes each cell's bounds from cellContainment. It inserts the cell's (i,j,k)
 * starting at the node findCommonCell picks for those bounds, raised back to a level that is
 * already live. Each leaf keeps a TriangleList used as a list of (i,j,k) triples. A leaf that
 * passes maxNodes entries below maxLevel is split, and its entries are pushed down to the children
 * their quantized bounds intersect. findCell rebuilds if needed, finds the leaf for the point, and
 * tests its candidates in list order.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiMeshIjk;
import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;

public abstract class AbstractIjkCellLocator<T extends MiTopologyIjk> extends CellOctree {
    public MiMeshIjk<T> mesh;

    public abstract StorageLayoutIJK getStorageLayout();

    public CellValueGrid<T> cellContainment;

    public AbstractIjkCellLocator(MiMeshIjk<T> mesh) {
        this.mesh = mesh;
        // Scratch triple shared by findCell and, during splits, flushCells; its contents do not
        // survive between calls.
        ijkBuffer = new int[3];
    }

    @Override
    public void onBuild() {
        MiTopologyIjk topology = mesh.getTopology();
        IjkRange ijkRange = new IjkRange(topology.getNumCellsI(), topology.getNumCellsJ(), topology.getNumCellsK());
        ijkRange.forEachIndex(new IndexVisitor() {
            private final int[] levelInfo;
            private final MiTopologyIjk topology;
            private final boolean hasDeadCells;

            {
                topology = AbstractIjkCellLocator.this.mesh.getTopology();
                hasDeadCells = topology.hasDeadCells();
                levelInfo = new int[2];
            }

            private void insertCell(int i, int j, int k, ShortBoundingBox bounds, int cellIndex, int level) {
                // Payload slots hold a TriangleList per leaf, used here as a list of (i,j,k)
                // triples.
                TriangleList cellIds = (TriangleList) cellPayloads[cellIndex];
                // cellValid marks a node as a live leaf; once the node is split it becomes false
                // and its payload null.
                if (cellValid[cellIndex]) {
                    if (cellIds == null) {
                        // Sized maxNodes + 1 because a leaf can hold one entry past the limit
                        // before it is split.
                        cellIds = new TriangleList(maxNodes + 1);
                        cellPayloads[cellIndex] = cellIds;
                    }
                    cellIds.addTriangle(i, j, k);
                    // Split only when the leaf exceeds maxNodes and more levels are allowed; at
                    // maxLevel the list just keeps growing. If the leaf sits at the deepest level
                    // allocated so far, storage first grows by one level so its children exist.
                    if (cellIds.computeCount() > maxNodes && level != maxLevel) { // split
                        if (level == currentLevel)
                            growToLevel(level + 1);
                        flushCells(cellIndex, level);
                    }
                } else { // cell already split
                    assert (cellIds == null);
                    // Passes the mesh cell down to every child whose box its bounds touch, so one
                    // mesh cell may end up in several leaves.
                    visitChildren(i, j, k, bounds, cellIndex, level);
                }
            }

            private void visitChildren(int i, int j, int k, ShortBoundingBox bounds, int cellIndex, int level) {
                ShortBoundingBox parentBounds = cellBounds[cellIndex];
                // The eight children of a node occupy consecutive slots starting at
                // firstChildIndex.
                cellIndex = firstChildIndex(cellIndex);
                level = level + 1;
                int sizeOfLevel = cellSizeAtLevel(level);
                for (int childIndex = 0; childIndex < 8; childIndex++, cellIndex++) {
                    ShortBoundingBox cellBox = cellBounds[cellIndex];
                    // A child box is built from the parent box the first time that child is
                    // visited, then kept in cellBounds.
                    if (cellBox == null) {
                        cellBox = childBoxAt(childIndex, sizeOfLevel, parentBounds);
                        cellBounds[cellIndex] = cellBox;
                    }
                    if (!bounds.intersects(cellBox))
                        continue; // no intersection
                    insertCell(i, j, k, bounds, cellIndex, level);
                }
            }

            private void insertAt(int i, int j, int k, int[] levelInfo) {
                BoundingBox cellBounds = cellContainment.getCell(i, j, k);
                findCommonCell(cellBounds, levelInfo);
                int level = levelInfo[0];
                int cellIndex = levelInfo[1];
                // go up all committed levels
                int parent = parentIndex(cellIndex);
                // Climbs while the found level is deeper than currentLevel or the parent is still
                // a live leaf, so the insert starts at a node that is in use. Example: a node
                // found at level 3 with currentLevel 2 goes up at least to level 2.
                while (level > currentLevel || cellIndex > 0 && cellValid[parent]) {
                    cellIndex = parent;
                    parent = parentIndex(parent);
                    level--;
                }
                // Bounds are quantized to the octree's short integer grid before the intersection
                // tests.
                ShortBoundingBox bounds = quantizeBounds(cellBounds);
                insertCell(i, j, k, bounds, cellIndex, level);
            }

            private void flushCells(int cellIndex, int level) {
                TriangleList cellIds = (TriangleList) cellPayloads[cellIndex];
                // split
                int numChildren = cellIds.computeCount();
                // Reuses the locator's scratch triple while the list is read entry by entry.
                int[] ijk = ijkBufferOf(AbstractIjkCellLocator.this);
                for (int i = 0; i < numChildren; i++) {
                    cellIds.getTriangle(i, ijk);
                    ShortBoundingBox bounds = quantizeBounds(cellContainment.getCell(ijk[0], ijk[1], ijk[2]));
                    visitChildren(ijk[0], ijk[1], ijk[2], bounds, cellIndex, level);
                }
                // reset only after reading all cell ids
                cellValid[cellIndex] = false;
                cellPayloads[cellIndex] = null;
            }

            private void visitAt(int i, int j, int k, int[] levelInfo) {
                insertAt(i, j, k, levelInfo);
            }

            @Override
            public void visit(int[] value) {
                // Dead cells are never inserted, so findCell cannot return them.
                if (hasDeadCells) {
                    if (!topology.isDead(value[0], value[1], value[2])) {
                        visitAt(value[0], value[1], value[2], levelInfo);
                    }
                } else
                    visitAt(value[0], value[1], value[2], levelInfo);
            }
        }, getStorageLayout());
    }

    public abstract void rebuildIfChanged();

    /**
     * Exact containment test run on each octree candidate; param is passed through for the
     * subclass to fill.
     */
    public abstract boolean isInCell(int i, int j, int k, double[] coords, double[] param);

    public static int[] ijkBufferOf(AbstractIjkCellLocator locator) {
        return locator.ijkBuffer;
    }

    private final int[] ijkBuffer;

    /**
     * Returns true with cellIds set to the first candidate in the leaf list that passes the filter
     * (when one is given), cellContainment.isVisible and isInCell. Otherwise all three ids are -1
     * and the method returns false.
     */
    public boolean findCell(double[] coords, MiCellFilterIjk filter, double[] param, int[] cellIds) {
        // Rebuilds before the lookup so the octree matches the current mesh.
        rebuildIfChanged();
        TriangleList cellIdList = (TriangleList) findCell(coords);
        // No leaf holds the point: all three indices are reported as -1.
        if (cellIdList == null) {
            cellIds[0] = -1;
            cellIds[1] = -1;
            cellIds[2] = -1;
            return false;
        }
        int count = cellIdList.computeCount();
        // With no filter, every candidate goes straight to the visibility and containment tests;
        // with a filter, rejected cells are skipped before either test.
        if (filter == null)
            for (int i = 0; i < count; i++) {
                cellIdList.getTriangle(i, ijkBuffer);
                if (!cellContainment.isVisible(coords, ijkBuffer[0],ijkBuffer[1], ijkBuffer[2]))
                    continue;
                if (isInCell(ijkBuffer[0], ijkBuffer[1], ijkBuffer[2], coords, param)) {
                    cellIds[0] = ijkBuffer[0];
                    cellIds[1] = ijkBuffer[1];
                    cellIds[2] = ijkBuffer[2];
                    return true;
                }
            }
        else
            for (int i = 0; i < count; i++) {
                cellIdList.getTriangle(i, ijkBuffer);
                if (!filter.acceptCell(ijkBuffer[0], ijkBuffer[1], ijkBuffer[2]))
                    continue;
                if (!cellContainment.isVisible(coords,ijkBuffer[0], ijkBuffer[1], ijkBuffer[2]))
                    continue;
                if (isInCell(ijkBuffer[0], ijkBuffer[1], ijkBuffer[2], coords, param)) {
                    cellIds[0] = ijkBuffer[0];
                    cellIds[1] = ijkBuffer[1];
                    cellIds[2] = ijkBuffer[2];
                    return true;
                }
            }
        cellIds[0] = -1;
        cellIds[1] = -1;
        cellIds[2] = -1;
        return false;
    }
}
