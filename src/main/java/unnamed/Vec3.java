package unnamed;

public class Vec3 implements DataContainer<double[]> {
    
    private double data[];

    @Override
    public void fill(double n) {
        data[0] = data[0] * n;
        data[1] = data[1] * n;
        data[2] = data[2] * n;
    }

    @Override
    public void setDataWeighted(double[] value, double m) {
        data[0] += value[0] * m;
        data[1] += value[1] * m;
        data[2] += value[2] * m;
    }

    @Override
    public double[] getData() {
        return data;
    }

    public Vec3(double x, double y, double z) {
        data = new double[] {x, y, z};
    }
    
    @Override
    public void assign(double[] value) {
        data[0] = value[0];
        data[1] = value[1];
        data[2] = value[2];
    }

    @Override
    public void setData(double[] value) {
        data[0] += value[0];
        data[1] += value[1];
        data[2] += value[2];
    }    
}
