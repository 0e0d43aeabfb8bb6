/*
 * Reads and writes single float values through the inherited byte buffer, using Float.BYTES as the
 * element size.
 */
package unnamed;

public class FloatBufferAccessor extends ByteBufferArray implements FloatValue {
    @Override
    public void setValue(float value) {
        // A null buffer is reported as an out-of-range access. Otherwise the relative putFloat
        // advances the buffer position by four bytes, so successive calls write consecutive
        // floats.
        if (buffer == null) {
            throw new IndexOutOfBoundsException();
        } else {
            buffer.putFloat(value);
        }
    }

    @Override
    public float getValue() {
        if (buffer == null) {
            throw new IndexOutOfBoundsException();
        } else {
            return buffer.getFloat();
        }
    }

    public FloatBufferAccessor(int required) {
        super(required, Float.BYTES);
    }

    @Override
    public float[] getValues() {
        return null;
    }
}
