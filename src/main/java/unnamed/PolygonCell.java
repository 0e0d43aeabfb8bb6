/*
 * Surface cell over an array of node ids; the point test, normal, area and relative size are
 * handed to MxPolygonCellExtract, and relative size is the longest edge length.
 */
package unnamed;

import com.calnedor.inventor.SbVec3d;
import com.calnedor.meshvizxlm.extractors.cell.MxPolygonCellExtract;
import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;

/**
 * An internal implementation of a polygon cell.
 */
public class PolygonCell extends AbstractCell implements MeXSurfaceCell
{

	@Override
	public boolean isPointInsideCell(MiGeometryI geometry, double[] p, double[] weights) 
	{
		return MxPolygonCellExtract.isPointInsideCell(geometry, this, p, weights);
	}
	
	public long[] nodeIndices;
	/**
	 * Keeps the passed array itself, as the first constructor does.
	 */
	public void setNodeIndices(long[] indices) {
		this.nodeIndices = indices;
	}
	
	@Override
	public SbVec3d getNormal(MiGeometryI geometry) {
		return MxPolygonCellExtract.getNormal(geometry, this);
	}

	@Override
	public double getRelativeSize(MiGeometryI geometry) {
		return MxPolygonCellExtract.getLongestEdgeLength(geometry, this);
	}
	
	public int getDimension() {
		return 1;
	}

	private long cellId;
	/**
	 * The passed long[] indices is not cloned.
	 * @param indices
	 */
	public PolygonCell(long[] indices, long cellId) {
		this.nodeIndices = indices;
		this.cellId = cellId;
	}
	
	/**
	 * @return the cellId
	 */
	public long getCellId() {
		return cellId;
	}

	public PolygonCell(MiVolumeCell cell, int side, long cellId) {

		// The node ids are those of the given facet side of the volume cell.
		this.nodeIndices = cell.getNodesIndexOfFacet(side, null);
		this.cellId = cellId;
	}

	@Override
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append(ArrayFactory.transformString(""));
		// Each id except the last is followed by the text from unscrambleString; reading the last
		// element requires at least one node.
		for (int i = 0; i < nodeIndices.length - 1; ++i) {
			sb.append(nodeIndices[i]);
			sb.append(CellMeshBuilder.unscrambleString(""));
		}
		sb.append(nodeIndices[nodeIndices.length - 1]);
		sb.append(ArrayFactory.transformString(""));
		return sb.toString();
	}

	@Override
	public long getNodeIndex(int i) {
		return nodeIndices[i];
	}

	@Override
	public int getNumNodes() {
		
		return nodeIndices.length;
	}

	@Override
	public double getArea(MiGeometryI geometry) {
		
		return MxPolygonCellExtract.getArea(geometry, this);
	}
}
