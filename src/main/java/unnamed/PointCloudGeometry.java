package unnamed;

import com.calnedor.meshvizxlm.MxTimeStamp;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometry;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Extracted geometry holding its points in a list; the bounds are computed from the points.
 */
public abstract class PointCloudGeometry implements MeXGeometry {
    public ArrayList<double[]> points = new ArrayList<double[]>();
    private long timeStamp = MxTimeStamp.getTimeStamp();

    public void clearPoints() {
        points.clear();
        updateTimeStamp();
    }

    public void clear() {
        clearPoints();
    }

    public void updateTimeStamp() {
        timeStamp = MxTimeStamp.getTimeStamp();
    }

    @Override
    public long getTimeStamp() {
        return timeStamp;
    }

    @Override
    public double[] getMin() {
        return bounds(false);
    }

    @Override
    public double[] getMax() {
        return bounds(true);
    }

    private double[] bounds(boolean max) {
        double[] b = new double[3];
        Arrays.fill(b, max ? Double.NEGATIVE_INFINITY : Double.POSITIVE_INFINITY);
        for (double[] p : points) {
            if (p == null) continue;
            for (int k = 0; k < 3; k++)
                b[k] = max ? Math.max(b[k], p[k]) : Math.min(b[k], p[k]);
        }
        return b;
    }
}
