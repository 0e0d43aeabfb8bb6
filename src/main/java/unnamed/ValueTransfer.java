package unnamed;

public interface ValueTransfer {
    public abstract void transfer(int[] param1, double[] param2);
}
