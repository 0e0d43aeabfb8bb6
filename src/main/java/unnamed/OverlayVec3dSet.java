/*
 * A vector data set with two parts. Indices below offset read from a source set. Indices from
 * offset onward live in its own flat array holding count triples. Below offset, writes and
 * weighted adds go to the superclass storage, while reads go to source. At or above offset, all
 * access maps index - offset onto the array.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;

public class OverlayVec3dSet extends Vec3dDataSet
{
    private double[] addedValues;
    private MiVec3dSetI source;
    private long offset;

    @Override
    public long getTimeStamp()
    {
        return source.getTimeStamp();
    }

    @Override
    public void setValue(long index, double value[])
    {
        if(index < offset)
        {
            super.setValue(index, value);
        } else
        {
            // Example: with offset 100, index 102 maps to slots 6 to 8 of addedValues. The index
            // must stay below offset + count.
            int j = (int)(index - offset) * 3;
            addedValues[j]     = value[0];
            addedValues[j + 1] = value[1];
            addedValues[j + 2] = value[2];
        }
    }

    @Override
    public long getSize()
    {
        // Returns zero when no source is set. Otherwise it is the superclass size plus the number
        // of added triples.
        if(source == null)
            return 0L;
        else
            return super.getSize() + addedValues.length / 3;
    }

    @Override
    public void addWeightedValue(long index, double value[], double scale)
    {
        if(index < offset)
        {
            super.addWeightedValue(index, value, scale);
        } else
        {
            int j = (int)(index - offset) * 3;
            // Adds value times scale onto the stored triple rather than replacing it.
            addedValues[j]     = addedValues[j]     + (value[0] * scale);
            addedValues[j + 1] = addedValues[j + 1] + (value[1] * scale);
            addedValues[j + 2] = addedValues[j + 2] + (value[2] * scale);
        }
    }

    public OverlayVec3dSet(MiVec3dSetI vec3dsetI, long firstId, long count)
    {
        // The count is cast to int, so count * 3 must fit in an int.
        addedValues = new double[(int)count * 3];
        source = vec3dsetI;
        offset = firstId;
    }

    @Override
    public double[] get(long p)
    {
        if(p < offset)
            return source.get(p);
        int i = (int)(p - offset) * 3;
        // Returns a fresh array, so callers cannot change the stored triple through it.
        return (new double[] {
                addedValues[i], addedValues[i + 1], addedValues[i + 2]
        });
    }

    /**
     * Rebinds the source and the offset, but keeps addedValues as it was allocated.
     */
    public void setBase(Vec3dDataSet base, long firstId)
    {
        source = base;
        offset = firstId;
    }
}
