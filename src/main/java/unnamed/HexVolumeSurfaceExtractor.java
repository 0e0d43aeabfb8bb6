/*
 * Builds an isosurface from a hexahedral IJK volume mesh and reuses the last result when nothing
 * relevant changed. extract checks the CachedCellFilter scratch state. A new isovalue, data set,
 * topology or cell filter re-runs full extraction. A geometry-only change calls updateGeometry on
 * the existing surface. Otherwise the cached isoSurface is returned as is. During extraction
 * processCell receives each cell and passes its nodes and linear index to the surface. Per-node
 * data sets are wrapped for the extracted mesh, and any other binding is rejected.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiDataSet;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiHexahedronTopologyExplicitIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

public class HexVolumeSurfaceExtractor<InputTopology extends MiHexahedronTopologyExplicitIjk,InputGeometry extends MiGeometryI> extends IsoSurfaceExtractorBase<InputTopology,ScalarValue>
{
    /**
     * Holds the converted cell scalars. It stays null until extractWithCellScalars first builds
     * it, and is then reused while the scratch state reports no change.
     */
    private MiScalardSetI scalarSet;
    private MiVolumeMeshHexahedronIjk<InputTopology,InputGeometry> volumeMesh;
    private HexCell2 indexer;

    @Override
    public StorageLayoutIJK getStorageLayout() {
        return volumeMesh.getTopology().getStorageLayout();
    }

    @Override
    public void processCell(int[] ijk, int[] contours, double[] levels, double isoValue) {
        // The single indexer is overwritten for every cell. Example index: with numCellsI 4 and
        // planeCellCount 12, cell (1,2,3) gets 1+2*4+3*12 = 45.
        indexer.setCellNodesFromIndices(volumeMesh.getTopology(), ijk);
        // linear cell index, I varying fastest
        indexer.setTimeStamp(ijk[0]+ ijk[1]*numCellsI+ ijk[2]*planeCellCount);
        isoSurface.addContours(contours, indexer,levels, isoValue);
    }

    public MeXScalardSetI perNodeScalarSet(MiScalardSetI scalarsI)
    {
        // Only node-bound data can be mapped onto the extracted surface here; any other binding
        // throws UnsupportedOperationException.
        if(scalarsI.getBinding() == DataBinding.PER_NODE)
            return wrapScalarSet(scalarsI);
        throw new UnsupportedOperationException(DataSetRegistry.decode(""));
    }

    public MeXVec3dSetI perNodeVec3dSet(MiVec3dSetI vec3Set)
    {
        if(vec3Set.getBinding() == DataBinding.PER_NODE)
            return wrapVec3dSet(vec3Set);
        throw new UnsupportedOperationException(SlotTable.decodeString(""));
    }

    private MeXSurfaceMeshUnstructured<MeXSurfaceCell,MeXSurfaceTopologyExplicitI<MeXSurfaceCell>,MeXGeometryI> extract(double isoValue, MiDataSet dataSet, MiScalardSetI scalarsI,
                MiCellFilterIjk cellFilterIjk)
    {
        // A full rebuild happens when the scratch state reports the isovalue or data set as stale,
        // or when the topology or cell filter changed.
        if(scratch.needsUpdate(isoValue, dataSet) || scratch.isTopologyOrFilterChanged(cellFilterIjk))
        {
            // The begin and end notifications wrap the rebuild with the same flags, so callbacks
            // always see a matched pair.
            notifyBegin(true, true, false);
            CellNodeValueSampler sampler = new CellNodeValueSampler(volumeMesh.getTopology(), scalarsI);
            extractIsoSurface(isoValue, sampler, cellFilterIjk);
            // The scratch state is updated only after extraction returns. If extraction throws,
            // the next call still sees the state as stale and rebuilds.
            scratch.update(isoValue, dataSet, cellFilterIjk);
            notifyEnd(true, true, false);
        }
        else if(scratch.isGeometryChanged())
        {
            notifyBegin(true, false, false);
            // On a geometry-only change the surface calls updateGeometry instead of running a full
            // extraction again.
            isoSurface.updateGeometry();
            scratch.update(isoValue, dataSet, cellFilterIjk);
            notifyEnd(true, false, false);
        }
        // This is reached even when neither branch ran, and then returns the cached surface
        // unchanged.
        return isoSurface;
    }

    public MeXSurfaceMeshUnstructured<MeXSurfaceCell,MeXSurfaceTopologyExplicitI<MeXSurfaceCell>,MeXGeometryI> extractWithCellScalars(double isoValue, MiScalardSetIjk scalarsIjk, MiCellFilterIjk cellFilterIjk)
    {
        // The cell scalars are rebuilt only when the topology, the filter or the scalar set
        // changed; repeated calls with the same set reuse scalarSet.
        if(scratch.isTopologyOrFilterChanged(cellFilterIjk) || scratch.isStale(scalarsIjk))
            scalarSet = CellScalarFactory.createCellScalars(volumeMesh, scalarsIjk);
        // The IJK set is the key for change tracking, while the converted set supplies the values.
        return extract(isoValue, scalarsIjk, scalarSet, cellFilterIjk);
    }

    public MeXSurfaceMeshUnstructured<MeXSurfaceCell,MeXSurfaceTopologyExplicitI<MeXSurfaceCell>,MeXGeometryI> extractWithScalars(double isoValue, MiScalardSetI scalarsI, MiCellFilterIjk cellFilterIjk)
    {
        // The same set serves as both the change key and the value source.
        return extract(isoValue, scalarsI, scalarsI, cellFilterIjk);
    }

    public HexVolumeSurfaceExtractor(MiVolumeMeshHexahedronIjk<InputTopology,InputGeometry> volumeMesh)
    {
        super(volumeMesh);
        // The surface, the scratch state and the indexer are created once here and reused across
        // all extractions.
        this.isoSurface = new IsoSurfaceMesh<ScalarValue>(new EdgeIsoVertexBuilder(volumeMesh.getGeometry()));
        this.scratch = new CachedCellFilter(volumeMesh.getTopology(), volumeMesh.getGeometry());
        this.volumeMesh = volumeMesh;
        this.indexer = new HexCell2();
        this.scalarSet = null;
    }
}
