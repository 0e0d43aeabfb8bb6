/*
 * Wraps a MiScalardSetI as a Double DataSource, reading values by index; its accumulator starts at
 * 0.0.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;

public class ScalarFieldView extends DataSource<Double, MiScalardSetI>
{
	public ScalarFieldView(MiScalardSetI data)
    {
        dataSet = data;
        acc = new DoubleAccumulator(0.0);
    }

    @Override
    public Double getValue(long n) {
        return dataSet.get(n);
    }
}
