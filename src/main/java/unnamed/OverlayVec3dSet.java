package unnamed;

import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;

public class OverlayVec3dSet extends Vec3dDataSet
{
    private double[] values2;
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
            int j = (int)(index - offset) * 3;
            values2[j]     = value[0];
            values2[j + 1] = value[1];
            values2[j + 2] = value[2];
        }
    }

    @Override
    public long getSize()
    {
        if(source == null)
            return 0L;
        else
            return super.getSize() + values2.length / 3;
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
            values2[j]     = values2[j]     + (value[0] * scale);
            values2[j + 1] = values2[j + 1] + (value[1] * scale);
            values2[j + 2] = values2[j + 2] + (value[2] * scale);
        }
    }

    public OverlayVec3dSet(MiVec3dSetI vec3dsetI, long firstId, long count)
    {
        values2 = new double[(int)count * 3];
        source = vec3dsetI;
        offset = firstId;
    }

    @Override
    public double[] get(long p)
    {
        if(p < offset)
            return source.get(p);
        int i = (int)(p - offset) * 3;
        return (new double[] {
                values2[i], values2[i + 1], values2[i + 2]
        });
    }

    public void setBase(Vec3dDataSet base, long firstId)
    {
        source = base;
        offset = firstId;
    }
}
