package app.ads;

/** Work the serial queue (AdRequestState mode 5) hands its executor; tag 3 marks the worker thread. */
public final class PositionUpdateTask implements Runnable {
    public final AdRequestState owner;
    public final int tag;

    public PositionUpdateTask(AdRequestState owner, int tag) {
        this.owner = owner;
        this.tag = tag;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        ((ThreadLocal<Boolean>) owner.key).set(Boolean.TRUE);
    }
}
