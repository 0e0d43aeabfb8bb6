/*
 * Scalar field equal to a point's Euclidean distance from an origin, e.g. origin (1,2,3) and point
 * (4,6,3) give 5. setPointAndValue ignores a null origin and renews the timestamp only when the
 * origin differs beyond the 1e-6 tolerance of equals; the value is always replaced.
 */
package unnamed;

import com.calnedor.inventor.SbVec3d;
import com.calnedor.meshvizxlm.MxTimeStamp;

public class PointDistance extends ScalarField {
    private SbVec3d origin;

    public void setPointAndValue(SbVec3d origin, double value) {
        if (origin == null) {
            return;
        }

        if (!this.origin.equals(origin, 1e-6)) {
            this.origin = origin;
            this.timeStamp = MxTimeStamp.getTimeStamp();
        }

        this.value = value;
    }

    @Override
    public double evaluate(double x, double y, double z) {
        double dx = x - origin.getX();
        double dy = y - origin.getY();
        double dz = z - origin.getZ();
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    public PointDistance(SbVec3d origin, double value) {
        this.origin = origin;
        this.value = value;
    }

    public PointDistance() {
        this.origin = new SbVec3d(0, 0, 0);
        this.value = 0;
    }
}
