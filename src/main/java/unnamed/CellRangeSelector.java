/*
 * Keeps a list of rectangular I/J cell-index boxes over a structured mesh and tells subclasses
 * when that list changes. addRange clamps the requested bounds to the mesh's cell counts, appends
 * one IndexBox per call and then calls onRangesChanged. clearRanges empties the list and notifies
 * only if it held something.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiMeshIj;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIj;

import java.util.ArrayList;

public abstract class CellRangeSelector<InputTopology extends MiTopologyIj>
    extends CallbackExtractor
{
    public MiMeshIj<InputTopology> mesh;
    public ArrayList<IndexBox> ranges;

    /**
     * A bound of -1 is open-ended: a begin becomes 0 and an end becomes the cell count. Other
     * values are clamped to [0, count]. With numI = 10, iBegin = -5 gives 0 and iEnd = 15 gives
     * 10, but iEnd = -2 gives 0, not 10.
     */
    public void addRange(long iBegin, long jBegin, long iEnd, long jEnd)
    {
        long[] inf = new long[2];
        long[] sup = new long[2];
        long numI = mesh.getTopology().getNumCellsI();
        long numJ = mesh.getTopology().getNumCellsJ();

        if (iBegin == -1) {
            inf[0] = 0;
        } else {
            inf[0] = Math.min(numI, Math.max(0, iBegin));
        }

        if (iEnd == -1) {
            sup[0] = numI;
        } else {
            sup[0] = Math.min(numI, Math.max(0, iEnd));
        }

        if (jBegin == -1) {
            inf[1] = 0;
        } else {
            inf[1] = Math.min(numJ, Math.max(0, jBegin));
        }

        if (jEnd == -1) {
            sup[1] = numJ;
        } else {
            sup[1] = Math.min(numJ, Math.max(0, jEnd));
        }

        IndexBox index;
        // A box whose begin exceeds its end on either axis is stored as an empty IndexBox, so each
        // call still adds one entry.
        if (inf[0] <= sup[0] && inf[1] <= sup[1]) {
            index = new IndexBox(inf, sup);
        } else {
            index = new IndexBox();
        }
        ranges.add(index);

        onRangesChanged();
    }

    public abstract void onRangesChanged();

    public CellRangeSelector(MiMeshIj<InputTopology> mesh)
    {
        this.mesh = mesh;
        this.ranges = new ArrayList<IndexBox>();
    }

    public void clearRanges()
    {
        if (ranges.isEmpty() == false) {
            ranges.clear();
            onRangesChanged();
        }
    }
}
