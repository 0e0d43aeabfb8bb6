package unnamed;

import com.calnedor.meshvizxlm.mesh.geometry.MiGeometry;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;

/**
 * Base of the geometries that expose another geometry through linear node indices; the time
 * stamp is the one of the wrapped geometry.
 */
public abstract class GeometryDelegate implements MiGeometryI {
    public MiGeometry source;

    public GeometryDelegate(MiGeometry source) {
        this.source = source;
    }

    @Override
    public long getTimeStamp() {
        return source.getTimeStamp();
    }
}
