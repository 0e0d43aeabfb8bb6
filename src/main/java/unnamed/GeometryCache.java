package unnamed;

import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiDataSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;

/**
 * Extracted line mesh made of edges between input nodes: each input node used is copied once,
 * and remembers its input node id so that the coordinates and the node data can be taken again.
 */
public class GeometryCache extends MeshBase<MeXGeometryI>
        implements MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> {
    public LineTopology lineTopology = new LineTopology();
    public GeometryStore geometryData = new GeometryStore();
    private final CellMeshBuilder builder = new CellMeshBuilder();

    @Override
    public void clearMesh() {
        super.clearMesh();
        lineTopology.clear();
        geometryData.clearPoints();
    }

    // the input geometry of the next cells
    public void setGeometry(MiGeometryI geometry) {
        builder.setGeometry(geometry);
        builder.setVolumeWriter(lineTopology, geometryData);
    }

    public void reserveCells(int count) {
        geometryData.reserve(count);
    }

    // adds the line between two input nodes, coming from the given input cell
    public void addCell(long[] nodes, long cellId) {
        builder.addLineCell(new TwoNodeLineCell(nodes[0], nodes[1]), null);
        lineTopology.setInputCellId(lineTopology.getNumCells() - 1, cellId);
    }

    // copies the coordinates of the nodes used
    public void finishCells() {
        builder.finish();
    }

    // takes the coordinates of the nodes again from the given geometry
    public void updateGeometry(MiGeometryI geometry) {
        for (int i = 0; i < geometryData.getSize(); i++) {
            geometryData.setCoord(i, geometry.getCoord(geometryData.getNodeId(i)));
        }
        geometryData.updateTimeStamp();
    }

    public <DataT, DataSet extends MiDataSetI> void copyData(DataSource<DataT, DataSet> source, IndexedDataSet<DataT> target) {
        boolean perNode = source.getBinding() == DataBinding.PER_NODE;
        long size = perNode ? geometryData.getSize() : lineTopology.getNumCells();
        target.ensureSize(size);
        for (int i = 0; i < size; i++) {
            target.setValue(i, source.getValue(perNode ? geometryData.getNodeId(i) : lineTopology.getInputCellIdI(i)));
        }
    }

    @Override
    public MeXLineTopologyExplicitI<MeXLineCell> getTopology() {
        return lineTopology;
    }

    @Override
    public MeXGeometryI getGeometry() {
        return geometryData;
    }
}
