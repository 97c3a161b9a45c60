package lifecycle;

import request.Request;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/** Starts, pauses, restarts and clears a set of requests. */
public class RequestTracker {
    public final Set<Request> requests = new LinkedHashSet<>();
    public boolean isPaused;

    /** Begins the request at once unless paused; then it waits for resumeRequests. */
    public void runRequest(Request request) {
        requests.add(request);
        if (!isPaused) {
            request.begin();
        }
    }

    public void pauseRequests() {
        isPaused = true;
        for (Request request : requests) {
            if (request.isRunning()) {
                request.pause();
            }
        }
    }

    public void resumeRequests() {
        isPaused = false;
        for (Request request : requests) {
            if (!request.isComplete() && !request.isRunning()) {
                request.begin();
            }
        }
    }

    /** Incomplete requests are cleared and begin again, or wait while paused. */
    public void restartRequests() {
        for (Request request : requests) {
            if (!request.isComplete()) {
                request.clear();
                if (!isPaused) {
                    request.begin();
                }
            }
        }
    }

    public void clearRequests() {
        for (Request request : new ArrayList<>(requests)) {
            clearAndRemove(request);
        }
    }

    /** Clears and forgets the request. Returns true when this tracker held it. */
    public boolean clearAndRemove(Request request) {
        boolean isOwnedByUs = requests.remove(request);
        if (isOwnedByUs) {
            request.clear();
        }
        return isOwnedByUs;
    }
}
