/*
 * The unstructured counterpart of the IJK range list. It keeps cell-index ranges clipped to the
 * topology's cell count. It notifies the subclass through onRangesChanged after each add and after
 * any clear that removed something.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiMeshUnstructuredI;
import com.calnedor.meshvizxlm.mesh.cell.MiCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyExplicitI;

import java.util.ArrayList;

public abstract class UnstructuredCellRangeSelector<InputCell extends MiCell,InputTopology extends MiTopologyExplicitI<InputCell>,InputGeometry extends MiGeometryI> extends CallbackExtractor
{
    public MiMeshUnstructuredI<InputCell,InputTopology,InputGeometry> mesh;
    public ArrayList<IndexRange> ranges;

    public UnstructuredCellRangeSelector(MiMeshUnstructuredI<InputCell,InputTopology,InputGeometry> inputMesh)
    {
        mesh = inputMesh;
        ranges = new ArrayList<IndexRange>();
    }

    public void clear()
    {
        if(!ranges.isEmpty())
        {
            ranges.clear();
            onRangesChanged();
        }
    }

    public abstract void onRangesChanged();

    public void addRange(long begin, long end)
    {
        long numCells = mesh.getTopology().getNumCells();
        // A begin of -1 means from cell 0; other values are clamped into [0, numCells], so 150
        // with 100 cells gives 100.
        long first = begin == -1L ? 0L : Math.min(numCells, Math.max(0L, begin));
        // An end of -1 means up to numCells.
        long last = end == -1L ? numCells : Math.min(numCells, Math.max(0L, end));
        // A begin after the end gives an empty range; a begin equal to the end is kept as a
        // bounded range.
        IndexRange indexrange = first > last ? new IndexRange() : new IndexRange(first, last);
        // The range is stored even when it is empty.
        ranges.add(indexrange);
        onRangesChanged();
    }
}
