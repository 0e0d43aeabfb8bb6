/*
 * Exposes a scalar set over a surface topology, either as per-node values or as a window of
 * per-cell values that starts at cellOffset. The window size follows the binding: per-cell sets
 * use a cell count, and other bindings use the topology's end node id. Min and max are computed
 * lazily by one pass over get(0) to get(size-1). They are cached against the wrapped set's time
 * stamp and recomputed only when that stamp changes.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiSurfaceCell;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.topology.MiSurfaceTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.data.MeEmptyDataSetException;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;

public class ScalarRangeSet <Cell extends MiSurfaceCell>
   extends DataSetWrapper implements MeXScalardSetI {

     private MiScalardSetI scalars;

     private double minValue,maxValue;
     private MiSurfaceTopologyExplicitI<Cell> topology;
     private long lastTimeStamp;
     private long cellOffset;


     public ScalarRangeSet(MiScalardSetI scalars,MiSurfaceTopologyExplicitI<Cell> topo) {
        super(scalars);
        this.scalars=scalars;
        topology=topo;
        lastTimeStamp=-1;
        minValue=Double.POSITIVE_INFINITY;
        maxValue=Double.NEGATIVE_INFINITY;
        cellOffset=0;
        if (scalars==null) {
            size=0;
        }
        else if (scalars.getBinding()==DataBinding.PER_CELL)
          size=topo.getNumCells();
        else
          size=topo.getEndNodeId();
     }

     /**
      * offsets holds the start and end of the cells to expose. With {10, 25}, get(0) reads cell 10
      * and size becomes 15. Null exposes the whole topology from cell 0.
      */
     public void bind(MiScalardSetI scalarSet, long[] offsets) {
         this.setDataSet(scalarSet);
         this.scalars=scalarSet;
         long diff;
         long start;
         if (offsets==null) {
             start=0;
             diff=topology.getNumCells();
         }
         else {
             start=offsets[0];
             diff=offsets[1]-offsets[0];
         }
         cellOffset=start;
         if (dataSet.getBinding()==DataBinding.PER_CELL)
           size=diff;
         else
           size=topology.getEndNodeId();
     }

    @Override
    public double get(long i) {
        // Only per-cell reads are shifted by cellOffset; per-node reads use the index as given.
        if (dataSet.getBinding()==DataBinding.PER_CELL)
          return scalars.get(i+cellOffset);
        return scalars.get(i);
    }

    @Override
    public double getStandardDeviation() throws MeEmptyDataSetException {
        throw new UnsupportedOperationException();
    }

    private void updateRange() {
        // The initial -1 forces a scan on first use for any other stamp. With size 0 the loop is
        // skipped, and min and max stay at positive and negative infinity.
        if (lastTimeStamp != dataSet.getTimeStamp()) {
            minValue = Double.POSITIVE_INFINITY;
            maxValue = Double.NEGATIVE_INFINITY;
            for (int i = 0; i < size; i++) {
                double val = get(i);
                if (minValue > val) {
                    minValue = val;
                }
                if (maxValue < val) {
                    maxValue = val;
                }
            }
            lastTimeStamp=dataSet.getTimeStamp();
        }
    }

    @Override
    public double getMax() throws MeEmptyDataSetException {
        updateRange();
        return maxValue;

    }

    @Override
    public double getMean() throws MeEmptyDataSetException {
        throw new UnsupportedOperationException();
    }

    @Override
    public double getMin() throws MeEmptyDataSetException {
        updateRange();
        return minValue;
    }

 }
