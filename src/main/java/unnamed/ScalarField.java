package unnamed;

import com.calnedor.meshvizxlm.MxTimeStamp;

/**
 * Scalar function of the position, with the value to extract; the time stamp
 * changes when the function changes.
 */
public abstract class ScalarField {
    public long timeStamp = MxTimeStamp.getTimeStamp();
    public double value;

    public abstract double evaluate(double x, double y, double z);

    public double getValue() {
        return value;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    /** Marks the field as changed. */
    public void reset() {
        timeStamp = MxTimeStamp.getTimeStamp();
    }
}
