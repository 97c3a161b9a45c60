package lifecycle;

/** Receives the events of a {@link Lifecycle}. */
public interface LifecycleListener {
    void onStart();

    void onStop();

    void onDestroy();
}
