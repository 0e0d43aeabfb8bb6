/*
 * A LongPair that also carries one double, exposed through DoubleProperty and starting at 0.
 */
package unnamed;

public class ScalarValue extends LongPair implements DoubleProperty {
    private double value = 0;

    @Override
    public void setValue(double value) {
        this.value = value;
    }

    @Override
    public double getValue() {
        return value;
    }
}
