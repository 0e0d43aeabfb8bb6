/*
 * A NodePair that also stores one double, starting at zero, which is read and written through
 * DoubleProperty.
 */
package unnamed;

public class DoubleHolder extends NodePair implements DoubleProperty
{
    private double value;

    @Override
    public double getValue()
    {
        return value;
    }

    @Override
    public void setValue(double v)
    {
        value = v;
    }


    public DoubleHolder() {
        value = 0;
    }
}
