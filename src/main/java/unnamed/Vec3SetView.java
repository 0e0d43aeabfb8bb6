package unnamed;

import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIj;

public class Vec3SetView extends SizedDataSet implements MiVec3dSetI {


    private MiVec3dSetIj source;
    @Override
    public double[] get(long meXGlobalNodeIndex) {
        return source.get(modulo(meXGlobalNodeIndex),divide(meXGlobalNodeIndex));
    }

    public Vec3SetView(MiVec3dSetIj set, long i,long j)
    {
        super(set,i,j);
        this.source  =set;
    }
}
