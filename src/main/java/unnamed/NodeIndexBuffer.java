/*
 * Stores node indices in an int array accessed through one cursor: put and get each advance
 * position by one, and rewind or setPosition move it. getNodeIndices returns the backing array
 * itself.
 */
package unnamed;

public class NodeIndexBuffer implements NodeIndexed {
    public int position;
    public int[] data;

    public NodeIndexBuffer(int count) {
        if (count == 0) {
            data = null;
        }
        // data is still null when this runs, so an array of exactly count ints is allocated here,
        // including a zero-length one when count is 0.
        if (data == null || data.length != count) {
            data = new int[count];
        }
        position = 0;
    }

    @Override
    public void put(int value) {
        if (data == null) throw new IndexOutOfBoundsException();
        data[position++] = value;
    }

    @Override
    public int get() {
        if (data == null) throw new IndexOutOfBoundsException();
        return data[position++];
    }

    @Override
    public void rewind() {
        position = 0;
    }

    @Override
    public int getCapacity() {
        if (data == null) return 0;
        return data.length;
    }

    @Override
    public boolean hasRemaining() {
        if (data == null) return false;
        // Stops two short of the end: with length 8, this is true for positions 0 to 5 and false
        // from 6 on.
        return position < data.length - 2;
    }

    @Override
    public int[] getNodeIndices() {
        return data;
    }

    @Override
    public boolean isDirect() {
        return false;
    }

    @Override
    public void setPosition(int index) {
        position = index;
    }
}
