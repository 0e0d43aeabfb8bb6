/*
 * Builds a line mesh in which each line records the source cell it came from, with a
 * NodeIndexBuilder serving as both node store and geometry. extractData copies per-cell values
 * from those source cells.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiDataSetI;
import com.calnedor.meshvizxlm.mesh.data.MiDataSetIj;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryIj;

public class MeshDataExtractor extends LineMeshBase{

    @Override
    public <DataT, DataSet extends MiDataSetI> void extractData(DataSource<DataT, DataSet> src, IndexedDataSet<DataT> dst){
        // Only per-cell data is handled, and the assertion checks this only when assertions are
        // enabled.
        assert src.getBinding() == DataBinding.PER_CELL;
        long numCells = topology.getNumCells();
        dst.ensureSize(numCells);
        for (long cellI = 0; cellI < numCells; cellI++){
            dst.setValue(cellI, src.getValue(topology.getInputCellIdI(cellI)));
        }

    }




    public void addLine(int nodeA, int nodeB, long cellId){
        topology.setCellNodeIds(cellId, nodeA, nodeB);
    }
    public void setCellNodes(long[] cellNodes, long sourceCellId){
        assert cellNodes.length == 4;
        // The four ids are mapped through the node index builder into nodeIndices, and only the
        // first two mapped indices become the line's ends.
        extractedData.indexNodes(cellNodes, nodeIndices);
        topology.setCellNodeIds(sourceCellId, nodeIndices[0], nodeIndices[1]);
    }
    public void addNode(long i, long j){
        extractedData.addNode(i, j);
    }

    public void initGeometry(MiGeometryIj in){
        extractedData.loadCoords(in);
    }
    public void setCounts(int lineCount, int nodeCount){
        extractedData.allocate(nodeCount);
        topology.setCapacity(lineCount);
        nodeIndices = null;
    }

    public void setGeometry(MiGeometryIj source){
        extractedData.setGeometry(source);
    }

    public <DataT, DataSet extends MiDataSetIj> void writeData(AbstractDataSetWrapper<DataT, DataSet> src, IndexedDataSet<DataT> dst){
        extractedData.fillData(src, dst);
    }

    public MeshDataExtractor() {
        super();
        extractedData = new NodeIndexBuilder();
        // Because the builder is also the inherited geometry, nodes added through addNode are the
        // points that line node indices refer to.
        geometry = extractedData;
    }


    private NodeIndexBuilder extractedData;
}
