/*
 * Line cell of an extracted mesh whose node indices come from a given int array, with a settable
 * last index that starts at -1.
 */
package unnamed;

import com.calnedor.meshvizxlm.internal.MathUtils;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;

public class LineCell extends AbstractCell implements MeXLineCell {
  private long lastIndex;
  private int[] nodeIndices;

  public LineCell(int[] nodeIndices) {
    this.nodeIndices = nodeIndices;
    this.lastIndex = -1L;
  }

  public long getLastIndex() {
    return this.lastIndex;
  }

  @Override
  public long getNodeIndex(int index) {
    // Reads the held array directly, so an index past its length throws.
    return this.nodeIndices[index];
  }

  public void setLastIndex(long index) {
    this.lastIndex = index;
  }

  @Override
  public int getNumNodes() {
    // Fixed at two whatever the array's length, while toString prints the whole array.
    return 2;
  }

  @Override
  public String toString() {
    StringBuffer builder = new StringBuffer();
    builder.append(IndexArrays.decodeText(""));

    // The last element is followed by a different closing text than the separator placed between
    // elements.
    for (int i = 0; i < this.nodeIndices.length; ++i) {
      builder.append(this.nodeIndices[i]);
      if (i == this.nodeIndices.length - 1) {
        builder.append(SlotTable.decodeString(""));
      } else {
        builder.append(IndexArrays.decodeText(""));
      }
    }

    return builder.toString();
  }

  @Override
  public double getLength(MiGeometryI geometry) {
    // Builds the start-minus-end difference of node 0 and node 1 coordinates and returns
    // getVectorLength of that vector.
    double[] s = geometry.getCoord(getNodeIndex(0));
    double[] e = geometry.getCoord(getNodeIndex(1));
    return MathUtils.getVectorLength(new double[] { s[0] - e[0], s[1] - e[1], s[2] - e[2] });
  }
}
