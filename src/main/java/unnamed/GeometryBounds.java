/*
 * Holds node coordinates in a FloatValue buffer read as x, y, z triples and reports their
 * axis-aligned bounds. getMin and getMax compute the bounds lazily. computeBounds scans the buffer
 * once and caches the result until invalidate, resize or reset clears boundsValid and takes a new
 * time stamp. Both getters return the internal arrays, so callers see later recomputations.
 */
package unnamed;

import com.calnedor.meshvizxlm.MxTimeStamp;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometry;

import java.util.Arrays;

public class GeometryBounds implements MeXGeometry {
    public double[] minimum;
    public double[] maximum;
    public FloatValue coordBuffer = null;
    private long timeStamp;
    public boolean boundsValid;

    public GeometryBounds() {
        minimum = new double[3];
        maximum= new double[3];
        boundsValid=false;
        timeStamp=MxTimeStamp.getTimeStamp();
    }

    @Override
    public double[] getMax() {
        computeBounds();
        return maximum;
    }

    @Override
    public long getTimeStamp() {
        return timeStamp;
    }

    public FloatValue getCoordBuffer() {
        return coordBuffer;
    }

    public void invalidate() {
        timeStamp=MxTimeStamp.getTimeStamp();
        boundsValid=false;
    }

    @Override
    public double[] getMin() {
        computeBounds();


        return minimum;
    }

    public void computeBounds() {
        // bounds are already up to date
        if (boundsValid)
          return;
        // With no buffer the bounds stay at positive and negative infinity. boundsValid also stays
        // false, so every later call repeats this step.
        Arrays.fill(minimum, Double.POSITIVE_INFINITY);
        Arrays.fill(maximum,Double.NEGATIVE_INFINITY);

        if (coordBuffer == null)
          return;

        coordBuffer.rewind();

        // Reads three values per pass, which matches the size*3 capacity that resize allocates.
        while (coordBuffer.hasRemaining()) {
            float x = coordBuffer.getValue();
            float y = coordBuffer.getValue();
            float z = coordBuffer.getValue();

            if (x < minimum[0])
              minimum[0] = x;
            if (y < minimum[1])
              minimum[1] = y;
            if (z < minimum[2])
              minimum[2] = z;
            if (x > maximum[0])
              maximum[0] = x;
            if (y > maximum[1])
              maximum[1] = y;
            if (z > maximum[2])
              maximum[2] = z;
        }
        boundsValid=true;
    }

    /**
     * Resizes the coordinate buffer to hold the given number of points;
     * zero releases it.
     *
     * @param size int
     */
    public void resize(int size) {

        if (size == 0) {
            reset();
        }
        else {
            // Three floats per point, so resize(100) asks for a 300-value buffer. An existing
            // buffer of that capacity is kept and only rewound.
            int numberValues = size * 3;
            if (coordBuffer == null || numberValues != coordBuffer.getCapacity())
              coordBuffer = IndexArrays.create(numberValues);
            coordBuffer.rewind();
            invalidate();
        }
    }

    public void reset() {
        coordBuffer=null;
        invalidate();
    }

}
