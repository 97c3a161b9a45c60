package app.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import lifecycle.ConnectivityMonitor;
import lifecycle.ConnectivityMonitorFactory;
import lifecycle.Lifecycle;
import lifecycle.LifecycleListener;
import lifecycle.RequestTracker;
import lifecycle.TargetTracker;
import lifecycle.TreeNodeTraverser;
import request.Request;
import request.RequestOptions;
import strategy.DownsampleStrategy;
import target.Target;
import util.Util;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Binds image requests to a lifecycle. Requests are resumed on start, paused on stop and cleared
 * on destroy, and tracked requests restart when connectivity returns.
 */
public class RequestManager implements LifecycleListener {
    /**
     * These static options are shared by every manager, so they are locked once here and never
     * built per call.
     */
    public static final RequestOptions DECODE_TYPE_BITMAP = RequestOptions.ofType(Bitmap.class)
            .lock();
    public static final RequestOptions DECODE_TYPE_GIF = RequestOptions.ofType(GifDrawable.class)
            .lock();
    public static final RequestOptions DOWNLOAD_ONLY_OPTIONS =
            RequestOptions.downsample(DownsampleStrategy.CENTER_OUTSIDE)
                    .priority(Priority.LOW)
                    .skipMemoryCache(true);
    // Registers this manager with the lifecycle from the main thread.
    public final Runnable addSelfRunnable = new Runnable() {
        @Override
        public void run() {
            lifecycle.addListener(RequestManager.this);
        }
    };

    public final Glide glide;
    public final Lifecycle lifecycle;
    public final TreeNodeTraverser treeNode;
    public final TargetTracker targetTracker = new TargetTracker();
    public final CopyOnWriteArrayList<Object> requestListeners;


    public final RequestTracker requestTracker;
    public final ConnectivityMonitor connectivityMonitor;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RequestOptions requestOptions;
    public final Context context;

    public RequestManager(Glide glide,Lifecycle lifecycle,TreeNodeTraverser treeNode,Context context){
        this(glide,lifecycle,treeNode,new RequestTracker(),glide.getConnectivityMonitorFactory(),context);
    }


    public RequestManager(
            Glide glide,
            Lifecycle lifecycle,
            TreeNodeTraverser treeNode,
            RequestTracker requestTracker,
            ConnectivityMonitorFactory factory,
            Context context){
        this.glide =glide;
        this.lifecycle = lifecycle;
        this.treeNode = treeNode;
        this.requestTracker = requestTracker;
        this.context =context;

        connectivityMonitor = factory.build(
                context.getApplicationContext(),
                new RequestManager.ConnectivityListener(requestTracker));

        // Off the main thread, registration is posted to the main thread rather than done inline.
        // onDestroy removes a post that is still pending, so a destroyed manager is not registered
        // afterwards.
        if(!Util.isOnMainThread()){
            mainHandler.post(addSelfRunnable);
        }else{
            lifecycle.addListener(this);
        }

        // The connectivity monitor follows the same lifecycle, so it starts and stops with this
        // manager's requests.
        lifecycle.addListener(connectivityMonitor);

        // The defaults are copied, so listeners added through getRequestListeners stay local to
        // this manager. A copy-on-write list also lets callers iterate while listeners are being
        // added.
        requestListeners =
                new CopyOnWriteArrayList<>(glide.getGlideContext().getDefaultRequestListeners());

        // Default options are set through setRequestOptions, so they get the same clone-and-lock
        // treatment as later calls.
        setRequestOptions(glide.getGlideContext().getDefaultRequestOptions());

        glide.registerRequestManager(this);
    }

    /**
     * Restarts the tracked requests when connectivity comes back.
     */
    public class ConnectivityListener implements ConnectivityMonitor.ConnectivityChangeListener {
        public final RequestTracker requestTracker;

        public ConnectivityListener(RequestTracker requestTracker) {
            this.requestTracker = requestTracker;
        }

        @Override
        public void onConnectivityChanged(boolean isConnected) {
            if (isConnected) {
                // This locks on the outer manager, so a restart cannot interleave with the
                // synchronized track, untrack, pause or resume calls.
                synchronized (RequestManager.this) {
                    requestTracker.restartRequests();
                }
            }
        }
    }


