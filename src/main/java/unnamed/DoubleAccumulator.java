/*
 * Holds one double that can be set, scaled, added to, or added to with a weight; for example, 2
 * followed by addWeighted(3, 0.5) gives 3.5.
 */
package unnamed;

public class DoubleAccumulator implements DataContainer<Double> {
  private double value;

  @Override
  public void assign(Double newValue) {
    // Unboxing a null newValue throws NullPointerException, and the same holds for add and
    // addWeighted.
    this.value = newValue;
  }

  public DoubleAccumulator(double initialValue) {
    this.value = initialValue;
  }

  @Override
  public void scale(double factor) {
    this.value *= factor;
  }

  @Override
  public void addWeighted(Double data, double weight) {
    this.value += data * weight;
  }

  @Override
  public void add(Double data) {
    this.value += data;
  }

  @Override
  public Double getData() {
    return this.value;
  }
}
