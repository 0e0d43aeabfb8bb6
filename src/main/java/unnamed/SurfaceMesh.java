/*
 * Builds an extracted surface mesh one cell at a time. addEdge registers each crossed edge of the
 * input geometry and records its node pair, and appendCell closes the current cell with the
 * collected lists. compact finishes the vertex geometry. All addEdge calls for a cell must come
 * before that cell's appendCell, because the lists are shared scratch space. Vertices live in an
 * EdgeIsoVertexBuilder over the input geometry and cells in a NodeCellMesh, while data sets come
 * from the registry base.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiDataSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import java.util.ArrayList;
import java.util.List;

public class SurfaceMesh extends AbstractDataSets<MeXGeometryI> implements MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> {
    public EdgeIsoVertexBuilder geometry;
    public NodeCellMesh topology;
    /**
     * Per-cell scratch lists, filled by addEdge and emptied by appendCell. For each edge, the left
     * list holds the node paired with the smaller point id and the right list holds the other
     * node.
     */
    public List<Long> 	leftNodeIds;
    public List<Long> rightNodeIds;
    /**
     * One key object is reused across addEdge calls until the geometry reports the pair as new. A
     * fresh key then replaces it, so the accepted instance is not altered by later set calls.
     */
    private ScalarValue	currentEdge;
    public LineTopology3 cellMapper;

    public SurfaceMesh(MiGeometryI input_geometry) {
        geometry = new EdgeIsoVertexBuilder(input_geometry);
        topology = new NodeCellMesh();

        leftNodeIds	= new ArrayList<Long>();
        rightNodeIds = new ArrayList<Long>();

        currentEdge	= new ScalarValue();
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();

        sb.append(geometry.toString());
        sb.append('\n');
        sb.append(topology.toString());
        sb.append('\n');
        sb.append(super.toString());

        return sb.toString();
    }

    /**
     * Overrides the inherited reset with an empty body, so reset and clearMesh on this mesh leave
     * the data sets untouched, while clear still refreshes them.
     */
    public void reset() {
    }

    public void setCellMapper(LineTopology3 input_mapper) {
        this.cellMapper = input_mapper;
    }

    public void reserveCapacity(long input_number_of_cells) {
        topology.updateTimeStamp();

        // Capacity grows as the cell count to the power of about 2/3. For example, 1,000,000 cells
        // give roughly 10,000, with the cast truncating.
        int initialCapacity = (int) Math.pow(input_number_of_cells, 0.6666666666666666);

        geometry.initialize(initialCapacity);
    }

    public long addEdge(long point_id_1, long point_id_2, long node_id_1, long node_id_2) {
        currentEdge.set(point_id_1, point_id_2);

        boolean isNew = geometry.registerEdge(currentEdge);
        // The id is read from the key after registration, then appended to the topology's node
        // list and returned.
        long	edge_id = currentEdge.getId();

        if (isNew)
            currentEdge = new ScalarValue();

        topology.addNodeId(edge_id);

        // When the point ids are equal, the else branch runs and the second node goes to the left
        // list.
        if (point_id_1 < point_id_2) {
            leftNodeIds.add(node_id_1);
            rightNodeIds.add(node_id_2);
        } else {
            leftNodeIds.add(node_id_2);
            rightNodeIds.add(node_id_1);
        }

        return edge_id;
    }

    public void addScalarValue(double iso_value, MiScalardSetI field) {
        geometry.applyIsoValue(iso_value, field);
    }

    public void appendCell(MiVolumeCell current_branching_cell, long iso_edge_ori_cell_index) {
        // Hands the collected node lists to the topology, then empties them so the next cell's
        // edges start from nothing.
        topology.endCellWithData(current_branching_cell, iso_edge_ori_cell_index, leftNodeIds, rightNodeIds);
        leftNodeIds.clear();
        rightNodeIds.clear();
    }

    public void compact() {
        geometry.compute();
    }

    @Override
    public MeXSurfaceTopologyExplicitI<MeXSurfaceCell> getTopology() {
        return topology;
    }

    public <DataT, DataSet extends MiDataSetI> void addData(DataSource<DataT, DataSet> input_data_source, IndexedDataSet<DataT> output_data_set) {
        // Does nothing on a mesh with no cells. PER_NODE data is filled by the geometry builder,
        // and every other binding by the topology. The assert runs only when assertions are
        // enabled.
        if (this.topology.getNumCells() != 0) {
            assert topology.getEndNodeId() > 0;

            if (input_data_source.getBinding() == DataBinding.PER_NODE) {
                geometry.fillData(input_data_source, output_data_set);
            } else {
                topology.fillCellData(input_data_source, output_data_set);
            }
        }
    }

    public LineTopology3 getCellMapper() {
        return cellMapper;
    }

    @Override
    public MeXGeometryI getGeometry() {
        return geometry;
    }
}
