/*
 * Extracts surface cells from an unstructured surface mesh, either every cell accepted by a filter
 * or a given sorted set of cell ids, and keeps the result in extractedCells. Each request is
 * compared with cellCache. A changed filter or cell set triggers a full rebuild between
 * notifyBegin and notifyEnd: timeStamps advances, cells are collected through applyToCell, the
 * extracted topology is set, and the geometry is scaled when the factor is not 1. Otherwise
 * refreshSurfaceMesh reuses the collected cells. After a rebuild or a refresh, the cache records
 * the new request.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiSurfaceCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiSurfaceTopologyExplicitI;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import java.util.SortedSet;

public class SurfaceExtractor<Cell extends MiSurfaceCell,Topology extends MiSurfaceTopologyExplicitI<Cell>,
Geometry extends MiGeometryI>
extends CachedUnstructuredMesh<Cell,Topology,Geometry>
 {
    private MiSurfaceTopologyExplicitI<Cell> topology;

    public SurfaceExtractor(MiSurfaceMeshUnstructured<Cell,Topology,Geometry> mesh) {
        super(mesh);
        topology = mesh.getTopology();
    }

    @Override
    public MeXSurfaceMeshUnstructured<MeXSurfaceCell,MeXSurfaceTopologyExplicitI<MeXSurfaceCell>,MeXGeometryI>
        getFilteredSurfaceMesh(double scaleFactor,MiCellFilterI cellFilter) {
        if (cellCache.filterChanged(cellFilter)||cellCache.hasIndices()) {
            this.notifyBegin(true, true, false);
            this.timeStamps.next();
            MiTopologyExplicitI topo =  mesh.getTopology();
            MiCellFilterI localCellFilter=cellFilter;
            // With dead cells, the caller's filter is wrapped in LiveCellFilter2 together with the
            // topology, or replaced by a TopologyCellFilter when no filter was given. Without dead
            // cells, the caller's filter is used as is, even when it is null.
            if (topo.hasDeadCells()) {
                if (cellFilter == null) {
                    localCellFilter = new TopologyCellFilter(topo);

                }
                else {
                    localCellFilter=new LiveCellFilter2<MiCellFilterI>(cellFilter,topo);
                }
            }

            applyToCells(scaleFactor, localCellFilter);
            setExtractedTopology(timeStamps);

            // Compared with 1.0f, so no scaled mesh is built for a factor of exactly 1.
            if (scaleFactor != 1.0f) {
                extractedCells.buildScaledMesh(mesh.getGeometry(), scaleFactor);
            }
            // The cache records the caller's filter rather than the local wrapper, so the next
            // filterChanged check compares against what the caller passed.
            cellCache.setThreshold(scaleFactor, cellFilter);
            this.notifyEnd(true, true, false);
        }
        else if (refreshSurfaceMesh(scaleFactor))
            cellCache.setThreshold(scaleFactor,cellFilter);
        return extractedCells;
    }

    @Override
    public MeXSurfaceMeshUnstructured<MeXSurfaceCell,MeXSurfaceTopologyExplicitI<MeXSurfaceCell>,MeXGeometryI>
        getSurfaceMeshForCells(SortedSet<Long> cells,double scaleFactor,MiCellFilterI cellFilter) {
        if (cellCache.filterChanged(cellFilter)||cellCache.indicesChanged(cells)) {
            this.notifyBegin(true, true, false);
            this.timeStamps.next();
            MiTopologyExplicitI topo =  mesh.getTopology();
                        MiCellFilterI localCellFilter=cellFilter;
            if (topo.hasDeadCells()) {
                if (cellFilter == null) {
                    localCellFilter = new TopologyCellFilter(topo);
                }
                else {
                    localCellFilter=new LiveCellFilter2<MiCellFilterI>(cellFilter,topo);
                }
            }

            // Ids at or beyond the topology's cell count are skipped without error, as are ids the
            // filter rejects, and a null filter accepts every id in range. Because the set is
            // sorted, cells are added in ascending id order.
            for (Long cellId : cells) {
                if (cellId < topo.getNumCells() &&
                    (localCellFilter == null || localCellFilter.acceptCell(cellId))) {
                    applyToCell(cellId, scaleFactor);
                }
            }
            setExtractedTopology(timeStamps);

            if (scaleFactor != 1.0f) {
                extractedCells.buildScaledMesh(mesh.getGeometry(), scaleFactor);
            }

            cellCache.setIndexRange(cells, scaleFactor, cellFilter);
            this.notifyEnd(true, true, false);
        }
        else if (refreshSurfaceMesh(scaleFactor)) {
            cellCache.setIndexRange(cells,scaleFactor, cellFilter);
        }

        return extractedCells;
    }


    @Override
    public MeXSurfaceMeshUnstructured<MeXSurfaceCell,MeXSurfaceTopologyExplicitI<MeXSurfaceCell>,MeXGeometryI> getSurfaceMesh() {
        return extractedCells;
    }

    private boolean refreshSurfaceMesh(double scaleFactor) {

        // When cellCache.isAllCells() is true, the topology is set again, and for a factor other
        // than 1 the scaled mesh is rebuilt, without collecting cells anew. Otherwise a changed
        // scale factor only rescales the existing geometry. A false return means nothing was
        // redone, and callers then leave the cache as it was.
        if (cellCache.isAllCells()) {
            this.notifyBegin(true, true, false);
            setExtractedTopology(timeStamps);
            if (scaleFactor != 1.0f) {
                extractedCells.buildScaledMesh(mesh.getGeometry(), scaleFactor);
            }
            this.notifyEnd(true, true, false);
            return true;
        }
        else  if (cellCache.thresholdChanged(scaleFactor)) {
            this.notifyBegin(true, false, false);
            extractedCells.rescaleGeometry(mesh.getGeometry(), scaleFactor);
            this.notifyEnd(true, false, false);
            return true;
        }
        return false;
    }


    @Override
    public void applyToCell(long cellIndex, double scale) {
		timeStamps.addSurfaceCell(topology,cellIndex);
	}


}
