package unnamed;

import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshCurvilinear;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIj;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryIj;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIj;

/**
 * Cell extraction of an IJ curvilinear surface: each extracted cell is a
 * quadrangle of its own four nodes, shrunk toward its center by the factor.
 */
public class CurvilinearExtractorImpl<T extends MiTopologyIj, G extends MiGeometryIj> extends SurfaceMeshBuilder<T, G> {
    private final MiSurfaceMeshCurvilinear<T, G> surface;
    private final long[] corners = new long[8];
    private final double[] coords = new double[12];
    private final double[] center = new double[3];
    private double factor = 1;

    public CurvilinearExtractorImpl(MiSurfaceMeshCurvilinear<T, G> mesh) {
        super(mesh);
        surface = mesh;
        mesh5 = new ExplicitSurfaceMesh();
    }

    @Override
    public G getGeometry() {
        return surface.getGeometry();
    }

    // coordinates of the cell shrunk by the factor
    private double[] cellCoords(long i, long j, double value) {
        CellGeometry2.cellCornerIndices(i, j, corners);
        CellGeometry2.gatherCoords(corners, surface.getGeometry(), coords);
        CellGeometry2.centroid(coords, center);
        for (int n = 0; n < 12; ++n)
            coords[n] = center[n % 3] + (coords[n] - center[n % 3]) * value;
        return coords;
    }

    private void addCell(long i, long j, double value) {
        double[] xyz = cellCoords(i, j, value);
        mesh5.addCellPointsAt(xyz, corners.clone(), i + j * topology.getNumCellsI());
    }

    // extraction of the live accepted cells of the first range
    @Override
    public void extract(double threshold, MiCellFilterIj filter) {
        factor = threshold;
        long numI = topology.getNumCellsI(), numJ = topology.getNumCellsJ();
        IndexBox box = ranges.isEmpty() ? new IndexBox(numI, numJ) : ranges.get(0);
        boolean dead = topology.hasDeadCells();
        int count = 0;
        for (long j = 0; j < numJ; ++j)
            for (long i = 0; i < numI; ++i)
                if (box.contains(i, j) && !(dead && topology.isDead(i, j)) && (filter == null || filter.acceptCell((int) i, (int) j)))
                    ++count;
        mesh5.clear();
        mesh5.addCell(0, count * 4, surface.getGeometry());
        for (long j = 0; j < numJ; ++j)
            for (long i = 0; i < numI; ++i)
                if (box.contains(i, j) && !(dead && topology.isDead(i, j)) && (filter == null || filter.acceptCell((int) i, (int) j)))
                    addCell(i, j, threshold);
    }

    // extraction of the selected cells
    @Override
    public void computeAt(double threshold) {
        factor = threshold;
        mesh5.clear();
        mesh5.addCell(0, selectedCells.size() * 4, surface.getGeometry());
        for (LongPair2 cell : selectedCells)
            addCell(cell.major, cell.minor, threshold);
    }

    @Override
    public void fillCellAt(long i, long j, int n, double value) {
        factor = value;
        mesh5.setPointCoords(cellCoords(i, j, value), n);
    }

    // moves the nodes after a change of the input geometry
    @Override
    public void rebuild() {
        int n = 0;
        long numI = topology.getNumCellsI();
        long count = mesh5.getTopology().getNumCells();
        for (long c = 0; c < count; ++c, ++n) {
            long id = mesh5.getTopology().getInputCellIdI(c);
            fillCellAt(id % numI, id / numI, n, factor);
        }
    }

    public void addCellRange(long iBegin, long jBegin, long iEnd, long jEnd) {
        addRange(iBegin, jBegin, iEnd, jEnd);
    }

    public void clearCellRanges() {
        if (!ranges.isEmpty()) {
            ranges.clear();
            onRangesChanged();
        }
    }

    @Override
    public void fillCell(long i, long j, long n) {
        fillCellAt(i, j, (int) n, factor);
    }

    @Override
    public void fillCellValue(long i, long j, long n, double value) {
        fillCellAt(i, j, (int) n, value);
    }

    @Override
    public void setNodeValue(long i, long j, long n, double value) {
        fillCellAt(i, j, (int) n, value);
    }

    @Override
    public void removeCell(long i, long j, long n) {
        fillCellAt(i, j, (int) n, 0);
    }
}
