/*
 * Keeps the scalar and 3-vector data sets of an extracted unstructured mesh in two registries.
 * Callers get a set either by its position or by the name of an input set together with a data
 * binding. A lookup by input set returns the registered set for that name and binding, or builds
 * and registers an empty one, so extracting the same input again reuses its output set. clearMesh,
 * reset and clear chain down to refreshDataSets, which refreshes both registries in turn. toString
 * lists the count and the text of each set.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIj;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIj;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;

public abstract class AbstractDataSets<GeometryT extends MeXGeometryI> implements MeXMeshUnstructured<GeometryT> {
    /**
     * Public and replaceable, so other code can read or swap the registries directly without going
     * through the getters.
     */
    public DataSetRegistry<ScalarDataSetImpl, Double> scalarSets;
    public DataSetRegistry<Vec3dDataSet, double[]> vec3Sets;

    public AbstractDataSets() {
        this.scalarSets = new DataSetRegistry<ScalarDataSetImpl, Double>();
        this.vec3Sets = new DataSetRegistry<Vec3dDataSet, double[]>();
    }

    public int getScalarSetCount() {
        return scalarSets.size();
    }

    public int getVec3SetCount() {
        return vec3Sets.size();
    }

    public MiScalardSetI getScalarSet(int index) {
        return scalarSets.getDataSet(index);
    }

    public MiVec3dSetI getVec3SetAt(int index) {
        return vec3Sets.getDataSet(index);
    }

    /**
     * A null from the registry lookup means nothing matched. Only then is a fresh set built from
     * the name and binding and appended; otherwise the existing set is returned unchanged.
     */
    private ScalarDataSetImpl getOrCreateScalarSet(String name, DataBinding datameta) {
        ScalarDataSetImpl result = scalarSets.findDataSet(name, datameta);

        if (result == null) {
            result = new ScalarDataSetImpl(name, datameta);
            scalarSets.add(result);
        }

        return result;
    }

    public ScalarDataSetImpl getScalarSet(MiScalardSetI input_set, DataBinding data_meta) {
        return getOrCreateScalarSet(input_set.getName(), data_meta);
    }

    public ScalarDataSetImpl getScalarSet(MiScalardSetIj input_set, DataBinding data_meta) {
        return getOrCreateScalarSet(input_set.getName(), data_meta);
    }

    public ScalarDataSetImpl getScalarSet(MiScalardSetIjk input_set, DataBinding data_meta) {
        return getOrCreateScalarSet(input_set.getName(), data_meta);
    }

    /**
     * Same find-or-create rule as for scalar sets, applied to the vector registry.
     */
    private Vec3dDataSet getOrCreateVec3Set(String name, DataBinding datameta) {
        Vec3dDataSet result = vec3Sets.findDataSet(name, datameta);

        if (result == null) {
            result = new Vec3dDataSet(name, datameta);
            vec3Sets.add(result);
        }

        return result;
    }

    public Vec3dDataSet getVec3Set(MiVec3dSetI input_set, DataBinding data_meta) {
        return getOrCreateVec3Set(input_set.getName(), data_meta);
    }

    public Vec3dDataSet getVec3Set(MiVec3dSetIj input_set, DataBinding data_meta) {
        return getOrCreateVec3Set(input_set.getName(), data_meta);
    }

    public Vec3dDataSet getVec3Set(MiVec3dSetIjk input_set, DataBinding data_meta) {
        return getOrCreateVec3Set(input_set.getName(), data_meta);
    }

    public void refreshDataSets() {
        scalarSets.refreshAll();
        vec3Sets.refreshAll();
    }

    // empties the mesh; here only its data sets
    public void clear() {
        refreshDataSets();
    }

    /**
     * clearMesh reaches clear only through reset, so a subclass that overrides reset also changes
     * what clearMesh does.
     */
    public void reset() {
        clear();
    }

    public void clearMesh() {
        reset();
    }

    @Override
    public String toString() {
        // Writes a label, a newline and the scalar count. Then, for each scalar set, a label, its
        // index, a newline and the set's own text. The vector sets follow in the same layout.
        StringBuffer sb = new StringBuffer();

        int count = getScalarSetCount();
        sb.append(DataSetRegistry.decode(""));
        sb.append('\n');
        sb.append(count);
        sb.append('\n');
        for (int i = 0; i < count; i++) {
            MiScalardSetI set = getScalarSet(i);
            sb.append(DataSetRegistry.decode(""));
            sb.append(i);
            sb.append('\n');
            sb.append(set.toString());
        }

        count = getVec3SetCount();
        sb.append(DataSetRegistry.decode(""));
        sb.append('\n');
        sb.append(count);
        sb.append('\n');
        for (int i = 0; i < count; i++) {
            MiVec3dSetI set = getVec3SetAt(i);
            sb.append(DataSetRegistry.decode(""));
            sb.append(i);
            sb.append('\n');
            sb.append(set.toString());
        }

        return sb.toString();
    }
}
