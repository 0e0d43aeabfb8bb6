/*
 * Adapts an IJK cell filter to linear cell indices: acceptCell splits the index into i, j and k
 * with the dimI and dimJ given to IjkIndexer, asks the wrapped filter, and reports that filter's
 * timestamp.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;

public class IndexedCellFilter extends IjkIndexer implements MiCellFilterI {
    private int[] indices;
    private MiCellFilterIjk filter;

    @Override
    public boolean acceptCell(long cellIndex) {
       this.toIjk(cellIndex, indices);
       return filter.acceptCell(indices[0], indices[1], indices[2]);
    }

    public IndexedCellFilter(MiCellFilterIjk filter, int dimI, int dimJ) {
        super(dimI, dimJ);
        this.filter = filter;
        this.indices = new int[3];
    }

    @Override
    public long getTimeStamp() {
        return filter.getTimeStamp();
    }
}
