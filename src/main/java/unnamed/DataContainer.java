package unnamed;

public interface DataContainer<DataT> {
    public abstract void assign(DataT param1);

    public abstract DataT getData();

    public abstract void setData(DataT param1);

    public abstract void setDataWeighted(DataT param1, double param2);

    public abstract void fill(double param1);
}