    public RequestBuilder<Bitmap> asBitmap() {
        return asType(Bitmap.class).apply(DECODE_TYPE_BITMAP);
    }

    public <ResourceType> RequestBuilder<ResourceType> asType(
            Class<ResourceType> resourceClass) {
        return new RequestBuilder<>(glide, this, resourceClass, context);
    }

    /**
     * A null target is ignored.
     */
    public synchronized void clear(Target<?> target) {
        if (target == null) {
            return;
        }
        untrackOrDelete(target);
    }

    /**
     * Returns the live list of request listeners copied from the defaults when this
     * RequestManager was created.
     */
    public List<Object> getRequestListeners() {
        return requestListeners;
    }

    /** Returns the current {@link RequestOptions} for this RequestManager. */
    public synchronized RequestOptions getRequestOptions() {
        return requestOptions;
    }

    /**
     * Returns the default {@link BaseOptions} for objects of type T.
     *
     * @param <T> The type of resource to get the default transition options of.
     */
    public <T> BaseOptions<?> getTransitionFor(
            Class<T> clazz) {
        return glide.getGlideContext().getDefaultTransitionOptions(clazz);
    }

    public synchronized void pauseRequests() {
        requestTracker.pauseRequests();
    }

    /**
     * Clears all tracked targets and requests and unregisters this RequestManager.
     */
    @Override
    public synchronized void onDestroy() {
        // Targets are told about destruction before they are cleared. The trackers are emptied and
        // every registration is undone only after that.
        targetTracker.onDestroy();
        for (Target<?> target : targetTracker.getAll()) {
            clear(target);
        }
        targetTracker.clear();
        requestTracker.clearRequests();
        lifecycle.removeListener(this);
        lifecycle.removeListener(connectivityMonitor);
        mainHandler.removeCallbacks(addSelfRunnable);
        glide.unregisterRequestManager(this);
    }

    /**
     * Resumes the requests and notifies the tracked targets.
     */
    @Override
    public synchronized void onStart() {
        resumeRequests();
        targetTracker.onStart();
    }

    /**
     * Pauses the requests and notifies the tracked targets.
     */
    @Override
    public synchronized void onStop() {
        pauseRequests();
        targetTracker.onStop();
    }

    public synchronized void resumeRequests() {
        requestTracker.resumeRequests();
    }

    /**
     * Sets default request options that will be used to populate all requests started via this
     * RequestManager (unless they override those options explicitly).
     */
    public synchronized void setRequestOptions(RequestOptions requestOptions) {
        // A clone is stored, so later changes the caller makes to the passed options do not reach
        // this manager's defaults.
        this.requestOptions = requestOptions.clone().autoLock();
    }

    public synchronized void track(Target<?> target, Request request) {
        targetTracker.track(target);
        requestTracker.runRequest(request);
    }

    /**
     * Returns true when the target has no request, or when this manager's tracker cleared and
     * removed it. Returns false when the tracker does not hold the request, in which case the
     * target keeps its request.
     */
    public synchronized boolean untrack(Target<?> target) {
        Request request = target.getRequest();
        // A target without a request has nothing left to untrack.
        if (request == null) {
            return true;
        }

        if (requestTracker.clearAndRemove(request)) {
            targetTracker.untrack(target);
            target.setRequest(null);
            return true;
        }

        return false;
    }

    /**
     * Called by clear. When this manager does not own the request, the other registered managers
     * get a chance to remove it before it is cleared directly.
     */
    public final void untrackOrDelete(Target<?> target) {
        if (!untrack(target)) {
            // Neither this manager nor any other one tracks the target, so its request is
            // detached and cleared here.
            if (!glide.removeFromManagers(target) && target.getRequest() != null) {
                Request request = target.getRequest();
                target.setRequest(null);
                request.clear();
            }
        }
    }

    @Override
    public synchronized String toString() {
        return super.toString()
                + "{tracker="
                + requestTracker
                + ", treeNode="
                + treeNode
                + "}";
    }
}
