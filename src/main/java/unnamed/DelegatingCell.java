/*
 * Wraps another cell and passes every node, center, size and point-inside query to it unchanged.
 * Because the wrapped cell can be replaced through setWrappedCell, callers can keep one object
 * while the cell behind it changes.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;

public class DelegatingCell implements MiCell {
    /**
     * Each query is answered by this cell, so the wrapper returns exactly what this cell would
     * return.
     */
    public MiCell wrappedCell;

    public DelegatingCell(MiCell someCell) {
        wrappedCell = someCell;
    }

    public void setWrappedCell(MiCell wrapped) {
        wrappedCell = wrapped;
    }
    
    @Override
    public int getNumNodes() {
        return wrappedCell.getNumNodes();
    }

    @Override
    public long getNodeIndex(int nodeNum) {
        return wrappedCell.getNodeIndex(nodeNum);
    }

    @Override
    public double[] getCenter(MiGeometryI geom) {
        return wrappedCell.getCenter(geom);
    }

    @Override
    public double getRelativeSize(MiGeometryI geom) {
        return wrappedCell.getRelativeSize(geom);
    }

    @Override
    public boolean isPointInsideCell(MiGeometryI geom, double[] xyz, double[] aux) {
        return wrappedCell.isPointInsideCell(geom, xyz, aux);
    }
    
}
