/*
 * Builds quad cells for a surface mesh and copies per-cell data onto them. Each coordinate array
 * becomes four node indices through the subclass's indexQuadNodes, and those indices are appended
 * to topologyData under the given input cell id. fillData later reads data back through that
 * stored id mapping. The three hex-cell entry points all throw UnsupportedOperationException.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiDataSetI;

public abstract class AbstractCellSampler extends SurfaceMeshBase {

    public void addHexCell(HexCell cell, double scale) {
        throw new UnsupportedOperationException();
    }

    public void setCellCoords(double[] coords, long id)
    {
        // indexQuadNodes must run first: it overwrites nodeIndices, whose first four entries
        // become the new cell's nodes.
        indexQuadNodes(coords);
        topologyData.appendCellNodes(id,nodeIndices[0],nodeIndices[1],nodeIndices[2],nodeIndices[3]);
    }

    @Override
    public <DataT,DataSet extends MiDataSetI> void fillData(DataSource<DataT, DataSet> src, IndexedDataSet<DataT> dest) {
        // Only per-cell data is supported; any other binding throws.
        if (src.getBinding()!=DataBinding.PER_CELL) throw new UnsupportedOperationException(MeshPoints.unscramble(""));
        long count = topologyData.getNumCells();
        dest.ensureSize(count);
        for (long i=0;i<count;i++) {
            // Output slot i takes the source value of the input cell that extracted cell i came
            // from, so dest follows the extracted cell order.
            dest.setValue(i,src.getValue(topologyData.getInputCellIdI(i)));
        }
    }

    public void setHexCell(HexCell cell, int cellIndex, double scale) {
        throw new UnsupportedOperationException();
    }

    /**
     * Fills {@code nodeIndices} from the given values.
     */
    public abstract void indexQuadNodes(double[] coords);

    public void appendHexCell(HexCell cell, double scale) {
        throw new UnsupportedOperationException();
    }

    public void setCellCoordsAlt(double[] coords, long id)
    {
        // Same steps as setCellCoords.
        indexQuadNodes(coords);
        topologyData.appendCellNodes(id,nodeIndices[0],nodeIndices[1],nodeIndices[2],nodeIndices[3]);
    }
}
