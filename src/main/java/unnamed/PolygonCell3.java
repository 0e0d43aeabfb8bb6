/*
 * Surface cell defined by an array of node indices, with a cell id that starts at -1. Area,
 * normal, inside test and relative size are all computed by the library's polygon cell helpers
 * from the given geometry and these nodes.
 */
package unnamed;

import com.calnedor.inventor.SbVec3d;
import com.calnedor.meshvizxlm.extractors.cell.MxPolygonCellExtract;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;

public class PolygonCell3 extends AbstractCell implements MeXSurfaceCell{
    private int[] nodeIndices;
    private long cellId;

    @Override
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append(DataSetRegistry.decode(""));
        int m;
        // The last index is appended after the loop, so no trailing comma appears; this needs at
        // least one node, since the final append reads index 0 or beyond.
        for (m = 0; m < nodeIndices.length-1; m++) {
            sb.append(nodeIndices[m]);
            sb.append(',');
        }
        sb.append(nodeIndices[m]);

        sb.append(DataSetRegistry.decode(""));
        return sb.toString();

    }
    public long getCellId() {
        return cellId;
    }

    @Override
    public double getArea(MiGeometryI geometry) {
        return MxPolygonCellExtract.getArea(geometry,this);

    }

    public void setCellId(long cellId) {
        this.cellId = cellId;
    }

    @Override
    public boolean isPointInsideCell(MiGeometryI geometry, double[] point, double[] weights)
    {
        return MxPolygonCellExtract.isPointInsideCell(geometry, this, point, weights);


    }
    @Override
    public SbVec3d getNormal(MiGeometryI geometry) {
        return MxPolygonCellExtract.getNormal(geometry, this);
    }

    @Override
    public long getNodeIndex(int index) {
        return nodeIndices[index];
    }

    @Override
    public double getRelativeSize(MiGeometryI geometry)
    {
     // Relative size is the length of the polygon's longest edge.
     return MxPolygonCellExtract.getLongestEdgeLength(geometry, this);
    }

    public PolygonCell3(int[] indices) {
        // The array is stored, not copied, so later changes to it change this cell.
        this.nodeIndices = indices;
        // -1 marks a cell with no id until setCellId is called.
        this.cellId=-1;
    }
    @Override
    public int getNumNodes()
    {
        return nodeIndices.length;
    }
}
