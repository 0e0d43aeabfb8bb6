/*
 * Builds a curvilinear surface mesh by pairing the cell-mask topology from its parent with a grid
 * of node coordinates, which it exposes as the mesh's IJ geometry. Resizing and clearing pass
 * through the overrides here, so the node grid changes together with the cell grid.
 */
package unnamed;

import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshCurvilinear;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryIj;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyIj;

public class CurvilinearSurfaceMesh extends CellMaskTopology implements MeXSurfaceMeshCurvilinear<MeXTopologyIj, MeXGeometryIj> {
    
    public GridGeometry curvilinearGeometry = new GridGeometry();
    
    @Override
    public void clearSets() {
        super.clearSets(); 
        curvilinearGeometry.clear();
    }
    
    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(curvilinearGeometry.toString()).append('\n');
        buffer.append(super.toString());
        return buffer.toString();
    }
    
    /**
     * The coordinates are indexed by node, so i and j can go one past the cell counts given to
     * setSize.
     */
    public void setNodeCoords(int i, int j, double[] p) {
        curvilinearGeometry.setCoord(i, j, p);
    }
    
    // the geometry holds one more node than cells in each direction
    @Override
    public void setSize(int sizeI, int sizeJ) {
        super.setSize(sizeI, sizeJ);
        curvilinearGeometry.resize(sizeI + 1, sizeJ + 1);
    }

    @Override
    public MeXGeometryIj getGeometry() {
        return curvilinearGeometry;
    }
}
