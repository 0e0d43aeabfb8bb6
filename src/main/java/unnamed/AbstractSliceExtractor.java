/*
 * Traces lines through an IJK mesh from seed points, then samples scalar or vector fields at each
 * line node. computeLines integrates a seed only when the cache reports changed topology,
 * geometry, data or filter, when the seed differs from the stored line start, or when the dirty
 * flag is set, and it brackets that work with notifyBegin and notifyEnd. During integration,
 * nextCellId turns the cell found by cellLocator into a cell id through the stride indexer.
 * extractVectors and extractScalars later map those stored ids back to IJK indices, relocate each
 * node in its cell and read the interpolated value.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiMeshIjk;
import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilter;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiDataSet;
import com.calnedor.meshvizxlm.mesh.data.MiDataSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometry;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshCurvilinear;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyI;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

// Base class for line extractors on IJK meshes.
// This abstraction manages extraction caching, and
// is aware of supported 3D data field layouts.
public abstract class AbstractSliceExtractor<InputTopology extends MiTopologyIjk>
    extends StreamlineExtractor
{
    /**
     * The constructor does not set this; it must be assigned before any extraction or range call,
     * since all of them use it.
     */
    public CellLocator<InputTopology> cellLocator;    
    public MiMeshIjk<InputTopology> mesh;
    
    /**
     * Stays null until rebuildIndexer runs; computeLines rebuilds it before each integration, so
     * it follows the current topology sizes and layout.
     */
    private StrideIndexer indexer;
    /**
     * Set by any change to the slice bounds or cell ranges and cleared only after computeLines has
     * recomputed, which forces every seed to be integrated again on the next call.
     */
    private boolean dirty; // Cache invalidation flag

    // Returns the 3D storage layout of the extracted values
    public abstract StorageLayoutIJK getLayout();
    
    // Rebuilds the cell id indexer
    public void rebuildIndexer() {        
        MiTopologyIjk topology = mesh.getTopology();
        indexer = new StrideIndexer(topology.getNumCellsI(),
                                    topology.getNumCellsJ(),
                                    topology.getNumCellsK(),
                                    getLayout());
    }
    
    @Override
    public long nextCellId() {
        // A first index of -1 means the locator holds no current cell, and this is reported as
        // cell id -1.
        int[] ijk = cellLocator.getCellIndex();
        if (ijk[0] == -1) return -1;
        
        return indexer.offset(ijk[0], ijk[1], ijk[2]);
    }
    
    public abstract MiGeometry getGeometry();

    public AbstractSliceExtractor(MiMeshIjk<InputTopology> input) {
        mesh = input;
        indexer = null;
        dirty = false;
    }

    // Computes the lines starting at the given seeds
    public List<MeXLineMeshCurvilinear<MeXTopologyI,MeXGeometryI>>
      computeLines(MiDataSet input, MiCellFilterIjk filter,
                   double[] ... integrationSeeds) {
        boolean calculationStarted = false;
        // The seed count is set before the loop, which reads one entry of lines per seed by
        // position.
        setSeedCount(integrationSeeds.length);
        int idx = 0;
        for (double[] seed : integrationSeeds) {
            PointList lineAt = (PointList) lines.get(idx);
            // Any one of three conditions triggers integration for this seed; when none holds, the
            // line from the previous call is kept. The cache and the dirty flag are only updated
            // after the loop, so a true cache or dirty test applies to every seed in the call.
            if (cache.needsUpdate(mesh.getTopology(),
                    getGeometry(), input, filter)
                    || !Arrays.equals(seed, lineAt.getFirstCoord())
                    || dirty) {

                // The begin notification is sent once per call, just before the first seed that
                // needs work.
                if (!calculationStarted) {
                    notifyBegin(true, true, false);
                    calculationStarted = true;
                }

                rebuildIndexer();
                integrate(lineAt, input, filter, seed);
            }
            ++idx;
        }

        // The cache keys are stored and dirty is cleared only when at least one line was
        // integrated, and the end notification matches the single begin.
        if (calculationStarted) {
            cache.update(mesh.getTopology(), getGeometry(),
                                       input, filter);
            dirty = false;
            notifyEnd(true, true, false);
        }

        // Return the results to the caller
        return getLines();
    }
    
    // Invalidates the cached results
    public void invalidate() {
        cellLocator.invalidate();
        dirty=true;
    }
    
    // Sets the cell range used for the extraction
    public void setSliceBounds(int iBegin, int jBegin, int kBegin, int iEnd, int jEnd, int kEnd)
    {
        // Unlike addCellRange and clearCellRanges, this sets dirty without calling invalidate, so
        // cellLocator.invalidate is not run.
        cellLocator.setSliceBounds( iBegin, jBegin, kBegin, iEnd, jEnd, kEnd);
        dirty = true;
    }

    // Adds a cell range to the ones used for the extraction
    public void addCellRange(int iMin, int jMin, int kMin, int iMax, int jMax, int kMax) {
        cellLocator.addRange(iMin, jMin, kMin, iMax, jMax, kMax);
        invalidate();
    }

    // Clears the cell ranges
    public void clearCellRanges() {
        cellLocator.clear();
        invalidate();
    }
    
    // Extracts the lines starting at the given seeds
    public List<MeXLineMeshCurvilinear<MeXTopologyI,MeXGeometryI>>
        extractLines(MiVec3dSetIjk vectors, MiCellFilterIjk filter, double[] ... integrationSeeds) {
        return computeLines(vectors, filter, integrationSeeds);
    }

    @Override
    public boolean isInside(double[] node, MiCellFilter filter) {
        // The filter is cast to the IJK filter type, so a filter of another type fails with a
        // ClassCastException.
        return cellLocator.locateNear(node, (MiCellFilterIjk)filter);
    }

    // Updates the given data set on the line nodes
    private<DataT,DataSet extends MiDataSetIjk> boolean updateSlice(IjkDataView<DataT,DataSet> iMeshFieldData,
                IndexedDataSet<DataT> resultBuffer, PointList meshToPopulate,
                IjkIndexer addressLookup, int ijk[], boolean fullUpdateStarted) {

        // Results are keyed by the line topology time stamp and the field time stamp; matching
        // keys mean the buffer is current, and the incoming flag is returned unchanged.
        if (!resultBuffer.hasKeys(meshToPopulate.getTopology().getTimeStamp(),
                iMeshFieldData.getTimeStamp())) {

            // The partial-update begin notification is sent only for the first line that needs
            // work in an extraction.
            if (!fullUpdateStarted) {
                notifyBegin(false, false, true);
            }

            MiGeometryI geometry = meshToPopulate.getGeometry();
            int count = (int)meshToPopulate.getNumGeometryNodes();
            // A line with no cells leaves its values untouched but still has its keys set below.
            if (meshToPopulate.getTopology().getNumCells() > 0) {
                resultBuffer.ensureSize(count);

                // Compute point locations
                for (int idx=0; idx < count; ++idx) {
                    // Test the polyline nodes against the mesh
                    double[] position = geometry.getCoord(idx);
                    // The cell id stored for the node during integration is split back into I, J,
                    // K indices, with the ijk array reused as output, and the locator then
                    // interpolates the field inside that cell.
                    ijk = addressLookup.toIjk(meshToPopulate.getCellId(idx), ijk);
                    cellLocator.locate(position, ijk[0], ijk[1], ijk[2], null);
                    resultBuffer.setValue(idx, cellLocator.readAt(iMeshFieldData));
                }
            }
            ((AbstractDataSet)resultBuffer).setKeys(meshToPopulate.getTopology().getTimeStamp(),
                                  iMeshFieldData.getTimeStamp());
            // Returning true tells the caller that a begin notification was sent and that
            // notifyEnd is owed.
            return true;
        }
        return fullUpdateStarted;
    }

    // Interpolates the vector field on the extracted lines
    public List<MeXVec3dSetI> extractVectors(MiVec3dSetIjk vectors) {
        // Input bound per node is rejected here with an exception.
        if (vectors.getBinding() == DataBinding.PER_NODE) { 
            throw new UnsupportedOperationException(
                    IndexArrays.decodeText(""));  
        }
        
        // The list kept under this field name is reused: slots for existing lines are replaced and
        // new lines are appended, while the caller receives a read-only view.
        List<MeXVec3dSetI> fields = getVectorFieldList(vectors.getName());
        int fieldCount = lines.size();
        boolean fullUpdateStarted = false;
        
        // Wraps the input set
        DataSetAdapter inputVecComponent = new DataSetAdapter(vectors);

        int idx=0;
        IjkIndexer addressLookup = new IjkIndexer(
                mesh.getTopology().getNumCellsI(),
                mesh.getTopology().getNumCellsJ());
        int junk[] = null;
        while (idx < fieldCount) {            
            // Add vector field
            PointList lineAt = (PointList) lines.get(idx);
            Vec3dDataSet resultBuffer = lineAt.getVec3Set(vectors, DataBinding.PER_NODE);
            fullUpdateStarted = updateSlice(inputVecComponent, resultBuffer, lineAt, addressLookup, junk, fullUpdateStarted);
            if (idx < fields.size()) {
                fields.set(idx, resultBuffer);
            }
            else {
                fields.add(resultBuffer);
            }
            ++idx;
        }

        if (fullUpdateStarted) notifyEnd(false, false, true);

        // Return the results to the caller
        return Collections.unmodifiableList(fields);
    }

    // Interpolates the scalar field on the extracted lines
    public List<MeXScalardSetI> extractScalars(MiScalardSetIjk scalars) {
        // Follows the same flow as extractVectors, with a scalar view wrapping the input and one
        // scalar result buffer per line.
        if (scalars.getBinding() == DataBinding.PER_NODE) { 
            throw new UnsupportedOperationException(
                    IndexArrays.decodeText(""));  
        }
        
        List<MeXScalardSetI> fields = getScalarFieldList(scalars.getName());
        int fieldCount = lines.size();
        boolean fullUpdateStarted = false;
        
        // Wraps the input set
        ScalarSetView2 inputScalar = new ScalarSetView2(scalars);

        int idx=0;
        IjkIndexer addressLookup = new IjkIndexer(
                mesh.getTopology().getNumCellsI(),
                mesh.getTopology().getNumCellsJ());
        int junk[] = null;
        while (idx < fieldCount) {
            // Add scalar field
            PointList lineAt = (PointList) lines.get(idx);
            ScalarDataSetImpl resultBuffer = lineAt.getScalarSet(scalars, DataBinding.PER_NODE);
            fullUpdateStarted = updateSlice(inputScalar, resultBuffer, lineAt, addressLookup, junk, fullUpdateStarted);
            if (idx < fields.size()) {
                fields.set(idx, resultBuffer);
            }
            else {
                fields.add(resultBuffer);
            }
            ++idx;
        }

        if (fullUpdateStarted) notifyEnd(false, false, true);

        // Return the results to the caller
        return Collections.unmodifiableList(fields);
    }
}
