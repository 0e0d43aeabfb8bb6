/*
 * A four-node surface cell that reads its node indices at an offset in a shared NodeIndexed buffer
 * through OffsetNodeIndexer. Point containment, area, normal and relative size are all computed by
 * MxPolygonCellExtract, using the geometry to resolve this cell's node indices.
 */
package unnamed;

import com.calnedor.inventor.SbVec3d;
import com.calnedor.meshvizxlm.extractors.cell.MxPolygonCellExtract;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;

public class PolygonCell2 extends OffsetNodeIndexer implements MeXSurfaceCell {

    @Override
    public boolean isPointInsideCell(MiGeometryI geometry, double[] pos, double[] pcoords) {
        return MxPolygonCellExtract.isPointInsideCell(geometry, this, pos, pcoords);
    }

    public PolygonCell2(NodeIndexed nodeIndices, int nodeOffset) {
        super(nodeIndices, nodeOffset);
    }

    @Override
    public double getArea(MiGeometryI geometry) {
        return MxPolygonCellExtract.getArea(geometry, this);
    }

    @Override
    public int getNumNodes() {
        return 4;
    }

    /**
     * Lists the four node indices, with a separator after each of the first three, between the
     * opening and closing strings.
     */
    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append(CellMeshBuilder.unscrambleString(""));
        for (int i = 0; i < 3; i++) {
            buf.append(getNodeIndex(i));
            buf.append(SlotTable.decodeString(""));
        }
        buf.append(getNodeIndex(3));
        buf.append(CellMeshBuilder.unscrambleString(""));
        return buf.toString();
    }

    @Override
    public double getRelativeSize(MiGeometryI geometry) {
        // The relative size is the length of the cell's longest edge.
        return MxPolygonCellExtract.getLongestEdgeLength(geometry, this);
    }

    @Override
    public SbVec3d getNormal(MiGeometryI geometry) {
        return MxPolygonCellExtract.getNormal(geometry, this);
    }
}
