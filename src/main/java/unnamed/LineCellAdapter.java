/*
 * Exposes a wrapped MiLineCell, or none when built with the no-argument constructor, as an
 * extracted line cell; asking for its length throws UnsupportedOperationException.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiLineCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;

public class LineCellAdapter extends DelegatingCell implements MeXLineCell {
    public LineCellAdapter() {
        super(null);
    }

    @Override
    public double getLength(MiGeometryI geometry) {
        throw new UnsupportedOperationException();
    }

    public LineCellAdapter(MiLineCell cell) {
        super(cell);
    }
}
