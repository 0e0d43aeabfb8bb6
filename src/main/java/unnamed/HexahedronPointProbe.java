/*
 * Adapts a hexahedral IJK vertex mesh to the point-probe extractor API by passing each call to a
 * cell locator built around that mesh. A caller sets or moves the probe location, checks isFound,
 * and then reads the cell id or the scalar and vector values at the probe. Cell ranges that are
 * added or cleared here go straight to the locator. All probe state lives in the delegate; this
 * class holds only the reference to it.
 */
package unnamed;

import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.extractors.pointprobe.MiPointProbeIjk;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;

public class HexahedronPointProbe<T extends MiTopologyIjk, G extends MiGeometryHexahedronIjk> extends MiPointProbeIjk {
    /**
     * Created once in the constructor as a HexahedronIjkVertexMesh around the probed mesh and
     * never replaced.
     */
    private CellLocator<T> delegate;
    
    @Override
    public void setExtractorCallback(MiExtractorCallback callback) {
        delegate.setExtractorCallback(callback);

    }
    public HexahedronPointProbe(MiVolumeMeshVertexHexahedronIjk<T, G> mesh) {
        delegate = new HexahedronIjkVertexMesh<T, G>(mesh);
    }
    @Override
    public void addCellRange(int iMin, int jMin, int kMin, int iMax, int jMax, int kMax) {
        delegate.addRange(iMin, jMin, kMin, iMax, jMax, kMax);
    }
    @Override
    public double getValue(MiScalardSetIjk scalarData) {
        return delegate.getScalar(scalarData);
    }
    
    @Override
    public int[] getCellId() {
        return delegate.getCellIndex();
    }
    
    @Override
    public boolean setLocation(double[] xyz, MiCellFilterIjk cellFilter) {
        return delegate.locateNear(xyz, cellFilter);
    }

    @Override
    public double[] getValue(MiVec3dSetIjk vectorData) {
        return delegate.getVec3(vectorData);
    }
    
    @Override
    public void clearCellRanges() {
        delegate.clear();
    }
    
    /**
     * Unlike setLocation, this also hands the locator the I, J and K offsets along with the new
     * point.
     */
    @Override
    public boolean moveLocation(double[] xyz, int deltaI, int deltaJ, int deltaK, MiCellFilterIjk cellFilter) {
        return delegate.locate(xyz, deltaI, deltaJ, deltaK, cellFilter);
    }
    
    @Override
    public boolean isFound() {
        return delegate.hasCell();
    }
    
    @Override
    public String toString() {
        return delegate.toString();
    }

}
