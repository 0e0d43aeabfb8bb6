/*
 * Adds a readable and writable double value to an IdHolder.
 */
package unnamed;

public interface DoubleProperty
        extends IdHolder
{
    double getValue();

    void setValue(double d);
}
