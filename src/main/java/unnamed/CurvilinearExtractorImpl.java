/*
 * Extracts cells of a curvilinear IJ surface into an explicit surface mesh, giving each cell four
 * nodes of its own whose coordinates are pulled toward the cell centroid by a shrink factor.
 * extract gathers the live, filter-accepted cells inside the first range, or the whole grid, while
 * computeAt uses the selected cells; both rebuild the mesh through addCells. The last factor is
 * kept so that rebuild and fillCell can recompute coordinates after the input geometry changes.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshCurvilinear;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIj;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryIj;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIj;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Cell extraction of an IJ curvilinear surface: each extracted cell is a
 * quadrangle of its own four nodes, shrunk toward its center by the factor.
 */
public class CurvilinearExtractorImpl<T extends MiTopologyIj, G extends MiGeometryIj> extends SurfaceMeshBuilder<T, G> {
    private final MiSurfaceMeshCurvilinear<T, G> surface;
    private final long[] corners = new long[8];
    /**
     * Four corners times three coordinates; the array is reused, so what cellCoords returns is
     * overwritten by the next call.
     */
    private final double[] coords = new double[12];
    private final double[] center = new double[3];
    /**
     * Last shrink factor applied; rebuild and fillCell reuse it.
     */
    private double factor = 1;

    public CurvilinearExtractorImpl(MiSurfaceMeshCurvilinear<T, G> mesh) {
        super(mesh);
        surface = mesh;
        surfaceMesh = new ExplicitSurfaceMesh();
    }

    @Override
    public G getGeometry() {
        return surface.getGeometry();
    }

    // coordinates of the cell shrunk by the factor
    private double[] cellCoords(long i, long j, double shrinkFactor) {
        CellGeometry2.cellCornerIndices(i, j, corners);
        CellGeometry2.gatherCoords(corners, surface.getGeometry(), coords);
        CellGeometry2.centroid(coords, center);
        for (int n = 0; n < 12; ++n)
            coords[n] = center[n % 3] + (coords[n] - center[n % 3]) * shrinkFactor;
        return coords;
    }

    // rebuilds the extract from the given cells
    private void addCells(Collection<LongPair2> cells, double shrinkFactor) {
        factor = shrinkFactor;
        // Clearing first means each call replaces the previous extract rather than adding to it.
        surfaceMesh.clear();
        surfaceMesh.addCell(0, cells.size() * 4, surface.getGeometry());
        // Each cell is stored with id i + j * numCellsI, which rebuild splits back with % and /;
        // with 10 cells along I, cell (3, 2) gets 23.
        for (LongPair2 cell : cells)
            surfaceMesh.addCellPointsAt(cellCoords(cell.major, cell.minor, shrinkFactor), corners, cell.major + cell.minor * topology.getNumCellsI());
    }

    // extraction of the live accepted cells of the first range
    @Override
    public void extract(double shrinkFactor, MiCellFilterIj filter) {
        long numI = topology.getNumCellsI(), numJ = topology.getNumCellsJ();
        // With no range set the box spans the whole grid; any range after the first is ignored.
        IndexBox box = ranges.isEmpty() ? new IndexBox(numI, numJ) : ranges.get(0);
        boolean dead = topology.hasDeadCells();
        List<LongPair2> cells = new ArrayList<LongPair2>();
        for (long j = 0; j < numJ; ++j)
            for (long i = 0; i < numI; ++i)
                if (box.contains(i, j) && !(dead && topology.isDead(i, j)) && (filter == null || filter.acceptCell((int) i, (int) j)))
                    cells.add(new LongPair2(i, j));
        addCells(cells, shrinkFactor);
    }

    // extraction of the selected cells
    @Override
    public void computeAt(double shrinkFactor) {
        addCells(selectedCells, shrinkFactor);
    }

    @Override
    public void fillCellAt(long i, long j, int n, double shrinkFactor) {
        factor = shrinkFactor;
        surfaceMesh.setPointCoords(cellCoords(i, j, shrinkFactor), n);
    }

    // moves the nodes after a change of the input geometry
    @Override
    public void rebuild() {
        long numI = topology.getNumCellsI();
        long count = surfaceMesh.getTopology().getNumCells();
        // Recomputes each output cell from the input id stored with it, using the saved factor.
        for (long c = 0; c < count; ++c) {
            long id = surfaceMesh.getTopology().getInputCellIdI(c);
            fillCellAt(id % numI, id / numI, (int) c, factor);
        }
    }

    @Override
    public void fillCell(long i, long j, long n) {
        fillCellAt(i, j, (int) n, factor);
    }

    @Override
    public void fillCellValue(long i, long j, long n, double shrinkFactor) {
        // Through fillCellAt this also replaces the saved factor with shrinkFactor.
        fillCellAt(i, j, (int) n, shrinkFactor);
    }

    @Override
    public void setNodeValue(long i, long j, long n, double shrinkFactor) {
        fillCellAt(i, j, (int) n, shrinkFactor);
    }

    @Override
    public void removeCell(long i, long j, long n) {
        // Factor 0 collapses the cell's four nodes onto its centroid instead of deleting the cell;
        // fillCellAt also saves 0 as the factor that rebuild and fillCell then use.
        fillCellAt(i, j, (int) n, 0);
    }
}
