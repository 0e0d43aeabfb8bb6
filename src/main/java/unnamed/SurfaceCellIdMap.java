/*
 * Maps a flat cell id of a structured IJ surface topology back to its i and j parts. It uses the
 * cell indexer of the StructuredSurfaceTopology built in the constructor: i comes from the
 * indexer's modulo and j from its divide. refresh recomputes the wrapped topology's dimensions.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiSurfaceCell;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIj;

public class SurfaceCellIdMap extends SurfaceTopologyWrapper<MiSurfaceCell> {

    @Override
    public long getInputCellIdI(long nCellId) {

        // source must be a StructuredSurfaceTopology, as the constructor supplies, or this cast
        // throws ClassCastException.
        StructuredSurfaceTopology structured = (StructuredSurfaceTopology)this.source;
        ModularCounter cellIndexer = structured.getCellIndexer();

        return cellIndexer.modulo(nCellId);
    }

    @Override
    public long getInputCellIdJ(long nCellId) {
        StructuredSurfaceTopology structured = (StructuredSurfaceTopology)this.source;
        ModularCounter cellIndexer = structured.getCellIndexer();
        return cellIndexer.divide(nCellId);
    }

    public void refresh() {

        ((StructuredSurfaceTopology)this.source).refreshDimensions();
    }

    public SurfaceCellIdMap(MiTopologyIj topology) {
        super(new StructuredSurfaceTopology(topology));
    }

}
