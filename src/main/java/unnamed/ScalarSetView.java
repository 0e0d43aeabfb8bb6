package unnamed;

import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIj;

public class ScalarSetView extends SizedDataSet implements MiScalardSetI {
    private MiScalardSetIj source;

    public ScalarSetView(MiScalardSetIj froot,long offset,long len) {
        super(froot,offset,len);
        this.source=froot;
    }

    @Override
    public double get(long idx) {
        return source.get(this.modulo(idx),this.divide(idx));
    }
}
