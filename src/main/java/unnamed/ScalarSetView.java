/*
 * Presents a two-dimensional scalar set as a flat one-dimensional set. Each flat index is split
 * with the modulo and divide helpers inherited from SizedDataSet into the two indices passed to
 * source.get.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIj;

public class ScalarSetView extends SizedDataSet implements MiScalardSetI {
    private MiScalardSetIj source;

    public ScalarSetView(MiScalardSetIj dataSet,long sizeI,long sizeJ) {
        super(dataSet,sizeI,sizeJ);
        this.source=dataSet;
    }

    @Override
    public double get(long idx) {
        return source.get(this.modulo(idx),this.divide(idx));
    }
}
