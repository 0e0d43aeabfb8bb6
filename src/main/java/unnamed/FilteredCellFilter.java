/*
 * Narrows an optional inner IJK cell filter to an IjkRange: a cell passes only if it lies in the
 * range and, when an inner filter exists, that filter also accepts it.
 */
package unnamed;

import com.calnedor.meshvizxlm.MxTimeStamp;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;

public class FilteredCellFilter
    implements MiCellFilterIjk
{
    private MiCellFilterIjk innerFilter;
    private IjkRange range;
    private long stamp;

    @Override
    public long getTimeStamp()
    {
        // The sum changes when either stamp changes, so calling refreshStamp after editing the
        // range gives consumers a new timestamp. A null inner filter contributes 0.
        return (innerFilter == null ? 0 : innerFilter.getTimeStamp()) + stamp;
    }

    public FilteredCellFilter(MiCellFilterIjk filter, IjkRange dynamicRanges)
    {
        this.innerFilter = filter;
        this.range = dynamicRanges;
        stamp = MxTimeStamp.getTimeStamp();
    }

    public void refreshStamp()
    {
        this.stamp = MxTimeStamp.getTimeStamp();
    }

    @Override
    public boolean acceptCell(int i, int j, int k)
    {
        if (!range.contains(i, j, k)) {
            return false;
        }
        if (innerFilter != null && !innerFilter.acceptCell(i, j, k)) {
            return false;
        }
        return true;
    }
}
