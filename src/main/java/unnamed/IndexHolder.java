package unnamed;

public class IndexHolder extends LongPair{
    public IndexHolder() {
        super();
    }

    public int count =0;

}
