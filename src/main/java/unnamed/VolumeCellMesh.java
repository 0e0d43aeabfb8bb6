/*
 * Builds facet cells from an unstructured volume mesh for the keys in a CellRangeList and tracks
 * one past the largest node id seen. loadCells first calls updateTimeStamp, which clears the cell
 * list and resets endNodeId, so each load replaces the previous content. getCell and
 * getInputCellIdI index into that list.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiVolumeTopologyExplicitI;

import java.util.ArrayList;
import java.util.List;

public class VolumeCellMesh<Cell extends MiVolumeCell, Topology extends MiVolumeTopologyExplicitI<Cell>, Geometry extends MiGeometryI> extends NodeCellMeshBase<VolumeFacetCell> {
    private MiVolumeMeshUnstructured<Cell, Topology, Geometry> mesh;
    private List<VolumeFacetCell> cells;
    private long endNodeId;

    public void loadCells(CellRangeList ranges) {
        MiVolumeTopologyExplicitI topology = mesh.getTopology();

        updateTimeStamp();
        for (CellKey key : ranges) {
            long cellId = key.getCellId();
            // Exclusive bound: a largest node id of 41 gives 42.
            long endId = key.getLargest() + 1;
            // Each key's cell id is used both to fetch the topology cell and as its stored id.
            cells.add(new VolumeFacetCell((MiVolumeCell) topology.getCell(cellId), cellId, key.getTag()));

            // Keeps the maximum over all keys, so endNodeId ends one past the largest id in the
            // whole list.
            if (endNodeId < endId) {
                endNodeId = endId;
            }
        }
    }

    public VolumeCellMesh(MiVolumeMeshUnstructured<Cell, Topology, Geometry> mesh) {
        this.mesh = mesh;
        cells = new ArrayList<>();
        endNodeId = 0;
    }

    @Override
    public long getEndNodeId() {
        return endNodeId;
    }

    @Override
    public long getNumCells() {
        return cells.size();
    }

    @Override
    public VolumeFacetCell getCell(long i) {
        // The long index is narrowed to int for the list lookup.
        return cells.get((int)i);
    }

    @Override
    public void updateTimeStamp() {
        super.updateTimeStamp();
        endNodeId = 0;
        cells.clear();
    }

    @Override
    public long getInputCellIdI(long i) {
        return getCell(i).getCellId();
    }
}
