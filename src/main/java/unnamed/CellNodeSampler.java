package unnamed;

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
    private double[] nodeValues;
    private long[] nodeIds;

    public CellNodeSampler(MiGeometryI geometry, MiHexahedronTopologyExplicitIjk topology, ScalarField field) {
        this.geometry = geometry;
        this.topology = topology;
        this.field = field;
    }

    public void computeNodeValues() {
        int end = (int)topology.getEndNodeId();
        nodeValues = new double[end];
        for (int n = (int)topology.getBeginNodeId(); n < end; n++) {
            double[] coord = geometry.getCoord(n);
            nodeValues[n] = field.evaluate(coord[0], coord[1], coord[2]);
        }
    }

    public void clearValues() {
        nodeValues = null;
    }

    @Override
    public void transfer(int[] ijk, double[] results) {
        nodeIds = topology.getCellNodeIndices(ijk[0], ijk[1], ijk[2], nodeIds);
        for (int i = 0; i < results.length; i++) {
            results[i] = nodeValues[(int)nodeIds[i]];
        }
    }
}
