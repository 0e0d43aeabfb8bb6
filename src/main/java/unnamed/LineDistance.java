/*
 * Scalar field giving each point's distance from a line through an origin along a unit direction;
 * setLine normalizes the direction and renews the timestamp only when the line really changes,
 * while the value is replaced on every call.
 */
package unnamed;

import com.calnedor.inventor.SbVec3d;
import com.calnedor.meshvizxlm.MxTimeStamp;

public class LineDistance extends ScalarField {
    private SbVec3d normal;
    private SbVec3d origin = new SbVec3d(0, 0, 0);

    @Override
    public double evaluate(double x, double y, double z) {
        double wx = normal.getX();
        double wy = normal.getY();
        double wz = normal.getZ();
        double dx = x - origin.getX();
        double dy = y - origin.getY();
        double dz = z - origin.getZ();
        // Projection on the unit direction; w*cos - d is the perpendicular part, whose sign does
        // not matter, e.g. origin 0, direction (0,0,1) and point (3,4,7) give cos 7 and distance
        // 5.
        double cos = (dx * wx + dy * wy + dz * wz);
        dx = wx * cos - dx;
        dy = wy * cos - dy;
        dz = wz * cos - dz;
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    public void setLine(SbVec3d o, SbVec3d n, double value) {
        if ((o == null) || (n == null)) {
            return;
        }

        // A squared cross-product length near zero means parallel directions, opposite ones
        // included.
        double crossX = n.array[1] * normal.array[2] - n.array[2] * normal.array[1];
        double crossY = n.array[2] * normal.array[0] - n.array[0] * normal.array[2];
        double crossZ = n.array[0] * normal.array[1] - n.array[1] * normal.array[0];
        double crossLen2 = crossX * crossX + crossY * crossY + crossZ * crossZ;

        // The timestamp changes only if the origin moves by more than 1e-6, the direction turns or
        // no direction was set yet.
        if (!o.equals(origin, 1e-6) || (crossLen2 > 1e-6) || normal.equals(new SbVec3d(0, 0, 0), 0)) {
            origin = o;
            normal = n;
            normal.normalize();
            this.timeStamp = MxTimeStamp.getTimeStamp();
        }

        this.value = value;
    }

    public LineDistance() {
        this.normal = new SbVec3d(0, 0, 0);
        this.value = 0;
    }
}
