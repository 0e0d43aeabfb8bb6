/*
 * Splits a linear index by a period using division and remainder. When zeroBased is false, the
 * stored period is one more than the given one: period 4 becomes 5, so modulo(12) is 2 and
 * divide(12) is 2. A stored period of zero makes both methods throw ArithmeticException.
 */
package unnamed;

public  class ModularCounter {
    private boolean zeroBased;
    private long period;

    public ModularCounter(long period, boolean zeroBased) {
        this.zeroBased = zeroBased;
        this.setPeriod(period);
    }

    public void setPeriod(long period) {

        if (zeroBased) {
            this.period = period;
        } else {
            this.period = period + 1L;
        }

    }

    public long modulo(long n) {
        return n % period;
    }

    public ModularCounter(long period) {
        this(period, true);
    }

    public long divide(long n) {
        return n / period;
    }

    public long getPeriod() {
        return period;
    }
}
