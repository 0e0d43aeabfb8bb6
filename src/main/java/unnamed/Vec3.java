/*
 * A mutable three-component container holding one double array, updated in place by scaling,
 * assignment and plain or weighted addition.
 */
package unnamed;

public class Vec3 implements DataContainer<double[]> {
    
    private double data[];

    @Override
    public void scale(double factor) {
        data[0] = data[0] * factor;
        data[1] = data[1] * factor;
        data[2] = data[2] * factor;
    }

    @Override
    public void addWeighted(double[] value, double weight) {
        data[0] += value[0] * weight;
        data[1] += value[1] * weight;
        data[2] += value[2] * weight;
    }

    @Override
    public double[] getData() {
        // Returns the internal array, so changes made by the caller alter this vector.
        return data;
    }

    public Vec3(double x, double y, double z) {
        data = new double[] {x, y, z};
    }
    
    @Override
    public void assign(double[] value) {
        // Components are copied, so the given array is not kept.
        data[0] = value[0];
        data[1] = value[1];
        data[2] = value[2];
    }

    @Override
    public void add(double[] value) {
        data[0] += value[0];
        data[1] += value[1];
        data[2] += value[2];
    }    
}
