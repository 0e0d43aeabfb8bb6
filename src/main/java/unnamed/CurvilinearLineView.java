package unnamed;

import com.calnedor.meshvizxlm.mesh.MiLineMeshCurvilinear;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyI;

/**
 * A line mesh view over the topology and geometry of a curvilinear line mesh.
 */
public class CurvilinearLineView<TopologyT extends MiTopologyI, GeometryT extends MiGeometryI> extends  LineMeshBase2  {

    /**
     * Return the geometry taken from the curvilinear mesh.
     */
    @Override
    public MiGeometryI getGeometry() {
        return geometry;
    }

    private MiGeometryI geometry;


    public CurvilinearLineView(MiLineMeshCurvilinear<TopologyT, GeometryT> target) {
        super(target.getTopology());
        geometry = target.getGeometry();
    }
}
