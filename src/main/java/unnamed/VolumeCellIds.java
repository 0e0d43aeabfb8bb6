/*
 * Facet cell that also carries two lists of ids.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;

import java.util.ArrayList;
import java.util.List;

public class VolumeCellIds extends FacetCell {
  private List<Long> secondIds;
  private List<Long> firstIds;

  public VolumeCellIds(MiVolumeCell cell, long id, List<Long> nodeIds, List<Long> firstIds, List<Long> secondIds) {
    super(cell, id, nodeIds);
    // Copies the given lists, so later changes to the caller's lists do not reach this cell.
    this.firstIds = new ArrayList(firstIds);
    this.secondIds = new ArrayList(secondIds);
  }

  public VolumeCellIds(VolumeCellIds other, List<Long> extraNodeIds) {
    super(other.getVolumeCell(), other.getCellId());
    // This constructor shares the other cell's id lists rather than copying them, then appends the
    // extra node ids.
    this.firstIds = other.firstIds;
    this.secondIds = other.secondIds;
    this.nodeIds.addAll(extraNodeIds);
  }
}
