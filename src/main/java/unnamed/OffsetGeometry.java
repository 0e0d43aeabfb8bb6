/*
 * Two-index geometry that reads coordinates and node names from a base geometry at indices shifted
 * by a stored offset, and keeps its own timestamp.
 */
package unnamed;

import com.calnedor.meshvizxlm.MxTimeStamp;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryIj;

public class OffsetGeometry implements MiGeometryIj {

	private MiGeometryIj base;

	private long baseStamp;
	
	private long stamp;
	
	private long offsetI, offsetJ;
	
	public void setOffset(long[] offset) {
		long I, J;
		
		if (offset == null) {
			I = J = 0;
		} else {
			I = offset[0];
			J = offset[2];
		}
		if(offsetI != I || offsetJ != J) {
			offsetI = I;
			offsetJ = J;
			stamp = MxTimeStamp.getTimeStamp();
		}
		long stamp = base.getTimeStamp();
		// A change in the base also renews this stamp, so readers see a new timestamp after either
		// an offset change or a base change.
		if(baseStamp != stamp) {
			baseStamp = stamp;
			this.stamp = MxTimeStamp.getTimeStamp();
		}
	}
	
	public OffsetGeometry(MiGeometryIj base) {
		this.base = base;
		offsetI = offsetJ = 0;
		stamp = MxTimeStamp.getTimeStamp();
		baseStamp = base.getTimeStamp();
	}

	@Override
	public long getTimeStamp() {
		return this.stamp;
	}

	@Override
	public double[] getCoord(long I, long J) {
		return base.getCoord(I+offsetI, J+offsetJ);
	}

	@Override
	public String getNodeName(long id_i, long id_j) {
		return base.getNodeName(id_i + offsetI, id_j + offsetJ);
	}
	
	
}
