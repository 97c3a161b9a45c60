package lifecycle;

import android.content.Context;

/** Builds the connectivity monitor of a request manager. Handed in by the caller. */
public interface ConnectivityMonitorFactory {
    ConnectivityMonitor build(
            Context context, ConnectivityMonitor.ConnectivityChangeListener listener);
}
