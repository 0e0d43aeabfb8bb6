/*
 * Contract for a mutable value holder that can be assigned, read, summed, summed with a weight and
 * scaled.
 */
package unnamed;

public interface DataContainer<DataT> {
    public abstract void assign(DataT value);

    public abstract DataT getData();

    public abstract void add(DataT data);

    public abstract void addWeighted(DataT data, double weight);

    public abstract void scale(double factor);
}
