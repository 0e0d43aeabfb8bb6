/*
 * Abstract measure tied to a geometry: subclasses accumulate the values passed to add, report the
 * result through getDifference and take a topology through applyTopology.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyExplicitI;

/**
 * A measure accumulated over the values of a geometry.
 */
public abstract class GeometryMeasure {
    public MiGeometryI geometry;

    public GeometryMeasure(MiGeometryI geometry) {
        this.geometry = geometry;
    }

    public abstract void add(double x);

    public abstract float getDifference();

    public abstract <C extends MiCell> void applyTopology(MiTopologyExplicitI<C> topology);
}
