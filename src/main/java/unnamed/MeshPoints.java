/*
 * Computes the axis-aligned bounding box of a mesh's nodes for three kinds of mesh: hexahedral IJK
 * meshes with explicit node indices, vertex-hexahedral IJK meshes whose geometry returns per-cell
 * corner coordinates, and unstructured meshes. Both IJK variants walk every (i, j, k) cell with an
 * IjkRange visitor and skip dead cells when the topology reports any. The unstructured variant
 * visits the nodes of live cells, or scans the whole node id range when no cell is dead. A string
 * unscrambling helper sits alongside these.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiMeshUnstructuredI;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiHexahedronTopologyExplicitIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyExplicitI;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;

public class MeshPoints {
    /**
     * Each live cell's eight nodes are fetched through the topology's node indices, so a node
     * shared by several cells is read once per cell that uses it.
     */
    public static <T extends MiHexahedronTopologyExplicitIjk, G extends MiGeometryI> BoundingBox collectHexIjkPoints(MiVolumeMeshHexahedronIjk<T, G> mesh) {
        final MiHexahedronTopologyExplicitIjk topology = mesh.getTopology();

        var visitor = new IndexVisitor() {
            private final BoundingBox box;
            private final G geom;
            private final boolean hasDeadCells;
            private final long[] nodeIds;
            private final T topo;

            {
                topo = mesh.getTopology();
                geom = mesh.getGeometry();
                // The dead-cell flag is read once up front, so meshes without dead cells skip the
                // per-cell isDead call.
                hasDeadCells = mesh.getTopology().hasDeadCells();
                box = new BoundingBox();
                // One id buffer is reused for every visited cell.
                nodeIds = new long[8];
            }

            public BoundingBox getBox() {
                return box;
            }

            @Override
            public void visit(int[] indices) {
                if (hasDeadCells) {
                    if (!topo.isDead(indices[0], indices[1], indices[2])) {
                        topo.getCellNodeIndices(indices[0], indices[1], indices[2], nodeIds);
                        for (int i = 0; i < 8; i++) {
                            double[] coords = geom.getCoord(nodeIds[i]);
                            box.include(coords[0], coords[1], coords[2]);
                        }
                    }
                } else {
                    topo.getCellNodeIndices(indices[0], indices[1], indices[2], nodeIds);
                    for (int i = 0; i < 8; i++) {
                        double[] coords = geom.getCoord(nodeIds[i]);
                        box.include(coords[0], coords[1], coords[2]);
                    }
                }
            }
        };

        IjkRange range = new IjkRange(
                topology.getNumCellsI(),
                topology.getNumCellsJ(),
                topology.getNumCellsK()
        );

        // Cells are visited in the order given by the topology's storage layout.
        range.forEachIndex(visitor, mesh.getTopology().getStorageLayout());

        return visitor.getBox();
    }

    /**
     * Corner coordinates come per cell straight from the geometry rather than through node ids.
     */
    public static <T extends MiTopologyIjk, G extends MiGeometryHexahedronIjk> BoundingBox collectVertexHexPoints(MiVolumeMeshVertexHexahedronIjk<T, G> mesh) {
        final MiTopologyIjk topology = mesh.getTopology();

        var visitor = new IndexVisitor() {
            private final BoundingBox box;
            private final double[] coords;
            private final boolean hasDeadCells;
            private final G geom;
            private final T topo;

            {
                topo = mesh.getTopology();
                geom = mesh.getGeometry();
                hasDeadCells = mesh.getTopology().hasDeadCells();
                box = new BoundingBox();
                // 24 doubles hold the eight corners as consecutive x, y, z triples.
                coords = new double[24];
            }

            public BoundingBox getBox() {
                return box;
            }

            @Override
            public void visit(int[] indices) {
                if (hasDeadCells) {
                    if (!topo.isDead(indices[0], indices[1], indices[2])) {
                        geom.getCellCoords(indices[0], indices[1], indices[2], coords);
                        // i advances three times per corner, so corner j reads coords[3j],
                        // coords[3j+1] and coords[3j+2]. Java evaluates arguments left to right,
                        // which keeps x, y and z in order.
                        for (int i = 0, j = 0; j < 8; j++) {
                            box.include(coords[i++], coords[i++], coords[i++]);
                        }
                    }
                } else {
                    geom.getCellCoords(indices[0], indices[1], indices[2], coords);
                    for (int i = 0, j = 0; j < 8; j++) {
                        box.include(coords[i++], coords[i++], coords[i++]);
                    }
                }
            }
        };

        IjkRange range = new IjkRange(
                topology.getNumCellsI(),
                topology.getNumCellsJ(),
                topology.getNumCellsK()
        );

        // Unlike the explicit-hexahedron variant, this traversal order comes from the geometry's
        // storage layout.
        range.forEachIndex(visitor, mesh.getGeometry().getStorageLayout());

        return visitor.getBox();
    }

    /**
     * With dead cells present, only nodes referenced by live cells count, and a shared node is
     * read once per cell. Otherwise every id from getBeginNodeId up to, but not including,
     * getEndNodeId is included, even ids that no cell references.
     */
    public static <C extends MiCell, T extends MiTopologyExplicitI<C>, G extends MiGeometryI> BoundingBox collectUnstructuredPoints(MiMeshUnstructuredI<C, T, G> mesh) {
        MiGeometryI geometry = mesh.getGeometry();

        MiTopologyExplicitI<C> topology = mesh.getTopology();

        BoundingBox box = new BoundingBox();

        if (topology.hasDeadCells()) {
            for (long cellIndex = 0, numCells = topology.getNumCells(); cellIndex < numCells; cellIndex++) {
                if (!topology.isDead(cellIndex)) {
                    final MiCell cell = topology.getCell(cellIndex);

                    for (int nodeIndex = 0; nodeIndex < cell.getNumNodes(); nodeIndex++) {
                        final long nodeId = cell.getNodeIndex(nodeIndex);

                        double[] coords = geometry.getCoord(nodeId);

                        box.include(coords[0], coords[1], coords[2]);
                    }
                }
            }
        } else {
            for (long nodeId = topology.getBeginNodeId(), endNodeId = topology.getEndNodeId(); nodeId < endNodeId; nodeId++) {
                double[] coords = geometry.getCoord(nodeId);

                box.include(coords[0], coords[1], coords[2]);
            }
        }

        return box;
    }

    // Decodes from the end of the string, XOR-ing characters with two alternating keys.
    public static String unscramble(Object value) {
        int eh = (3 ^ 5) << 3 ^ 4;

        // The cast throws ClassCastException for input that is not a String.
        String s = (String) value;

        int n = s.length();

        char[] x = new char[n];

        int el = (3 ^ 5) << 3 ^ 5;

        int i = n - 1;

        int ol = (2 ^ 5) << 4 ^ ((2 << 2) ^ 1);

        int il;
        char xl;

        // Each character keeps its position. The last character is XOR-ed with ol, the one before
        // it with el, and so on toward the start. For an odd length, index 0 gets ol; for an even
        // length, it gets el.
        while (i >= 0) {
            il = i;
            xl = (char) (s.charAt(i--) ^ ol);
            x[il] = xl;
            if (i < 0) {
                break;
            }
            xl = (char) (s.charAt(i) ^ el);
            x[i--] = xl;
        }

        return new String(x);
    }
}
