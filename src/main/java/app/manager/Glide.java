/*
 * Keeps the app-wide defaults and a list of request managers. The constructor wraps the listeners,
 * options and transition options into one GlideContext, and managers add and remove themselves
 * from the shared list. removeFromManagers lets code hand a target to whichever manager tracks it.
 */
package app.manager;

import lifecycle.ConnectivityMonitorFactory;
import request.RequestOptions;
import target.Target;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Holds the defaults handed in by the caller and the registered request managers. */
public class Glide {
    public final ConnectivityMonitorFactory connectivityMonitorFactory;
    public final GlideContext glideContext;
    /**
     * All three methods below lock on this list, so their changes and the untrack loop do not
     * interleave with each other; remove drops only the first equal entry.
     */
    public final List<RequestManager> managers = new ArrayList<>();

    public Glide(
            ConnectivityMonitorFactory connectivityMonitorFactory,
            List<Object> defaultRequestListeners,
            RequestOptions defaultRequestOptions,
            Map<Class<?>, BaseOptions<?>> defaultTransitionOptions) {
        this.connectivityMonitorFactory = connectivityMonitorFactory;
        this.glideContext = new GlideContext(
                defaultRequestListeners, defaultRequestOptions, defaultTransitionOptions);
    }

    public ConnectivityMonitorFactory getConnectivityMonitorFactory() {
        return connectivityMonitorFactory;
    }

    public GlideContext getGlideContext() {
        return glideContext;
    }

    public void registerRequestManager(RequestManager requestManager) {
        synchronized (managers) {
            managers.add(requestManager);
        }
    }

    public void unregisterRequestManager(RequestManager requestManager) {
        synchronized (managers) {
            managers.remove(requestManager);
        }
    }

    /**
     * Asks each registered manager to untrack the target. Returns true when one of them did.
     */
    public boolean removeFromManagers(Target<?> target) {
        // The lock is held across the untrack calls, and the loop stops at the first manager that
        // reports true, so later managers are not asked.
        synchronized (managers) {
            for (RequestManager requestManager : managers) {
                if (requestManager.untrack(target)) {
                    return true;
                }
            }
        }
        return false;
    }
}
