/*
 * Wraps a surface cell so it can serve as an extracted surface cell. Area and normal are computed
 * by passing the wrapped cell and the given geometry to MxPolygonCellExtract.
 */
package unnamed;

import com.calnedor.inventor.SbVec3d;
import com.calnedor.meshvizxlm.extractors.cell.MxPolygonCellExtract;
import com.calnedor.meshvizxlm.mesh.cell.MiSurfaceCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;

public class PolygonSurfaceCell extends DelegatingCell implements
    MeXSurfaceCell {
    @Override
    public double getArea(MiGeometryI geometry) {
        // The cast requires the wrapped cell to be an MiSurfaceCell; any other type throws
        // ClassCastException.
        return MxPolygonCellExtract.getArea(geometry,(MiSurfaceCell)wrappedCell);
    }

    @Override
    public SbVec3d getNormal(MiGeometryI geometry) {
         return MxPolygonCellExtract.getNormal(geometry,(MiSurfaceCell)wrappedCell);
    }

    public PolygonSurfaceCell() {
        super(null);
    }

    public PolygonSurfaceCell(MiSurfaceCell cell) {
        super(cell);
    }


 }
