package request;

import app.manager.Priority;
import strategy.DownsampleStrategy;

/**
 * The options of a request. Locked options refuse changes; auto-locked ones answer a change with
 * a changed copy and stay as they are.
 */
public class RequestOptions implements Cloneable {
    public Class<?> resourceClass;
    public DownsampleStrategy downsampleStrategy;
    public Priority priority;
    public boolean skipMemoryCache;
    public boolean isLocked;
    public boolean isAutoCloneEnabled;

    public static RequestOptions ofType(Class<?> resourceClass) {
        RequestOptions options = new RequestOptions();
        options.resourceClass = resourceClass;
        return options;
    }

    public static RequestOptions downsample(DownsampleStrategy strategy) {
        RequestOptions options = new RequestOptions();
        options.downsampleStrategy = strategy;
        return options;
    }

    public RequestOptions priority(Priority priority) {
        RequestOptions options = mutable();
        options.priority = priority;
        return options;
    }

    public RequestOptions skipMemoryCache(boolean skip) {
        RequestOptions options = mutable();
        options.skipMemoryCache = skip;
        return options;
    }

    public RequestOptions lock() {
        isLocked = true;
        return this;
    }

    public RequestOptions autoLock() {
        isAutoCloneEnabled = true;
        return lock();
    }

    /** An unlocked copy. */
    @Override
    public RequestOptions clone() {
        try {
            RequestOptions clone = (RequestOptions) super.clone();
            clone.isLocked = false;
            clone.isAutoCloneEnabled = false;
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    // The object a change is written to: a copy when auto-locked, this one when unlocked.
    private RequestOptions mutable() {
        if (isAutoCloneEnabled) {
            return clone();
        }
        if (isLocked) {
            throw new IllegalStateException("You cannot modify locked options, change a clone()");
        }
        return this;
    }
}
