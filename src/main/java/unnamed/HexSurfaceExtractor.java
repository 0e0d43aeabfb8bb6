/*
 * Builds a surface from a hexahedron IJK mesh and a scalar field, and maps per-node vector or
 * scalar sets onto it. extractSurface asks a change tracker whether the field, geometry or filter
 * moved since its last refresh. Only then does it compute node values in a sampler, run the
 * engine's iso-surface extraction with them, refresh the tracker and clear the values. Either way
 * it returns the engine's surface mesh, so unchanged input reuses the last result. The data-set
 * methods pass only per-node sets to the engine.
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

/**
 * Extracts the surface of a hexahedron IJK mesh and maps per-node data sets onto the extract.
 */

public class HexSurfaceExtractor<Topology extends MiHexahedronTopologyExplicitIjk, Geometry extends MiGeometryI> 
	extends AbstractExtractor<Topology, ScalarValue> {

	private CellNodeSampler surfaceBuilder;
	
	
	/**
	 * @return an extract for the passed filter.
	 */
	@Override		
	public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractSurface(MiCellFilterIjk cellFilter) {
	
        
	       // Either test is enough to rebuild; when both are false the earlier surface is returned
	       // without any notification.
	       if (this.updater.isChangedSince(this.scalarField) || this.updater.isGeometryOrFilterChanged(cellFilter)) {
	        	
	            // Notify if needed.
	        	notifyBegin(true, true, false);
	        	// Node values are filled right before the engine receives the sampler and cleared
	        	// after the tracker refresh, so they exist only during a rebuild.
	        	this.surfaceBuilder.computeNodeValues();
	           	engine.extractIsoSurface(scalarField.getValue(), this.surfaceBuilder, cellFilter);	  
	           	// Records the field and filter just used, so the next call with the same state
	           	// skips the rebuild.
	           	updater.refresh(this.scalarField, cellFilter);       		        	
	        	
	            surfaceBuilder.clearValues();

	        	notifyEnd(true, true, false);

	        }
	        
	        return engine.getSurfaceMesh();
	}
	
	/**
	 * Create an instance with the passed data source.
	 */
	public HexSurfaceExtractor(MiVolumeMeshHexahedronIjk<Topology, Geometry> mesh, ScalarField context) {
		super(mesh, context);
		// The tracker and the sampler read the same topology and geometry as the engine, so all
		// three see one mesh.
		this.updater = new CellFilterTracker(mesh.getTopology(), mesh.getGeometry());
		engine = new HexVolumeSurfaceExtractor<Topology, Geometry>(mesh);
		this.surfaceBuilder = new CellNodeSampler(mesh.getGeometry(), mesh.getTopology(), 
				this.scalarField);
	}

	public MeXVec3dSetI extractNodeVec3Set(MiVec3dSetI vec3dDataCache) {
		// Only PER_NODE binding is handled; any other binding throws
		// UnsupportedOperationException. The cast relies on the constructor setting engine to a
		// HexVolumeSurfaceExtractor.
		if (vec3dDataCache.getBinding() == DataBinding.PER_NODE)
			return ((HexVolumeSurfaceExtractor<Topology, Geometry>)engine).perNodeVec3dSet(vec3dDataCache);
		throw new UnsupportedOperationException(TimeStampCache.scrambledToString(""));
	}

	public MeXScalardSetI extractNodeScalarSet(MiScalardSetI data) {
		if (data.getBinding() == DataBinding.PER_NODE)
			return ((HexVolumeSurfaceExtractor<Topology, Geometry>)engine).perNodeScalarSet(data);
		throw new UnsupportedOperationException(PackedIndex.scrambledToString(""));
	}
}
