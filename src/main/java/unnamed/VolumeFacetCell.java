/*
 * A facet of a volume cell. It copies the facet's node indices at construction and answers node
 * queries from that copy, falling back to the whole volume cell when the copy is empty.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;

public class VolumeFacetCell
    extends FacetCell
{
    private int facetIndex;

    public int getFacetIndex()
    {
        return facetIndex;
    }

    @Override
    public long getNodeIndex(int indexInCell)
    {
        if (nodeIds.isEmpty()) {
            return volumeCell.getNodeIndex(indexInCell);
        } else {
            return nodeIds.get(indexInCell);
        }
    }

    @Override
    public int getNumNodes()
    {
        if (nodeIds.isEmpty()) {
            return this.volumeCell.getNumNodes();
        } else {
            return nodeIds.size();
        }
    }

    public VolumeFacetCell(MiVolumeCell cell, long cellId, int facetIndex)
    {
        super(cell, cellId);
        this.facetIndex = facetIndex;

        // Each returned index is boxed into the inherited nodeIds list.
        for (final long nodeIndex : volumeCell.getNodesIndexOfFacet(this.facetIndex, null)) {
            this.nodeIds.add(Long.valueOf(nodeIndex));
        }
    }
}
