/*
 * Evaluates a scalar field at every node in the topology's begin-to-end id range and stores the
 * results in a per-node data set sized by the end id. transfer then forwards to a
 * CellNodeValueSampler built on those values. computeNodeValues must run before transfer, and
 * again after clearValues, because transfer goes through the sampler that those two calls set.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiHexahedronTopologyExplicitIjk;

/**
 * Gives the cells of a hexahedron IJK mesh the values of a scalar field at their nodes;
 * the node values are computed once by computeNodeValues().
 */
public class CellNodeSampler implements ValueTransfer {
    private MiGeometryI geometry;
    private MiHexahedronTopologyExplicitIjk topology;
    private ScalarField field;
    private CellNodeValueSampler sampler;

    public CellNodeSampler(MiGeometryI geometry, MiHexahedronTopologyExplicitIjk topology, ScalarField field) {
        this.geometry = geometry;
        this.topology = topology;
        this.field = field;
    }

    public void computeNodeValues() {
        int end = (int)topology.getEndNodeId();
        // The set is sized to the end id, so slots below the begin id are never written here.
        ScalarDataSetImpl nodeValues = new ScalarDataSetImpl("", DataBinding.PER_NODE, end);
        for (int n = (int)topology.getBeginNodeId(); n < end; n++) {
            double[] coord = geometry.getCoord(n);
            nodeValues.setValue(n, field.evaluate(coord[0], coord[1], coord[2]));
        }
        sampler = new CellNodeValueSampler(topology, nodeValues);
    }

    public void clearValues() {
        sampler = null;
    }

    @Override
    public void transfer(int[] ijk, double[] results) {
        sampler.transfer(ijk, results);
    }
}
