/*
 * Two-node line cell, viewed at an offset in a shared node index pool, that measures its own
 * length from the geometry.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;

public class LineCell2 extends OffsetNodeIndexer implements MeXLineCell {

	public LineCell2(NodeIndexed pool, int offset) {
		super(pool, offset);
	}
	
	@Override
	public double getLength(MiGeometryI geometry) {
		// Setting the position first makes the two reads return this cell's node ids; nodes at
		// (0,0,0) and (3,4,0) give length 5.
		indexer.setPosition(offset);
		/*
		 * Compute the magnitude
		 */
		double[] a = geometry.getCoord(indexer.get());
		double[] b = geometry.getCoord(indexer.get());
		
		double dx, dy, dz;
		dx = a[0] - b[0];
		dy = a[1] - b[1];
		dz = a[2] - b[2];
		
		return Math.sqrt(dx*dx + dy*dy + dz*dz);
	}

	@Override
	public int getNumNodes() {
		return 2;
	}
}
