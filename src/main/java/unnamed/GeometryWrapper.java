/*
 * Presents an existing geometry as an extracted geometry limited to its first size nodes, and
 * forwards coordinate and node-name lookups to it. Bounds are not cached. Each getMin or getMax
 * call builds a fresh BoundingBox over nodes 0 to size-1, so calling getMin and then getMax scans
 * the nodes twice.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;

public class GeometryWrapper extends GeometryDelegate
    implements
    MeXGeometryI {
    public MiGeometryI geometry;
    private long size;

    public GeometryWrapper(MiGeometryI geo,long size) {
        super(geo);
        geometry=geo;
        this.size=size;
    }

    public GeometryWrapper(MeXGeometryI geo,long size) {
        super(geo);
        this.geometry=geo;
         this.size=size;
    }


    /**
     * Changes only how many nodes later bound computations visit; getCoord is not limited by it.
     */
    public void setSize(long newSize) {
        size=newSize;
    }
    @Override
    public long getSize() {
        return size;
    }

    @Override
    public double[] getCoord(long i) {
       return geometry.getCoord(i);
    }

    @Override
    public double[] getMin() {
        return bounds().getMin();
    }

    @Override
    public double[] getMax() {
        return bounds().getMax();
    }

    // bounds of the nodes 0..size-1
    private BoundingBox bounds() {
        BoundingBox box = new BoundingBox();
        for (long i = 0; i < size; i++) {
            double[] c = geometry.getCoord(i);
            box.include(c[0], c[1], c[2]);
        }
        return box;
    }

    @Override
    public String getNodeName(long idx) {
		return geometry.getNodeName(idx);
	}
}
