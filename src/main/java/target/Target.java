package target;

import lifecycle.LifecycleListener;
import request.Request;

/** Receives a loaded resource and holds the request loading it. Handed in by the caller. */
public interface Target<R> extends LifecycleListener {
    void setRequest(Request request);

    Request getRequest();
}
