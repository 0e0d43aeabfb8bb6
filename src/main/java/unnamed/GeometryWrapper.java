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


    public void setSize(long sze) {
        size=sze;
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
        return bounds(false);
    }

    @Override
    public double[] getMax() {
        return bounds(true);
    }

    // bounds of the nodes 0..size-1
    private double[] bounds(boolean max) {
        double[] b = new double[3];
        java.util.Arrays.fill(b, max ? Double.NEGATIVE_INFINITY : Double.POSITIVE_INFINITY);
        for (long i = 0; i < size; i++) {
            double[] c = geometry.getCoord(i);
            for (int k = 0; k < 3; k++)
                b[k] = max ? Math.max(b[k], c[k]) : Math.min(b[k], c[k]);
        }
        return b;
    }

    @Override
    public String getNodeName(long idx) {
		return geometry.getNodeName(idx);
	}
}
