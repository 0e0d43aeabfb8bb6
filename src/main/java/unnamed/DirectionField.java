/*
 * Evaluates to the dot product of a point with a stored direction; setDirection skips null or
 * near-equal (1e-6) directions and refreshes the time stamp only on a real change, but always sets
 * value.
 */
package unnamed;

import com.calnedor.inventor.SbVec3d;
import com.calnedor.meshvizxlm.MxTimeStamp;

public class DirectionField extends ScalarField {

	private SbVec3d direction = new SbVec3d(0, 0, 0);

	public void setDirection(SbVec3d d, double v) {
		if (d != null) {
			if (!direction.equals(d, 0.000001)) {
				direction = d;
				timeStamp = MxTimeStamp.getTimeStamp();
			}
		}
		value = v;
	}

	public DirectionField() {
		value = 0;
	}

	@Override
	public double evaluate(double x, double y, double z) {
		return direction.getX() * x + direction.getY() * y + direction.getZ() * z;
	}
}
