/*
 * Samples a scalar field at every node of an unstructured mesh and stores the values in a scalar
 * data set indexed by node id. The work is redone only when the tracker reports a geometry or
 * filter change, or when the field's time stamp has moved since the last fill.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiMeshUnstructuredI;
import com.calnedor.meshvizxlm.mesh.cell.MiCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyExplicitI;

public class NodeValueFiller<Cell extends MiCell, Topology extends MiTopologyExplicitI<Cell>, Geometry extends MiGeometryI> {
    private MiMeshUnstructuredI<Cell, Topology, Geometry> mesh;
    private CellFilterTracker tracker;

    public NodeValueFiller(MiMeshUnstructuredI<Cell, Topology, Geometry> inputMesh) {
        super();

        this.mesh = inputMesh;
        this.tracker = new CellFilterTracker(inputMesh.getTopology(), inputMesh.getGeometry());
    }

    public void fillNodeValues(ScalarField field, ScalarDataSetImpl values) {
        // After a fill, refresh records the field's stamp, so a repeat call returns at once unless
        // one of these two checks reports a change.
        if (tracker.checkGeometryOrFilter() || tracker.isChangedSince(field)) {
            MiGeometryI geometry = mesh.getGeometry();
            MiTopologyExplicitI<?> topology = mesh.getTopology();

            long beginNodeId = topology.getBeginNodeId();
            long endNodeId = topology.getEndNodeId();

            // Sized to endNodeId rather than to the node count, because values are stored at their
            // node id, including ids below beginNodeId.
            values.ensureSize(endNodeId);

            long nodeId;

            // nodes before the first node id get a zero value
            for (nodeId = 0; nodeId < beginNodeId; nodeId++) {
                values.setValue(nodeId, 0.);
            }

            for (nodeId = beginNodeId; nodeId < endNodeId; nodeId++) {
                double[] coords = geometry.getCoord(nodeId);

                double value = field.evaluate(coords[0], coords[1], coords[2]);

                values.setValue(nodeId, value);
            }

            // Records the field's new stamp, passing no cell filter because this filler never
            // applies one.
            tracker.refresh(field, null);
        }
    }
}
