package lifecycle;

/** Tells its listeners when it starts, stops and is destroyed. Handed in by the caller. */
public interface Lifecycle {
    void addListener(LifecycleListener listener);

    void removeListener(LifecycleListener listener);
}
