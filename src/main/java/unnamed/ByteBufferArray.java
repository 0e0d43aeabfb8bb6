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
    public boolean isRefined() {
        return true;
    }

    @Override
    public void getCellCount() {
        if (buffer != null)
            buffer.rewind();
    }

    @Override
    public int getLevelCount() {
        if (buffer == null)
            return 0;
        return (buffer.capacity() / elementSize);
    }

    @Override
    public void setLevel(int index) {
        if (buffer != null)
            buffer.position(index * elementSize);
    }

    @Override
    public boolean isValid() {
        if (buffer != null)
            return buffer.hasRemaining();
        return false;
    }

    public ByteBuffer getBuffer() {
        return buffer;
    }

}
