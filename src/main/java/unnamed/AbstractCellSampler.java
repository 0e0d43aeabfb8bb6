package unnamed;

import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiDataSetI;

public abstract class AbstractCellSampler extends SurfaceMeshBase {

    public void addHexCell(HexCell iterator, double coord) {
        throw new UnsupportedOperationException();
    }

    public void setCellCoords(double[] n, long id)
    {
        indexQuadNodes(n);
        topologyData.appendCellNodes(id,nodeIndices[0],nodeIndices[1],nodeIndices[2],nodeIndices[3]);
    }

    @Override
    public <DataT,DataSet extends MiDataSetI> void fillData(DataSource<DataT, DataSet> src, IndexedDataSet<DataT> dest) {
        if (src.getBinding()!=DataBinding.PER_CELL) throw new UnsupportedOperationException(MeshPoints.unscramble(""));
        long count = topologyData.getNumCells();
        dest.ensureSize(count);
        for (long i=0;i<count;i++) {
            dest.setValue(i,src.getValue(topologyData.getInputCellIdI(i)));
        }
    }

    public void setHexCell(HexCell iterator, int count, double coord) {
        throw new UnsupportedOperationException();
    }

    /**
     * Fills {@code nodeIndices} from the given values.
     */
    public abstract void indexQuadNodes(double[] pos);

    public void appendHexCell(HexCell iterator, double coord) {
        throw new UnsupportedOperationException();
    }

    public void setCellCoordsAlt(double[] n, long id)
    {
        indexQuadNodes(n);
        topologyData.appendCellNodes(id,nodeIndices[0],nodeIndices[1],nodeIndices[2],nodeIndices[3]);
    }
}
