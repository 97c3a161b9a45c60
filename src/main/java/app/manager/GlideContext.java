/*
 * Holds the default listeners, request options and per-class transition options that request
 * managers start from, and resolves the transition options for a class by walking its type
 * hierarchy.
 */
package app.manager;

import request.RequestOptions;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.Map;

/** The defaults every request manager starts from. */
public class GlideContext {
    public final List<Object> defaultRequestListeners;
    public final RequestOptions defaultRequestOptions;
    public final Map<Class<?>, BaseOptions<?>> defaultTransitionOptions;

    public GlideContext(
            List<Object> defaultRequestListeners,
            RequestOptions defaultRequestOptions,
            Map<Class<?>, BaseOptions<?>> defaultTransitionOptions) {
        this.defaultRequestListeners = defaultRequestListeners;
        this.defaultRequestOptions = defaultRequestOptions;
        this.defaultTransitionOptions = defaultTransitionOptions;
    }

    public List<Object> getDefaultRequestListeners() {
        return defaultRequestListeners;
    }

    public RequestOptions getDefaultRequestOptions() {
        return defaultRequestOptions;
    }

    /**
     * Returns the options registered for the class or, failing that, for its nearest supertype
     * (superclass and interfaces searched level by level); null when none is registered.
     */
    public <T> BaseOptions<?> getDefaultTransitionOptions(Class<T> transcodeClass) {
        // Breadth-first search: for ArrayList with entries for List and Object, the queue goes
        // ArrayList, AbstractList, List, and List is found before Object is ever reached.
        Deque<Class<?>> queue = new ArrayDeque<>();
        queue.add(transcodeClass);
        while (!queue.isEmpty()) {
            Class<?> type = queue.poll();
            BaseOptions<?> options = defaultTransitionOptions.get(type);
            if (options != null) {
                return options;
            }
            // Object, interfaces and primitives have no superclass, so only their interfaces are
            // queued; with no visited set, an interface reached by two paths is looked up twice.
            if (type.getSuperclass() != null) {
                queue.add(type.getSuperclass());
            }
            Collections.addAll(queue, type.getInterfaces());
        }
        return null;
    }
}
