package unnamed;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiDataSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiHexahedronTopologyExplicitIjk;

/**
 * Cell cursor of a hexahedron IJK mesh; data sets indexed by node are
 * interpolated in the current cell with the weights the cell computed.
 */
public class HexCellInterpolator<T extends MiHexahedronTopologyExplicitIjk, G extends MiGeometryI> extends CellLocator<T> {
    private long[] nodeIds;

    public HexCellInterpolator(MiVolumeMeshHexahedronIjk<T, G> mesh) {
        super(mesh);
        cellFinder = new HexahedronCellLocator<T, G>(mesh);
    }

    // Per-node data is interpolated over the nodes of the current cell, per-cell data is read by cell id
    public <DataT, DataSet extends MiDataSetI> DataT interpolateCellData(DataSource<DataT, DataSet> source) {
        T topology = mesh.getTopology();
        if (source.getBinding() == DataBinding.PER_CELL)
            return source.getValue(cellIndex[0] + (long)topology.getNumCellsI() * (cellIndex[1] + (long)topology.getNumCellsJ() * cellIndex[2]));
        nodeIds = topology.getCellNodeIndices(cellIndex[0], cellIndex[1], cellIndex[2], nodeIds);
        DataContainer<DataT> container = source.getContainer(nodeIds[0]);
        container.scale(sample[0]);
        for (int i = 1; i < 8; i++)
            container.addWeighted(source.getValue(nodeIds[i]), sample[i]);
        return container.getData();
    }

    // current cell value, or 0 if no cell has been found
    public double cellScalar(MiScalardSetI scalars) {
        return hasCell() ? interpolateCellData(new ScalarFieldView(scalars)) : 0;
    }

    public double[] cellVector(MiVec3dSetI vectors) {
        return cellVectorInto(vectors, null);
    }

    // current cell vector copied into result (a new array if null), or null if no cell has been found
    public double[] cellVectorInto(MiVec3dSetI vectors, double[] result) {
        if (!hasCell())
            return null;
        double[] value = interpolateCellData(new Vec3dDataView(vectors));
        if (result == null)
            result = new double[3];
        System.arraycopy(value, 0, result, 0, 3);
        return result;
    }
}
