/*
 * Wraps a hexahedron IJK volume mesh so its cells are addressed by a single index. The source
 * geometry is passed through, and its topology is wrapped in an IndexedHexTopology.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiHexahedronTopologyExplicitIjk;

public class HexVolumeView<TopologyT extends MiHexahedronTopologyExplicitIjk,GeometryT extends MiGeometryI> extends AbstractVolumeMesh {



    private MiGeometryI geometry2;

    @Override
    public void refresh() {

        // Only the topology's index map is reset; the geometry is returned as is.
        topology.resetIndexMap();

    }

    public HexVolumeView(MiVolumeMeshHexahedronIjk<TopologyT,GeometryT> body)
    {
        this.geometry2=body.getGeometry();
        this.geometry=null;
        this.topology=new IndexedHexTopology(body.getTopology());

    }


    @Override
    public MiGeometryI getGeometry() {
        return geometry2;
    }
}
