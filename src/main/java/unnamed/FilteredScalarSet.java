/*
 * Presents an IJK scalar set through a single linear index: get converts the index to i, j, k in
 * the inherited buffer and reads the source at that cell.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;

public class FilteredScalarSet extends IjkDataSet implements MiScalardSetI {

    public FilteredScalarSet(MiScalardSetIjk source, int sizeI, int sizeJ, int sizeK) {
        super(source, sizeI, sizeJ, sizeK);
    }

    @Override
    public double get(long index) {
        this.toIjk(index, this.ijkBuffer);
        return ((MiScalardSetIjk)this.source).get(this.ijkBuffer[0], this.ijkBuffer[1], this.ijkBuffer[2]);
    }
}
