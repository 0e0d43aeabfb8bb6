/*
 * Gives cells a default center computed by the library's cell-extraction helper and a relative
 * size of 1 for every cell, and rejects point-in-cell queries.
 */
package unnamed;

import com.calnedor.meshvizxlm.extractors.cell.MxCellExtract;
import com.calnedor.meshvizxlm.mesh.cell.MiCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;

public abstract class AbstractCell implements MiCell {
    @Override
    public double[] getCenter(MiGeometryI geometry) {
        return MxCellExtract.getCenter(geometry, this);
    }

    @Override
    public double getRelativeSize(MiGeometryI geometry) {
        return 1;
    }

    @Override
    public boolean isPointInsideCell(MiGeometryI geometry, double[] point, double[] local_coord) {
        // Any point-location query on these cells ends in this exception, so callers cannot use it
        // to locate points.
        throw new UnsupportedOperationException();
    }
}
