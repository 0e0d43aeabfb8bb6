/*
 * Extracts the boundary surface of a hexahedron IJK volume mesh. The emit overrides turn a cell's
 * (i, j, k) indices into quadrilateral faces, adding or replacing them in a NodeIndexedCells
 * collector, which then copies node coordinates from the volume geometry. A TimeStampCache sets
 * how much work buildSurface does. A topology or filter change rebuilds all faces, a geometry-only
 * change rewrites the coordinates, and otherwise the previous surface is returned as is. Only
 * per-node data sets can be converted.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiHexahedronTopologyExplicitIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

public class HexVolumeSurfaceMesh<Topology extends MiHexahedronTopologyExplicitIjk, Geometry extends MiGeometryI> 
extends MeshExtractor<Topology> 
{
	public final MiGeometryI geometry;
	public final MiHexahedronTopologyExplicitIjk topology;

	/**
	 * Reused for every emitted cell to hold its node ids and computed cell id, so no object is
	 * allocated per cell.
	 */
	private final HexCell2 cellIndexer;
	private final NodeIndexedCells faceCollector = new NodeIndexedCells();	
	/**
	 * Scratch array for the four node ids of one face; getFaceNodes fills it before each call to
	 * the collector.
	 */
	private final long[] faceNodeIds = new long[4];
	
	public HexVolumeSurfaceMesh(MiVolumeMeshHexahedronIjk<Topology, Geometry> volume) {
		super(volume);
		// The inherited surfaceMesh and faceCollector are one object, so clearing surfaceMesh also
		// empties the collector that writeCoords reads.
		this.surfaceMesh = faceCollector;
		this.topology = volume.getTopology();
		this.geometry = volume.getGeometry();		
		this.tracker = new TimeStampCache(topology, geometry);
		this.traversal = HexahedronCellVisitor.createFromHexahedronIjk(volume);		
		this.cellIndexer = new HexCell2();
	}
	
	@Override
	public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> buildSurface(
  		  MiCellFilterIjk filter, boolean requestPartialInterpolation) 
  	{
      	// The snapshot is taken after the extraction, so the next call compares against the state
      	// just built. The begin and end notifications bracket the update, and their flags tell the
      	// callback what changed.
      	if (tracker.isTopologyOrFilterChanged(filter)) {
      		notifyBegin(true, true, false);
            surfaceMesh.clear();
            extractCells(filter, this.topology.getStorageLayout(), requestPartialInterpolation);
            faceCollector.writeCoords(this.geometry);
    		tracker.snapshot(filter);
    		notifyEnd(true, true, false);
      	} else if (tracker.isGeometryChanged() ) {
      		notifyBegin(true, false, false);
            faceCollector.writeCoords(this.geometry);
    		tracker.snapshot(filter);
    		notifyEnd(true, false, false);
      	} 
    	return surfaceMesh;
      }
	
	@Override
	public void reset() {		
	}
	
	@Override
	public void emitCellAt(byte mask, int[] indices) {				
		cellIndexer.setCellNodesFromIndices(topology, indices);
        cellIndexer.setTimeStamp(indices[0] + indices[1] * numCellsI + indices[2] * sliceSize);
        
		// emit every hexahedron face whose bit is not set in the mask
		for (byte i = 0; i < 6; i++) {
			if (!CellFlagGrid.hasBit(mask, i)) {
				cellIndexer.getFaceNodes(i, faceNodeIds);
				faceCollector.addCell(faceNodeIds, cellIndexer.getTimeStamp());
			}
		}	
	}
	
	@Override
	public void emitCellFlags(byte mask, int[] indices) {
		cellIndexer.setCellNodesFromIndices(topology, indices);
        cellIndexer.setTimeStamp(indices[0] + indices[1] * numCellsI + indices[2] * sliceSize);
        
		for (byte i = 0; i < 6; i++) {
			if (!CellFlagGrid.hasBit(mask, i)) {
				cellIndexer.getFaceNodes(i, faceNodeIds);
				faceCollector.replaceCell(faceNodeIds, cellIndexer.getTimeStamp());
			}
		}	
	}
	
	@Override
	public void emitCellIndices(int[] cellIndices, byte faceIndex) {		
		cellIndexer.setCellNodesFromIndices(topology, cellIndices);
        cellIndexer.setTimeStamp(cellIndices[0] + cellIndices[1] * numCellsI + cellIndices[2] * sliceSize);
        cellIndexer.getFaceNodes(faceIndex, faceNodeIds);
        faceCollector.replaceCell(faceNodeIds, cellIndexer.getTimeStamp());                                     
	} 
	
	/**
	 * Per-node values can be mapped onto the surface nodes; any other binding throws
	 * UnsupportedOperationException.
	 */
	public MeXScalardSetI convertScalarSet(MiScalardSetI dataSet) {
		if (dataSet.getBinding() == DataBinding.PER_NODE) {
			return extractScalar(dataSet);
		}
		throw new UnsupportedOperationException(IndexArrays.decodeText(""));
	}
		
	/**
	 * Same binding rule as convertScalarSet, for vector data.
	 */
	public MeXVec3dSetI convertVec3dSet(MiVec3dSetI dataSet) {
		if (dataSet.getBinding() == DataBinding.PER_NODE) {
			return extractVec3(dataSet);
		}
		throw new UnsupportedOperationException(IndexArrays.decodeText(""));
	}
}
