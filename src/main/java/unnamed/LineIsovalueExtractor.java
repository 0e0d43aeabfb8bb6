package unnamed;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiVolumeTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;

/**
 * Builds line meshes from selected volume facets. execute collects every facet cell's faces into
 * an accumulator, rebuilding it only when the mesh timestamp changes, then regenerates the line
 * mesh from it on every call. The one-argument constructor uses a HistogramUpdater as accumulator;
 * the other takes one from the caller. Scalar and vector sets are mapped through the line mesh.
 */
public class LineIsovalueExtractor<Cell extends MiVolumeCell, Topology extends MiVolumeTopologyExplicitI<Cell>, Geometry extends MiGeometryI> extends VolumeCellSelector<Cell, Topology, Geometry> {

	public AbstractVolumeExtract<Cell> accumulator;

	public LineMeshBuilder<Cell> lineMesh;
	private long lastStamp;
	
	
	public MeXVec3dSetI extractVectors(MiVec3dSetI src) {
		return lineMesh.createVec3dSet(src);
	}
	
	
	@Override
	public long execute(VolumeCellMesh<Cell, Topology, Geometry> mesh) {
		long stamp = mesh.getTimeStamp();
		// lastStamp starts at -1, so the first call always builds; later calls with an unchanged
		// stamp reuse the collected faces.
		if(lastStamp != stamp) {
			long numCells = mesh.getNumCells();
			// A capacity of two entries per input cell is passed to init.
			accumulator.init(2*numCells);
			long index = 0;
			while (index < numCells) {
				VolumeFacetCell ref = mesh.getCell(index);
				accumulator.addCellFaces(ref, ref.getCellId(), ref.getFacetIndex());
				index++;
			}
			accumulator.buildFaces();
			lastStamp = stamp;
		}
		// Lines are rebuilt on every call, even when the face set was reused.
		lineMesh.buildLines(helper, accumulator);
		return lineMesh.getTopology().getEndNodeId();
	}
	
	@Override
	public void rebuild() {
		// Only coordinates are refreshed; topology and accumulated faces stay as they are.
		lineMesh.updateCoords(mesh.getGeometry());
	}

	public MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> collectFacets(MiCellFilterI filter) {
		// The inherited selection runs first; every call returns the same lineMesh instance.
		selectCells(filter);
		return lineMesh;
	}
	
	public void buildLines(AbstractLineTopology2 src) {
		lineMesh.buildLines(helper, src);
	}
	
	
	public MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> getLines() {
		return lineMesh;
	}
	
	public MeXScalardSetI extractScalars(MiScalardSetI scalars) {
		return lineMesh.createScalarSet(scalars);
	}
	
	public LineIsovalueExtractor(MiVolumeMeshUnstructured<Cell, Topology, Geometry> mesh) {
		super(mesh);
		lineMesh = new LineMeshBuilder<Cell>(mesh.getTopology());
		lastStamp = -1;
		accumulator = new HistogramUpdater<Cell>(mesh.getTopology());
	}

	/**
	 * Make a line-based isosurface extractor using the provided
	 * accumulator instead of creating its own.
	 */
	public LineIsovalueExtractor(MiVolumeMeshUnstructured<Cell, Topology, Geometry> mesh, AbstractVolumeExtract<Cell> accumulator) {
		super(mesh);
		lineMesh = new LineMeshBuilder<Cell>(mesh.getTopology());
		lastStamp = -1;
		this.accumulator = accumulator;
	}

}
