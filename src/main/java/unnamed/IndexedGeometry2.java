/*
 * Lets callers address the nodes of an IJ geometry by one linear index. Each index is split into
 * an i and a j through a counter built on a period, and the pair is passed to the wrapped
 * geometry. Calls that already give i and j go straight through.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryIj;

/**
 * Exposes an IJ geometry through linear node indices.
 */
public class IndexedGeometry2 extends GeometryDelegate implements MiGeometryIj {
	private ModularCounter indexMap;
	private MiGeometryIj geometry;
	
	public IndexedGeometry2(MiGeometryIj geometry, long period, long size) {
		super(geometry);
		this.indexMap = new ModularCounter(period, false);
		this.geometry = geometry;
	}
	
	@Override
	public String getNodeName(long i, long j) {
		return geometry.getNodeName(i, j);
	}

	/**
	 * Replaces the period used to split linear indexes, so later linear getCoord and getNodeName
	 * calls use the new row length.
	 */
	public void setLimit(long size) {
		indexMap.setPeriod(size);
	}

	@Override
	public double[] getCoord(long index) {
		// Both linear lookups split the index the same way, so a coordinate and a node name
		// fetched with one index refer to the same node.
		long i = indexMap.modulo(index);
		long j = indexMap.divide(index);
		return geometry.getCoord(i, j);
	}

	@Override
	public String getNodeName(long index) {
		long i = indexMap.modulo(index);
		long j = indexMap.divide(index);
		return geometry.getNodeName(i, j);
	}

	@Override
	public double[] getCoord(long i, long j) {
		return geometry.getCoord(i, j);
	}	
}
