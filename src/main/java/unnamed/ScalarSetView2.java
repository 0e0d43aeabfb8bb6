package unnamed;

import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;

// Views grid data as scalar sets
public class ScalarSetView2 extends IjkDataView {
    
    // Return the double value on the grid
    @Override
    public Object valueAt(int i, int j, int k) {
        return getScalar(i, j, k);
    }
    
    // Retrieve the value on the grid
    public Double getScalar(int i, int j, int k) {
        return ((MiScalardSetIjk)source).get(i, j, k);
    }
    
    // Construct a scalar field view
    public ScalarSetView2(MiScalardSetIjk scalars) {
        source = scalars;
        buffer = new DoubleAccumulator(0.0);
    }    
}
