/*
 * Holds a list of IJK cell ranges, each clipped to the mesh's cell counts, and calls the subclass
 * through onRangesChanged after every add and after any clear that removes something. addRange
 * clamps each bound into [0, numCells] on its own axis. A bound of -1 selects the start or the end
 * of that axis. If any axis ends with begin past end after clamping, an empty range is stored
 * instead. The mesh must be set before addRange, because the topology is read on each call.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiMeshIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;

import java.util.ArrayList;

public abstract class CellRangeSelection<InputTopology extends MiTopologyIjk> extends CallbackExtractor
{
    public ArrayList<IjkRange> ranges;
    public MiMeshIjk<InputTopology> mesh;

    public void clear()
    {
        // Returns without the callback when the list is already empty, so a second clear in a row
        // does not notify.
        if(!ranges.isEmpty())
        {
            ranges.clear();
            onRangesChanged();
        }
    }

    public abstract void onRangesChanged();

    public void addRange(int i1, int j1, int k1, int i2, int j2, int k2)
    {
        int begin[] = new int[3];
        int end[] = new int[3];
        MiTopologyIjk topologyIjk = mesh.getTopology();
        // Example with 10 cells in I: i1=-1 gives 0, i1=-5 gives 0, and i1=12 gives 10.
        if(i1 == -1)
            begin[0] = 0;
        else
            begin[0] = Math.min(topologyIjk
                    .getNumCellsI(), Math.max(0, i1));
        if(j1 == -1)
            begin[1] = 0;
        else
            begin[1] = Math.min(topologyIjk
                    .getNumCellsJ(), Math.max(0, j1));
        if(k1 == -1)
            begin[2] = 0;
        else
            begin[2] = Math.min(topologyIjk
                    .getNumCellsK(), Math.max(0, k1));
        // A -1 end bound selects up to the cell count, for example 10 when there are 10 cells in
        // I.
        if(i2 == -1)
            end[0] = topologyIjk
                    .getNumCellsI();
        else
            end[0] = Math.min(topologyIjk
                    .getNumCellsI(), Math.max(0, i2));
        if(j2 == -1)
            end[1] = topologyIjk
                    .getNumCellsJ();
        else
            end[1] = Math.min(topologyIjk
                    .getNumCellsJ(), Math.max(0, j2));
        if(k2 == -1)
            end[2] = topologyIjk
                    .getNumCellsK();
        else
            end[2] = Math.min(topologyIjk
                    .getNumCellsK(), Math.max(0, k2));
        IjkRange ijkrange;
        // If begin equals end on an axis, a bounded range is still built. Example: i1=8 and i2=3
        // give begin 8 greater than end 3, so an empty IjkRange is stored.
        if(begin[0] <= end[0] && begin[1] <= end[1] && begin[2] <= end[2])
            ijkrange = new IjkRange(begin, end);
        else
            ijkrange = new IjkRange();
        // The range is appended even when it is empty, and the callback fires on every add.
        ranges.add(ijkrange);
        onRangesChanged();
    }

    public CellRangeSelection(MiMeshIjk<InputTopology> meshijk)
    {
        mesh = meshijk;
        ranges = new ArrayList<IjkRange>();
    }
}
