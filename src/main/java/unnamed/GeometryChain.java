/*
 * Presents several geometries as one geometry with a single node numbering. Each GeometryPart
 * stores the cumulative end offset of its node block. A lookup walks the parts to the first one
 * whose end exceeds the index and subtracts the previous end. The chain's timestamp is renewed
 * when parts are added or cleared, and getTimeStamp first rechecks every part's geometry timestamp
 * through updateParts(null).
 */
package unnamed;

import com.calnedor.meshvizxlm.MxTimeStamp;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;

import java.util.ArrayList;
import java.util.List;

public class GeometryChain implements MiGeometryI {
    private long timeStamp = MxTimeStamp.getTimeStamp();
    private List<GeometryPart> parts = new ArrayList<GeometryPart>();

    public static List getParts(GeometryChain chain) {
        return chain.parts;
    }

    @Override
    public double[] getCoord(long node) {
        return getCoordOf(node);
    }

    public long getTotalSize() {
        int size = parts.size();
        return (size == 0? 0 : parts.get(size - 1).offset);
    }

    @Override
    public String getNodeName(long index) {
        return String.valueOf(index);
    }

    /**
     * Example: parts of 10 and 5 nodes end at 10 and 15; index 12 falls in the second part at
     * local index 12 - 10 = 2, and any index of 15 or more throws.
     */
    private double[] getCoordOf(long index) {
        long offsetPart = 0;

        for (GeometryPart eachPart: parts) {
            if (index < eachPart.offset) {
                return eachPart.geometry.getCoord(index - offsetPart);
            }
            offsetPart = eachPart.offset;
        }

        throw new IndexOutOfBoundsException();
    }

    public void clearParts() {
        parts.clear();
        timeStamp = MxTimeStamp.getTimeStamp();
    }

    @Override
    public long getTimeStamp() {
        updateParts(null);
        return timeStamp;
    }

    /**
     * When given, offset holds absolute end offsets, one per part, and needs at least as many
     * entries as there are parts; null keeps the stored ones.
     */
    public void updateParts(long[] offset) {
        boolean changed = false;
        int partsCount = parts.size();

        for (int i = 0; i < partsCount; i++) {
            GeometryPart part = parts.get(i);
            long offsetNode = (offset == null? part.offset : offset[i]);
            long geomTimeStamp = part.geometry.getTimeStamp();

            if ((geomTimeStamp != part.geomTimeStamp) || (offsetNode != part.offset)) {
                changed = true;
                part.geomTimeStamp = geomTimeStamp;
                part.offset = offsetNode;
            }
        }

        if (changed) {
            this.timeStamp = MxTimeStamp.getTimeStamp();
        }
    }

    public void addPart(MiGeometryI geometry, long offset) {
        GeometryPart part = new GeometryPart(this, geometry, geometry.getTimeStamp(), offset);
        parts.add(part);
        this.timeStamp = MxTimeStamp.getTimeStamp();
    }
}
