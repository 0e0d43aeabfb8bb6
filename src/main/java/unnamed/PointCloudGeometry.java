/*
 * Keeps the points of an extracted geometry in a public list and builds a bounding box over them
 * on every getMin or getMax call, so the bounds always follow the list. The time stamp changes
 * only at construction and through updateTimeStamp, which clearPoints calls; code that edits the
 * list directly must call it too.
 */
package unnamed;

import com.calnedor.meshvizxlm.MxTimeStamp;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometry;

import java.util.ArrayList;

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
        return bounds().getMin();
    }

    @Override
    public double[] getMax() {
        return bounds().getMax();
    }

    /**
     * Null entries are skipped; with no points the result is whatever an empty BoundingBox
     * reports.
     */
    private BoundingBox bounds() {
        BoundingBox box = new BoundingBox();
        for (double[] p : points)
            if (p != null) box.include(p[0], p[1], p[2]);
        return box;
    }
}
