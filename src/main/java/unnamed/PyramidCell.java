/*
 * Describes a five-node pyramid cell for the extraction framework: four base nodes, then the apex
 * at index 4. Facet node lists and facet centers come from a fixed table in which facet 0 is the
 * quad base and facets 1 to 4 are the triangles joining each base edge to the apex. Marching case
 * ids pack one bit per node. Size, inside test, center and iso-surface topology are delegated to
 * MxPyramidCellExtract.
 */
package unnamed;

import com.calnedor.meshvizxlm.extractors.cell.MxPyramidCellExtract;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;

import java.util.ArrayList;

/**
 * <p>Pyramid cells are composed of 5 nodes: one quad-face, and 4 triangular faces
 * connecting the vertices of this quad to a 5th node at the apex of the
 * pyramid.
 *
 */
public class PyramidCell implements FlaggedVolumeCell {

	private long[] nodeIds = new long[5];

	public PyramidCell() {
	}
	
	/**
	 * Copies exactly five ids; an array shorter than five throws.
	 */
	public PyramidCell(long[] nodes) {
		System.arraycopy(nodes, 0, nodeIds, 0, 5);
	}	
	
	/**
	 * The whole array is copied, then index 4 is overwritten with the apex, so nodes should hold
	 * the base ids; more than five entries throws.
	 */
	public PyramidCell(long[] nodes, long apex) {
		System.arraycopy(nodes, 0, nodeIds, 0, nodes.length);
		nodeIds[4] = apex;
	}

	public PyramidCell(long n0, long n1, long n2, long n3, long apex) {
		nodeIds[0] = n0;
		nodeIds[1] = n1;
		nodeIds[2] = n2;
		nodeIds[3] = n3;
		nodeIds[4] = apex;
	}

	@Override
	public int collectFlags(ArrayList<Boolean> values) {

		// Bit i is set when node i is flagged; for example nodes 0 and 4 give 0x01 | 0x10 = 0x11.
		// All five set (0x1F) is folded to 0, the same case as none set.
		byte iCase = 0;

		if (values.get(0))
			iCase |= 0x01;
		if (values.get(1))
			iCase |= 0x02;
		if (values.get(2))
			iCase |= 0x04;
		if (values.get(3))
			iCase |= 0x08;

		if (values.get(4))
			iCase |= 0x10;

		if (iCase == 0x1F)
			iCase = 0;

		return iCase;
	}

	@Override
	public int getNumNodes() {
		return 5;
	}

	@Override
	public int getNumFacets() {
		return 5;
	}

	@Override
	public long[] getNodesIndexOfFacet(int iFacet, long[] ids) {

		switch (iFacet) {
		case 0:
			// The caller's buffer is reused only when its length matches the facet, four for the
			// base and three otherwise; callers must use the returned array.
			if (ids == null || ids.length != 4)
				ids = new long[4];

			ids[0] = nodeIds[facetIndices[iFacet][0]];
			ids[1] = nodeIds[facetIndices[iFacet][1]];
			ids[2] = nodeIds[facetIndices[iFacet][2]];
			ids[3] = nodeIds[facetIndices[iFacet][3]];
			break;

		default:
			if (ids == null || ids.length != 3)
				ids = new long[3];

			ids[0] = nodeIds[facetIndices[iFacet][0]];
			ids[1] = nodeIds[facetIndices[iFacet][1]];
			ids[2] = nodeIds[facetIndices[iFacet][2]];
			break;
		}

		return ids;
	}

	/**
	 * Row 0 lists the base in the order 0, 3, 2, 1, the reverse of the order in which the side
	 * triangles walk the base edges.
	 */
	private static final int[][] facetIndices = {{0, 3, 2, 1}, {0, 1, 4}, {1, 2, 4}, {2, 3, 4}, {3, 0, 4}};

	@Override
	public double[] getFacetCenter(int iFacet, MiGeometryI aCoords) {

		int[] indices = facetIndices[iFacet];
		double[] center = { 0, 0, 0 };

		final int n;

		switch (iFacet) {
		case 0:
			n = 4;
			break;

		default:
			n = 3;
			break;
		}

		// Averages the facet's corners: four for the base, three for a side.
		for (int i = 0; i < n; i++) {

			double[] node = aCoords.getCoord(nodeIds[indices[i]]);

			center[0] += node[0];
			center[1] += node[1];
			center[2] += node[2];
		}

		center[0] /= n;
		center[1] /= n;
		center[2] /= n;

		return center;
	}

	@Override
	public long getNodeIndex(int i) {
		return nodeIds[i];
	}

	@Override
	public double getRelativeSize(MiGeometryI geometry) {
		return MxPyramidCellExtract.getLongestEdgeLength(geometry, this);
	}

	@Override
	public boolean isPointInsideCell(MiGeometryI geometry, double[] p, double[] weights) {
		return MxPyramidCellExtract.isPointInsideCell(geometry, this, p, weights);
	}

	public int getEdgeCount() {
		return 8;
	}

	@Override
	public int[] getIsosurfTopology(int cellCase, int[] outputBuffer) {
		return MxPyramidCellExtract.getIsosurfTopology(cellCase, outputBuffer);
	}

	@Override
	public int getMarchingCaseId(boolean[] flags, long offset) {
		byte iCase = 0;

		// flags is indexed by node id minus offset, so it covers a window of nodes starting at
		// offset; the bit packing and the 0x1F fold match collectFlags.
		if (flags[(int) nodeIds[0] - (int) offset])
			iCase |= 0x01;
		if (flags[(int) nodeIds[1] - (int) offset])
			iCase |= 0x02;
		if (flags[(int) nodeIds[2] - (int) offset])
			iCase |= 0x04;
		if (flags[(int) nodeIds[3] - (int) offset])
			iCase |= 0x08;

		if (flags[(int) nodeIds[4] - (int) offset])
			iCase |= 0x10;

		if (iCase == 0x1F)
			iCase = 0;

		return iCase;
	}

	@Override
	public double[] getCenter(MiGeometryI geometry) {
		return MxPyramidCellExtract.getCenter(geometry, this);
	}
}
