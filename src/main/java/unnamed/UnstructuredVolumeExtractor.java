/*
 * Extracts an isosurface from an unstructured volume mesh and carries node data onto it.
 * extractSurface excludes dead cells. updateSurface then uses filterState to choose between a full
 * rebuild and re-finishing the existing surface on a geometry-only change. Generation flags each
 * node as below the nudged level and lets OutlineBuilder fill surfaceMesh. Nodes added past the
 * volume's end node id get data averaged from the cell nodes the builder reports for them.
 * updateData copies data into the surface's sets only when timestamps moved.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiDataSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiTopology;
import com.calnedor.meshvizxlm.mesh.topology.MiVolumeTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshFromPolyhedralMesh;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

public class UnstructuredVolumeExtractor<Cell extends MiVolumeCell,Topology extends MiVolumeTopologyExplicitI<Cell>,Geometry extends MiGeometryI> extends ExtractedVolumeMesh<Cell,Topology,Geometry>
{
    /**
     * Holds the scalars with extra values past the volume's end node id. It is created on each
     * full rebuild, and the data extractors read its size, so a surface must be extracted before
     * they run.
     */
    public AppendableScalarData extendedScalars;
    public CachedCellFilter filterState;
    private NodeRange nodeRange;
    public SurfaceMesh surfaceMesh;
    public MiVolumeMeshUnstructured<Cell,Topology,Geometry> volumeMesh;
    public MeXLineMeshFromPolyhedralMesh lineMesh;
    public OutlineBuilder<Cell> isosurfaceBuilder;
    /**
     * The surface topology timestamp that the cached lineMesh was built from; zero before any
     * build.
     */
    private long lineStamp;

    public MeXVec3dSetI extractVec3Set(MiVec3dSetI vectors)
    {
        Vec3dDataView wrapper = null;
        // Added nodes get averaged vectors only when the builder reports a change and the vectors
        // are per node. Otherwise the input vectors are passed through unmodified.
        if(isosurfaceBuilder.isChanged() && vectors.getBinding() == DataBinding.PER_NODE)
        {
            long size = extendedScalars.getSize();
            // Overlay slots start at the volume's end node id, so original nodes read straight
            // through to vectors.
            OverlayVec3dSet overlay = new OverlayVec3dSet(vectors, volumeMesh.getTopology().getEndNodeId(), size);
            double average[] = new double[3];
            // Walks the added nodes from the end node id up to the extended scalar size, using an
            // int node index.
            for(int node = (int)volumeMesh.getTopology().getEndNodeId(); node < size; node++)
            {
                // One accumulator is reused for every node, so it is zeroed on each pass. setValue
                // copies the components into the overlay, so reusing it is harmless.
                average[0] = 0.0D;
                average[1] = 0.0D;
                average[2] = 0.0D;
                // Example: cell nodes with vectors (0,0,2) and (2,0,0) average to (1,0,1). An
                // empty index list would give NaN components from 0/0.
                long cellNodes[] = isosurfaceBuilder.getCellNodeIndices(node);
                for(long cellNode : cellNodes) {
                    double value[] = vectors.get(cellNode);
                    average[0] = average[0] + value[0];
                    average[1] = average[1] + value[1];
                    average[2] = average[2] + value[2];
                }

                average[0] = average[0] / cellNodes.length;
                average[1] = average[1] / cellNodes.length;
                average[2] = average[2] / cellNodes.length;
                overlay.setValue(node, average);
            }

            wrapper = new Vec3dDataView(overlay);
        } else
        {
            wrapper = new Vec3dDataView(vectors);
        }
        // The result set comes from the surface mesh, keyed by the input set and its binding;
        // updateData fills it only when it is stale.
        Vec3dDataSet vec3dsetresult = surfaceMesh.getVec3Set(vectors, vectors.getBinding());
        updateData(wrapper, vec3dsetresult);
        return vec3dsetresult;
    }

    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>,MeXGeometryI> getSurfaceMesh()
    {
        return surfaceMesh;
    }

    public UnstructuredVolumeExtractor(MiVolumeMeshUnstructured<Cell,Topology,Geometry> mesh)
    {
        super(mesh);
        volumeMesh = mesh;
        // The end node id marks where added nodes begin. surfaceMesh and the builder share this
        // nodeRange, and the data loops also start their added nodes there.
        nodeRange = new NodeRange(volumeMesh.getGeometry(), volumeMesh.getTopology().getEndNodeId());
        surfaceMesh = new SurfaceMesh(nodeRange);
        isosurfaceBuilder = new OutlineBuilder<>((MiVolumeTopologyExplicitI)mesh.getTopology(),nodeRange);
        filterState = new CachedCellFilter(mesh.getTopology(), mesh.getGeometry());
        lineMesh = null;
        lineStamp = 0L;
    }

    private void generateFromScalars(double isovalue, AppendableScalarData scalars, MiCellFilterI cellFilter)
    {
        // Reserves as many slots as the volume has cells before generation.
        surfaceMesh.reserveCapacity(volumeMesh.getTopology().getNumCells());
        // Only per-node scalars produce a surface. For any other binding nothing is generated into
        // the reserved mesh.
        if(scalars.getBinding() == DataBinding.PER_NODE)
        {
            long beginNode = volumeMesh.getTopology().getBeginNodeId();
            long endNode = volumeMesh.getTopology().getEndNodeId();
            // The level returned by ScalarNudger is used for the flags, for generation and for the
            // stored scalar value, in place of the raw isovalue.
            double level = ScalarNudger.nudgeToUnique(isovalue, scalars, beginNode, endNode);
            // Holds one flag per node from the begin node id to the end node id; the range size is
            // cast to int.
            boolean below[] = new boolean[(int)(endNode - beginNode)];
            for(long node = beginNode; node != endNode; node++)
                below[(int)(node - beginNode)] = scalars.get(node) < level;

            isosurfaceBuilder.generate(surfaceMesh, below, scalars, cellFilter, level);
            surfaceMesh.addScalarValue(level, scalars);
        }
    }

    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractSurface(
            double isovalue, MiScalardSetI scalars, MiCellFilterI cellFilterIn
    )
    {
        MiVolumeTopologyExplicitI topology = volumeMesh.getTopology();
        MiCellFilterI cellFilter = cellFilterIn;
        // Dead cells are excluded. With no caller filter, a topology-based filter is used;
        // otherwise the caller's filter is wrapped together with the topology.
        if(topology.hasDeadCells())
            cellFilter = cellFilterIn == null ? new TopologyCellFilter(topology) : new LiveCellFilter2(cellFilterIn, topology);
        return updateSurface(isovalue, scalars, cellFilter);
    }

    private MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> updateSurface(
            double isovalue, MiScalardSetI scalars, MiCellFilterI cellFilter
    )
    {
        // The extended scalar data is recreated only in this branch, so a geometry-only change
        // keeps the values appended earlier.
        if(filterState.needsUpdate(isovalue, scalars) || filterState.isTopologyOrFilterChanged(cellFilter))
        {
            notifyBegin(true, true, false);
            extendedScalars = new AppendableScalarData(scalars, volumeMesh.getTopology().getEndNodeId());
            generateFromScalars(isovalue, extendedScalars, cellFilter);
            finishSurface();
            filterState.update(isovalue, extendedScalars, cellFilter);
            notifyEnd(true, true, false);
        } else
        if(filterState.isGeometryChanged())
        {
            notifyBegin(true, false, false);
            // On a geometry-only change the existing surface is compacted and reset again without
            // regenerating it.
            finishSurface();
            filterState.update(isovalue, extendedScalars, cellFilter);
            notifyEnd(true, false, false);
        }
        return surfaceMesh;
    }

    private void finishSurface()
    {
        // Both branches of updateSurface share this step, so the surface ends every update through
        // the same compact-then-reset sequence.
        surfaceMesh.compact();
        surfaceMesh.reset();
    }

    public MeXScalardSetI extractScalarSet(MiScalardSetI scalars)
    {
        ScalarFieldView wrapper = null;
        // Mirrors extractVec3Set: each added node gets the mean of the scalars at the cell nodes
        // the builder reports, so 1, 2 and 6 average to 3.
        if(isosurfaceBuilder.isChanged() && scalars.getBinding() == DataBinding.PER_NODE)
        {
            AppendableScalarData appended = new AppendableScalarData(scalars, volumeMesh.getTopology().getEndNodeId());
            long size = extendedScalars.getSize();
            // Values are appended in node order starting at the end node id, so the nth appended
            // value belongs to node endNodeId + n.
            for(int node = (int)volumeMesh.getTopology().getEndNodeId(); node < size; node++)
            {
                double sum = 0D;
                long cellNodes[] = isosurfaceBuilder.getCellNodeIndices(node);
                for(long cellNode : cellNodes) {
                    sum += scalars.get(cellNode);
                }

                sum /= cellNodes.length;
                appended.append(sum);
            }

            wrapper = new ScalarFieldView(appended);
        } else
        {
            wrapper = new ScalarFieldView(scalars);
        }
        ScalarDataSetImpl scalarsetresult = surfaceMesh.getScalarSet(scalars, scalars.getBinding());
        updateData(wrapper, scalarsetresult);
        return scalarsetresult;
    }

    public MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>,MeXGeometryI> extractLineMesh(double isovalue, MiScalardSetI scalars, MiCellFilterI cellFilter)
    {
        // The cast holds because extractSurface always returns surfaceMesh.
        SurfaceMesh surfacemesh = (SurfaceMesh)extractSurface(isovalue, scalars, cellFilter);
        // The line mesh is rebuilt only when none is cached or the surface topology timestamp
        // moved since the last build.
        if(lineMesh == null || lineStamp != surfacemesh.getTopology().getTimeStamp())
        {
            if(isosurfaceBuilder.isChanged())
            {
                // The line topology is built from the surface's topology, cast to NodeCellMesh,
                // and shares the surface geometry.
                LineTopology3 lineTopology = new LineTopology3((NodeCellMesh)surfacemesh.getTopology());
                lineMesh = new MeXLineMeshFromPolyhedralMesh(lineTopology, surfacemesh.getGeometry());
                lineStamp = surfacemesh.getTopology().getTimeStamp();
            } else
            {
                // Without a builder change the line mesh is dropped and lineStamp is left
                // unchanged, so the next call checks again.
                lineMesh = null;
            }
        }
        return lineMesh;
    }

    private <DataT,DataSet extends MiDataSetI> void updateData(DataSource<DataT,DataSet> celldatasource, IndexedDataSet<DataT> datasink)
    {
        MiTopology topology = surfaceMesh.getTopology();
        // Data is copied only when the sink's stored keys differ from the surface topology
        // timestamp or the source timestamp. The keys are written after the copy, so repeated
        // calls with unchanged inputs skip the work.
        if(!datasink.hasKeys(topology.getTimeStamp(), celldatasource.getTimeStamp()))
        {
            notifyBegin(false, false, true);
            surfaceMesh.addData(celldatasource, datasink);
            datasink.setKeys(topology.getTimeStamp(), celldatasource.getTimeStamp());
            notifyEnd(false, false, true);
        }
    }
}
