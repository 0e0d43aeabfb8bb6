/*
 * Extractor that owns a CellMeshBuilder whose geometry is set once, at construction, from the
 * source mesh; the builder is public, and the class keeps no other state of its own.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiMeshUnstructuredI;
import com.calnedor.meshvizxlm.mesh.cell.MiCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyExplicitI;

public class GeometryCache2<Cell extends MiCell, Topology extends MiTopologyExplicitI<Cell>, Geometry extends MiGeometryI>
        extends CallbackExtractor {

    public CellMeshBuilder helper;

    public GeometryCache2(MiMeshUnstructuredI<Cell, Topology, Geometry> mesh) {
        super();
        this.helper = new CellMeshBuilder();
        this.helper.setGeometry(mesh.getGeometry());
    }
}
