/*
 * Presents a base scalar set of a fixed cell count followed by values appended in memory as one
 * indexed sequence: indices below the base count go to the base, higher ones to the appended list,
 * so getSize is their sum.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;

import java.util.ArrayList;

public
class AppendableScalarData
        extends ScalarDataSetImpl
{
    public AppendableScalarData(MiScalardSetI baseData, long numCells) {
        super();
        this.baseSize = numCells;
        this.baseData = baseData;
    }

    public AppendableScalarData() {
        super();
        this.baseSize = 0;
    }

    public void setBase(ScalarDataSetImpl baseData, long numCells)
    {
        this.baseData = baseData;
        this.baseSize = numCells;
    }

    @Override
    public long             getSize() {return baseSize + appended.size();}
    @Override
    public long             getTimeStamp()    {return baseData.getTimeStamp();}

    @Override
    public double           get(long index) {
        // With a base count of 10, index 12 reads appended entry 2; the offset is cast to int for
        // the list.
        if (index < baseSize) return baseData.get(index);
        else return appended.get((int)(index - baseSize));
    }
    @Override
    public void setValue(long index, double val) {
        // ArrayList.set does not grow the list, so an appended slot must first exist through
        // append.
        if (index < baseSize) super.setValue(index, val);
        else appended.set((int)(index - baseSize), val);
    }

    public void append(double value)
    {
        appended.add(value);
    }

    private MiScalardSetI baseData;
    private ArrayList<Double> appended = new ArrayList<Double>();
    private long baseSize;

}
