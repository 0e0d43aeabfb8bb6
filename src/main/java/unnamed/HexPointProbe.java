/*
 * Point probe for hexahedron IJK meshes that forwards every call to a HexCellInterpolator built
 * from the mesh. setLocation hands a point and filter to locateNear, and moveLocation additionally
 * passes an (i,j,k) cell to locate. isFound and getCellId report the result, and the getValue
 * overloads read IJK or I-indexed data sets through the interpolator. Cell ranges and the
 * extractor callback are passed straight through as well.
 */
package unnamed;

import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.extractors.pointprobe.MiPointProbeHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiHexahedronTopologyExplicitIjk;

public class HexPointProbe<T extends MiHexahedronTopologyExplicitIjk,
        G extends MiGeometryI> extends MiPointProbeHexahedronIjk {
    /**
     * Holds all probe state; the probe itself keeps none.
     */
    private HexCellInterpolator<T,G> delegate;

    @Override
    public boolean setLocation(double[] coords, MiCellFilterIjk filter)
    {
        return delegate.locateNear(coords,filter);
    }

    @Override
    public int[] getCellId()
    {
        return delegate.getCellIndex();
    }

    public HexPointProbe(MiVolumeMeshHexahedronIjk<T, G> mesh) {
        this.delegate = new HexCellInterpolator<T,G>(mesh);
    }

    @Override
    public void addCellRange(int i0, int j0, int k0, int i1, int j1, int k1)
    {
        delegate.addRange(i0,j0,k0,i1,j1,k1);
    }

    @Override
    public boolean moveLocation(double[] point, int i, int j, int k, MiCellFilterIjk cellFilterIjk) {
        return delegate.locate(point,i,j,k,cellFilterIjk);
    }

    @Override
    public double getValue(MiScalardSetIjk scalardSetIjk) {
        return delegate.getScalar(scalardSetIjk);
    }

    @Override
    public double[] getValue(MiVec3dSetIjk vec3dSetIjk) {
        return delegate.getVec3(vec3dSetIjk);
    }

    @Override
    public void clearCellRanges() {
        delegate.clear();
    }

    @Override
    public void setExtractorCallback(MiExtractorCallback miExtractorCallback) {
        delegate.setExtractorCallback(miExtractorCallback);
    }

    @Override
    public double getValue(MiScalardSetI setI)
    {
        // I-indexed data sets go to separate interpolator methods from the IJK ones.
        return delegate.cellScalar(setI);
    }

    @Override
    public double[] getValue(MiVec3dSetI vecSetI) {
        return delegate.cellVector(vecSetI);
    }

    @Override
    public String toString() {
        return delegate.toString();
    }

    @Override
    public boolean isFound() {
        return delegate.hasCell();
    }
}
