/*
 * Samples data along extracted lines in a hexahedral IJK mesh and sizes each integration step from
 * the current cell. A single HexCellInterpolator serves as both cell locator and interpolator: for
 * each line point it is positioned on that point's cell, then asked for the interpolated scalar or
 * vector value. extractLines and extractLinesFromNodes record the velocity binding, which
 * getVelocity later uses to choose between per-node interpolation and the per-cell value. Line
 * data sets are recomputed only when their time-stamp keys no longer match, with at most one
 * begin/end notification pair per call.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiDataSet;
import com.calnedor.meshvizxlm.mesh.data.MiDataSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometry;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiHexahedronTopologyExplicitIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshCurvilinear;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyI;

import java.util.Collections;
import java.util.List;

public class HexVolumeMesh<T extends MiHexahedronTopologyExplicitIjk,G extends MiGeometryI> extends AbstractSliceExtractor<T>
{
    private HexCellInterpolator<T,G> interpolator;
    private MiVolumeMeshHexahedronIjk<T,G> volumeMesh;
    private DataBinding binding;
    private HexCell2 hexCell;

    public HexVolumeMesh(MiVolumeMeshHexahedronIjk<T,G> mesh) {
        super(mesh);
        // The same instance goes into both fields, so a locate call positions the object on which
        // interpolateCellData and cellVectorInto are then invoked.
        cellLocator = interpolator = new HexCellInterpolator<T,G>(mesh);
        volumeMesh = mesh;
        hexCell = new HexCell2();
    }

    /**
     * Returns true once a begin notification has been sent for this list or an earlier one, so the
     * caller sends a single matching notifyEnd.
     */
    private <DataT, DataSet extends MiDataSetI> boolean updateNodeData(
            DataSource<DataT, DataSet> input,
            IndexedDataSet<DataT> output,
            PointList interm,
            IjkIndexer indexMap,
            int[] ijk,
            boolean notifiedStart)
    {
        boolean doUpdate = false;
        // The keys pair the line topology's time stamp with the data source's; a match means
        // output is current and nothing is recomputed.
        if( ! output.hasKeys(
                interm.getTopology().getTimeStamp(),
                input.getTimeStamp()))
        {
            doUpdate = true;
        }
        if(doUpdate)
        {
            if( ! notifiedStart)
            {
                notifyBegin(false,false,true);
            }
            MiGeometryI geom = interm.getGeometry();
            int numNodes =(int)interm.getNumGeometryNodes();
            // A line with no cells still gets its keys set below, without output being resized.
            if(interm.getTopology().getNumCells() > 0)
            {
                output.ensureSize(numNodes);
                for(int i=0; i < numNodes; i++)
                {
                    double[] xyz = geom.getCoord(i);
                    long cellId = interm.getCellId(i);
                    // Converts the flat cell id stored for the point into i, j, k and locates the
                    // point in that cell; locate must run before the interpolation that follows.
                    ijk = indexMap.toIjk(cellId, ijk);
                    cellLocator.locate(xyz, ijk[0],ijk[1],ijk[2],null);
                    output.setValue(i,interpolator.interpolateCellData(input));
                }
            }
            AbstractDataSet ts = (AbstractDataSet)output;
            ts.setKeys(
                    interm.getTopology().getTimeStamp(),
                    input.getTimeStamp());
        }
        // keep reporting a begin notification issued for an earlier list
        return notifiedStart || doUpdate;
    }
    @Override
    public MiGeometry getGeometry() {
        return volumeMesh.getGeometry();
    }
    public List<MeXScalardSetI> getScalarDataSets(MiScalardSetI dat) {
        if(dat.getBinding() == DataBinding.PER_CELL)
        {
            throw new UnsupportedOperationException(DataSetRegistry.decode(""));
        }
        List<MeXScalardSetI> projected = getScalarFieldList(dat.getName());
        ScalarFieldView sw = new ScalarFieldView(dat);
        // Each line gets a per-node set; list positions follow line order, reusing slots already
        // in the projected list and appending the rest.
        int listCount = lines.size();
        IjkIndexer indexMap = new IjkIndexer(
                mesh.getTopology().getNumCellsI(),
                mesh.getTopology().getNumCellsJ()
        );
        int[] ijk = null;
        boolean notif = false;
        for(int i=0; i < listCount; i++)
        {
            PointList pList = (PointList) lines.get(i);
            ScalarDataSetImpl res = pList.getScalarSet(dat,DataBinding.PER_NODE);
            notif = updateNodeData(sw,res,pList,indexMap,ijk,notif);
            if(i < projected.size())
            {
                projected.set(i, res);
            }
            else
            {
                projected.add(res);
            }
        }
        if(notif)
        {
            notifyEnd(false, false, true);
        }
        return Collections.unmodifiableList(projected);
    }
    @Override
    public double[] getVelocity(MiDataSet vel, double[] result) {
        // binding is set only by the two extract methods; before either runs it is null and the
        // per-cell branch is taken.
        if(binding == DataBinding.PER_NODE)
        {
            return interpolator.cellVectorInto((MiVec3dSetI)vel, result);
        }
        else
        {
            // The per-cell path returns the locator's vector and leaves result untouched.
            return cellLocator.getVec3((MiVec3dSetIjk)vel);
        }
    }
    public List<MeXVec3dSetI> getVectorDataSets (
            MiVec3dSetI dat)
    {
        if(dat.getBinding() == DataBinding.PER_CELL)
        {
            throw new UnsupportedOperationException(DataSetRegistry.decode(""));
        }
        List<MeXVec3dSetI> projected = getVectorFieldList(dat.getName());
        int listCount = lines.size();
        Vec3dDataView sw = new Vec3dDataView(dat);
        IjkIndexer indexMap = new IjkIndexer(
                mesh.getTopology().getNumCellsI(),
                mesh.getTopology().getNumCellsJ()
        );
        int[] ijk = null;
        boolean notif = false;
        for(int i=0; i < listCount; i++)
        {
            PointList pList = (PointList) lines.get(i);
            Vec3dDataSet res = pList.getVec3Set(dat,DataBinding.PER_NODE);
            notif = updateNodeData(sw,res,pList,indexMap,ijk, notif);
            if(i < projected.size())
            {
                projected.set(i, res);
            }
            else
            {
                projected.add(res);
            }
        }
        if(notif)
        {
            notifyEnd(false, false, true);
        }
        return Collections.unmodifiableList(projected);
    }
    @Override
    public List<MeXLineMeshCurvilinear<MeXTopologyI, MeXGeometryI>> extractLines(
            MiVec3dSetIjk vel,
            MiCellFilterIjk filter,
            double[]... seeds
    )
    {
        // Recorded before delegating, so getVelocity uses this field's binding from here on.
        binding = vel.getBinding();
        return super.extractLines(vel,filter,seeds);
    }
    @Override
    public StorageLayoutIJK getLayout() {
        return volumeMesh.getTopology().getStorageLayout();
    }
    public List<MeXLineMeshCurvilinear<MeXTopologyI, MeXGeometryI>> extractLinesFromNodes(
            MiVec3dSetI vel,
            MiCellFilterIjk filter,
            double[]... seeds
    )
    {
        binding = vel.getBinding();
        return computeLines(vel,filter, seeds);
    }

    @Override
    public double computeStep() {
        // Loads the located cell's corners into the reused hexCell; the step is stepFactor times
        // its longest edge, so 0.5 times an edge of 2 gives 1.
        int[] ijk = cellLocator.getCellIndex();
        hexCell.setCellNodesFromIndices(
                volumeMesh.getTopology(),
                ijk);
        return stepFactor*hexCell.maxEdgeLength(volumeMesh.getGeometry());
    }
}
