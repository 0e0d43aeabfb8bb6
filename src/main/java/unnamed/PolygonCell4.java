/*
 * Base for extracted polygon cells that carry the id of the input cell they came from, set once by
 * the constructor and returned by getCellId. Area, normal, point-in-cell test and relative size
 * are each answered by passing this cell and the geometry to the library's polygon-cell helpers.
 */
package unnamed;

import com.calnedor.inventor.SbVec3d;
import com.calnedor.meshvizxlm.extractors.cell.MxPolygonCellExtract;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;

/**
 * A polygon cell that keeps the index of the input cell it comes from.
 */
public abstract class PolygonCell4 extends AbstractCell implements MeXSurfaceCell {
    public long index;

    public PolygonCell4(long index) {
        this.index = index;
    }

    public long getCellId() {
        return index;
    }

    @Override
    public double getArea(MiGeometryI geometry) {
        return MxPolygonCellExtract.getArea(geometry, this);
    }

    @Override
    public SbVec3d getNormal(MiGeometryI geometry) {
        return MxPolygonCellExtract.getNormal(geometry, this);
    }

    @Override
    public boolean isPointInsideCell(MiGeometryI geometry, double[] point, double[] weights) {
        return MxPolygonCellExtract.isPointInsideCell(geometry, this, point, weights);
    }

    /**
     * The relative size of a polygon is taken as its longest edge length.
     */
    @Override
    public double getRelativeSize(MiGeometryI geometry) {
        return MxPolygonCellExtract.getLongestEdgeLength(geometry, this);
    }
}
