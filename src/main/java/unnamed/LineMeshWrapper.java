/*
 * Presents a line mesh extracted from an IJ mesh, together with per-cell data mapped onto its
 * lines. The wrap methods view the IJ data set through a linear index over the grid extents, fetch
 * or create the matching target set in lineMesh, and refill it only when its stored time-stamp
 * keys no longer match the line topology and the source. A change of ranges invalidates cache.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiMeshIj;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIj;
import com.calnedor.meshvizxlm.mesh.data.MiDataSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIj;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIj;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIj;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;

/**
 * Line mesh extracted from the cells of an IJ mesh, with the per cell data
 * sets mapped onto its lines.
 */
public abstract class LineMeshWrapper<T extends MiTopologyIj> extends CellRangeSelector<T> {
    public MeshDataExtractor lineMesh;
    public final TimeStampTracker cache = new TimeStampTracker();

    public LineMeshWrapper(MiMeshIj<T> mesh) {
        super(mesh);
    }

    public abstract MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> createFilteredMesh(MiCellFilterIj filter);

    public MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> getMesh() {
        return lineMesh;
    }

    @Override
    public void onRangesChanged() {
        // Only the tracker is invalidated here; the line mesh itself is not touched.
        cache.invalidate();
    }

    public MeXScalardSetI wrapPerCellScalar(MiScalardSetIj data) {
        ScalarDataSetImpl dest = lineMesh.getScalarSet(data, data.getBinding());
        update(new ScalarFieldView(new ScalarSetView(data, mesh.getTopology().getNumCellsI(), mesh.getTopology().getNumCellsJ())), dest);
        return dest;
    }

    public MeXVec3dSetI wrapPerCellVec3d(MiVec3dSetIj data) {
        Vec3dDataSet dest = lineMesh.getVec3Set(data, data.getBinding());
        update(new Vec3dDataView(new Vec3SetView(data, mesh.getTopology().getNumCellsI(), mesh.getTopology().getNumCellsJ())), dest);
        return dest;
    }

    private <DataT, DataSet extends MiDataSetI> void update(DataSource<DataT, DataSet> src, IndexedDataSet<DataT> dest) {
        // The refill is skipped when the target already holds keys equal to the current topology
        // and source stamps. notifyBegin and notifyEnd bracket each refill.
        if (!dest.hasKeys(lineMesh.getTopology().getTimeStamp(), src.getTimeStamp())) {
            notifyBegin(false, false, true);
            lineMesh.extractData(src, dest);
            // The keys are stored only after extractData returns, so a fill that throws leaves
            // them unmatched and is retried on the next call.
            dest.setKeys(lineMesh.getTopology().getTimeStamp(), src.getTimeStamp());
            notifyEnd(false, false, true);
        }
    }
}
