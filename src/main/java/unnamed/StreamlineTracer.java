/*
 * Traces streamlines through an IJK hexahedron mesh with vertex geometry. extractStreamlines
 * passes its arguments to the inherited extractLines. The overrides below give the storage layout,
 * geometry, velocity and step length. Velocity and step are read through cellLocator, so they
 * answer for the cell it last located.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.MiDataSet;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometry;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshCurvilinear;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyI;

import java.util.List;

// Streamlines in an IJK vertex hexahedron mesh, the velocity being read per cell
public class StreamlineTracer<T extends MiTopologyIjk, G extends MiGeometryHexahedronIjk> extends AbstractSliceExtractor<T> {
    private MiVolumeMeshVertexHexahedronIjk<T, G> volume;
    private HexCell hexCell = new HexCell();

    public StreamlineTracer(MiVolumeMeshVertexHexahedronIjk<T, G> mesh) {
        super(mesh);
        volume = mesh;
        // cellLocator is inherited; here it is filled with a locator over the same mesh that was
        // handed to the base class.
        cellLocator = new HexahedronIjkVertexMesh<T, G>(mesh);
    }

    @Override
    public StorageLayoutIJK getLayout() {
        return volume.getGeometry().getStorageLayout();
    }

    @Override
    public MiGeometry getGeometry() {
        return volume.getGeometry();
    }

    @Override
    public double[] getVelocity(MiDataSet vectors, double[] result) {
        // The vector of the located cell is read, then its first three components are copied into
        // result. A new array is allocated when result is null, so callers can pass a buffer to
        // reuse.
        double[] v = cellLocator.getVec3((MiVec3dSetIjk) vectors);
        if (result == null) result = new double[3];
        System.arraycopy(v, 0, result, 0, 3);
        return result;
    }

    @Override
    public double computeStep() {
        // hexCell is one scratch cell reused on every call and reloaded with the located cell's
        // nodes. The step is stepFactor times its longest edge: a factor of 0.5 with a longest
        // edge of 2 gives a step of 1.
        hexCell.loadCell(volume.getGeometry(), cellLocator.getCellIndex());
        return stepFactor * hexCell.maxEdgeLength();
    }

    public List<MeXLineMeshCurvilinear<MeXTopologyI, MeXGeometryI>> extractStreamlines(MiVec3dSetIjk vectors,
            MiCellFilterIjk filter, double[]... seeds) {
        return extractLines(vectors, filter, seeds);
    }
}
