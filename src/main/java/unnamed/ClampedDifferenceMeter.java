package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyExplicitI;

/**
 * This class computes a geometry measure on a MiGeometryI
 */
public class ClampedDifferenceMeter extends GeometryMeasure {
    private SumAccumulator accumulator = new SumAccumulator();

    @Override
    public void add(double x) {
        accumulator.add(x);
    }

    public double getSum() {
        return accumulator.getTotal();
    }

    public double getOtherSum() {
        return accumulator.getTotal(true);
    }

    public ClampedDifferenceMeter(MiGeometryI geometry) {
        super(geometry);
    }

    @Override
    public float getDifference() {
        double sum = accumulator.getTotal();
        // Example: sum 2.0 and other 3.5 give 0 rather than -1.5; the result is then narrowed to
        // float.
        double other = accumulator.getTotal(true);

        // clamped so that the resulting measure is never negative
        return (float)Math.max(0.0, sum - other);
    }

    @Override
    public <C extends MiCell> void applyTopology(MiTopologyExplicitI<C> topology) {
        // nothing to do
    }
}
