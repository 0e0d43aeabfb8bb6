/*
 * Keeps fixed-size elements in one direct ByteBuffer in native byte order. It implements the
 * LevelTree position and capacity calls in element units by multiplying or dividing by
 * elementSize. A zero element count leaves the buffer null, and every accessor then acts as empty:
 * rewind and setPosition do nothing, capacity is 0 and hasRemaining is false.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class ByteBufferArray implements LevelTree {

    public int elementSize;
    public ByteBuffer buffer;

    public ByteBufferArray(int elementCount, int elementSize) {
        this.elementSize = elementSize;

        if (elementCount == 0)
            buffer = null;
        else {
            int requiredSize = (elementCount * elementSize);
            if (buffer == null || buffer.capacity() != requiredSize) {
                buffer = ByteBuffer.allocateDirect(requiredSize);
                buffer.order(ByteOrder.nativeOrder());
            }
        }
    }

    @Override
    public boolean isDirect() {
        return true;
    }

    @Override
    public void rewind() {
        if (buffer != null)
            buffer.rewind();
    }

    @Override
    public int getCapacity() {
        if (buffer == null)
            return 0;
        // Capacity in elements; for example, 96 bytes with elementSize 12 gives 8.
        return (buffer.capacity() / elementSize);
    }

    @Override
    public void setPosition(int index) {
        if (buffer != null)
            buffer.position(index * elementSize);
    }

    @Override
    public boolean hasRemaining() {
        if (buffer != null)
            return buffer.hasRemaining();
        return false;
    }

    public ByteBuffer getBuffer() {
        return buffer;
    }

}
