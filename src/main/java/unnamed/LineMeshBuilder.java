/*
 * Line mesh assembled from a source line topology. buildLines clears the previous output and lets
 * a CellMeshBuilder write each source cell into lineTopology and the geometry data. It then
 * records which input cell produced each new geometry entry and each new line cell.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiCell;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;

public class LineMeshBuilder<CellT extends MiCell> extends AbstractSurfaceMesh<
	CellT,
	MeXLineCell,
	MeXLineTopologyExplicitI<MeXLineCell>	
> implements MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> {

	public LineMeshBuilder(MiTopologyExplicitI<CellT> topology) {
		super(topology);
	}

	@Override
	public MeXLineTopologyExplicitI<MeXLineCell> getTopology() {
		return lineTopology;
	}

	public LineTopology lineTopology = new LineTopology();
	
	@Override
	public void clear() {
		super.clear();
		lineTopology.clear();
	}
	
	public void buildLines(CellMeshBuilder facetBuilder, AbstractLineTopology2 src) {
		long numCells = src.getNumCells();
		clear();
		
		facetBuilder.setVolumeWriter(lineTopology, geometryData);

		for(long index = 0; index < numCells; index++) {
			AbstractLineCell srcCell = src.getCell(index);
			long inputCellId = srcCell.getInputCellId();
			long sizeBefore = geometryData.getSize();
			long addedCells = facetBuilder.addLineCell(srcCell, topology.getCell(inputCellId));
			// delta counts the geometry entries this source cell added, and cellIds gets
			// inputCellId once per entry.
			long delta = geometryData.getSize() - sizeBefore;
			
			for(long i = 0; i < delta; i++) {
				this.cellIds.add(inputCellId);
			}
			
			// walk back over the cells just added
			long cellID = lineTopology.getNumCells() - 1;
			for(long i = 0; i < addedCells; i++, cellID--) {
				lineTopology.setInputCellId(cellID, src.getInputCellIdI(index));
			}
		}
		// Called once, after every source cell is written.
		facetBuilder.finish();
	}
	
}
