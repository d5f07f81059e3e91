// Stand-in for the holder of the future a callable's result completes.
package tasks;

public final class FutureHolder {
    public final Object future;

    public FutureHolder(Object future) {
        this.future = future;
    }
}
