/*
 * Single-method contract taking an i, j, k index array and a results array.
 */
package unnamed;

public interface ValueTransfer {
    public abstract void transfer(int[] ijk, double[] results);
}
