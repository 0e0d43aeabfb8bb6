package unnamed;

/**
 * Sums the positive values and, apart, the magnitudes of the negative ones.
 */
public class SumAccumulator {
    private double total = 0.0;
    private double otherTotal = 0.0;

    public void add(double x) {
        if (x >= 0.0) {
            total += x;
        } else {
            otherTotal -= x;
        }
    }

    public double getTotal() {
        return total;
    }

    // the negative part when other is true
    public double getTotal(boolean other) {
        return other ? otherTotal : total;
    }
}
