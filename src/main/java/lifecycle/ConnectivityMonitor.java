package lifecycle;

/** Watches connectivity while its lifecycle is started. */
public interface ConnectivityMonitor extends LifecycleListener {

    /** Told when connectivity changes. */
    interface ConnectivityChangeListener {
        void onConnectivityChanged(boolean isConnected);
    }
}
