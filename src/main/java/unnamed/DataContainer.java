package unnamed;

public interface DataContainer<DataT> {
    public abstract void assign(DataT value);

    public abstract DataT getData();

    public abstract void setData(DataT data);

    public abstract void setDataWeighted(DataT data, double weight);

    public abstract void fill(double factor);
}
