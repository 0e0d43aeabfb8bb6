package unnamed;

import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;

/**
 * Base of the extracted meshes that are emptied and built again; emptying a mesh clears its
 * data sets.
 *
 * @param <GeometryT> the geometry type
 */
public abstract class MeshBase<GeometryT extends MeXGeometryI> extends AbstractDataSets<GeometryT> {

    public void clear() {
        clearMesh();
    }

    public void clearMesh() {
        refreshDataSets();
    }

    public ScalarDataSetImpl createScalarSet(MiScalardSetI set, DataBinding binding) {
        return getScalarSet(set, binding);
    }

    public Vec3dDataSet createVec3Set(MiVec3dSetI set, DataBinding binding) {
        return getVec3Set(set, binding);
    }
}
