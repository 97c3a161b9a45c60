/*
 * Drives RequestManager with hand-made fakes: Caller acts as lifecycle, connectivity monitor
 * factory and monitor at once, and Load is both a request and its own target, writing every call
 * into a shared log. take() reads and empties that log, so each assertion checks the order of
 * begin, pause, clear and lifecycle calls since the last one. Registration is checked through the
 * listeners set and glide.managers. Further tests cover registration posted from a background
 * thread, the locking of request options, and how ObjectKey and EmptySignature feed a digest and
 * compare.
 */
package app.manager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import app.key.EmptySignature;
import app.key.ObjectKey;
import lifecycle.ConnectivityMonitor;
import lifecycle.ConnectivityMonitorFactory;
import lifecycle.Lifecycle;
import lifecycle.LifecycleListener;
import lifecycle.TreeNodeTraverser;
import request.Request;
import request.RequestOptions;
import target.Target;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {
    /**
     * Each Load appends its name then the call and a space, for example "abegin ", so calls from
     * several requests interleave in one string.
     */
    final StringBuilder log = new StringBuilder();
    /**
     * Caller adds and removes here, so the tests can see whether the manager is currently a
     * lifecycle listener.
     */
    final Set<LifecycleListener> listeners = new HashSet<>();
    /**
     * Kept by Caller.build; tests call it directly to simulate the network going up or down.
     */
    ConnectivityMonitor.ConnectivityChangeListener connectivity;

    /**
     * One class for every collaborator keeps the manager's lifecycle and monitor wired into this
     * test's own fields; its lifecycle methods do nothing.
     */
    class Caller implements Lifecycle, ConnectivityMonitorFactory, ConnectivityMonitor,
            TreeNodeTraverser {
        public void addListener(LifecycleListener l) { listeners.add(l); }
        public void removeListener(LifecycleListener l) { listeners.remove(l); }
        /**
         * Keeps the manager's listener and returns this Caller as the monitor.
         */
        public ConnectivityMonitor build(Context c, ConnectivityChangeListener l) {
            connectivity = l;
            return this;
        }
        public void onStart() {}
        public void onStop() {}
        public void onDestroy() {}
    }

    /**
     * As its own request, a Load lets track(a, a) pair target and request; request starts as this,
     * so getRequest is non-null until the manager clears it.
     */
    class Load implements Request, Target<Object> {
        final String name;
        boolean running;
        Request request = this;
        Load(String name) { this.name = name; }
        public void begin() { running = true; log.append(name).append("begin "); }
        public void pause() { running = false; log.append(name).append("pause "); }
        public void clear() { running = false; log.append(name).append("clear "); }
        public boolean isRunning() { return running; }
        public boolean isComplete() { return false; }
        public void setRequest(Request r) { request = r; }
        public Request getRequest() { return request; }
        public void onStart() { log.append(name).append("start "); }
        public void onStop() { log.append(name).append("stop "); }
        public void onDestroy() { log.append(name).append("destroy "); }
    }

    /**
     * Every manager in a test registers with this one glide, whose managers collection shows
     * registration and removal.
     */
    Glide glide = new Glide(new Caller(), new ArrayList<>(), new RequestOptions(), new HashMap<>());

    RequestManager manager() {
        Caller caller = new Caller();
        RequestManager m = new RequestManager(glide, caller, caller,
                RuntimeEnvironment.getApplication());
        // Runs anything the constructor posted to the main looper, so registration is done before
        // the test looks.
        shadowOf(Looper.getMainLooper()).idle();
        return m;
    }

    /**
     * Trimming drops the trailing space of the last entry; clearing makes the next call return
     * only later calls.
     */
    String take() {
        String s = log.toString().trim();
        log.setLength(0);
        return s;
    }

    @Test
    public void trackedRequestFollowsLifecycleAndConnectivity() {
        RequestManager m = manager();
        assertTrue(listeners.contains(m));
        assertTrue(glide.managers.contains(m));
        Load a = new Load("a");
        m.track(a, a);
        // Tracking begins the request at once; no onStart was sent first.
        assertEquals("abegin", take());
        m.onStop();
        // Stopping pauses the running request before passing onStop to the target.
        assertEquals("apause astop", take());
        Load b = new Load("b");
        m.track(b, b);
        // Connectivity returning while stopped clears both requests but begins neither; b, tracked
        // while stopped, had never begun.
        connectivity.onConnectivityChanged(true);
        assertEquals("aclear bclear", take());
        m.onStart();
        // onStart begins every request first, then passes onStart to each target.
        assertEquals("abegin bbegin astart bstart", take());
        // Only a change to connected acts: going offline logs nothing, going online clears then
        // begins each request in turn.
        connectivity.onConnectivityChanged(false);
        assertEquals("", take());
        connectivity.onConnectivityChanged(true);
        assertEquals("aclear abegin bclear bbegin", take());

        m.onDestroy();
        // Destroy reaches targets first, then clears each request, after which the target's
        // request is null and the manager is gone from both the listeners and glide.
        assertEquals("adestroy bdestroy aclear bclear", take());
        assertNull(a.getRequest());
        assertTrue(listeners.isEmpty());
        assertFalse(glide.managers.contains(m));
    }

    @Test
    public void managerBuiltOffTheMainThreadRegistersOnTheMainThread() throws Exception {
        final Caller caller = new Caller();
        // One-cell array so the lambda can hand the built manager back to the test thread.
        final RequestManager[] built = new RequestManager[1];
        Thread background = new Thread(() -> built[0] = new RequestManager(glide, caller, caller,
                RuntimeEnvironment.getApplication()));
        background.start();
        background.join();
        // Built off the main thread, the manager is not yet a listener; it becomes one only when
        // the main looper runs what it posted.
        assertFalse(listeners.contains(built[0]));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(listeners.contains(built[0]));
    }

    @Test
    public void lockedOptionsRefuseChangesAutoLockedOnesCopy() {
        try {
            // DECODE_TYPE_BITMAP is locked, so a change throws instead of altering the shared
            // constant.
            RequestManager.DECODE_TYPE_BITMAP.skipMemoryCache(true);
            fail();
        } catch (IllegalStateException expected) {
        }
        RequestManager m = manager();
        RequestOptions given = new RequestOptions();
        m.setRequestOptions(given);
        // Changing given after setRequestOptions must not reach held, as skipMemoryCache staying
        // false shows.
        given.skipMemoryCache(true);
        RequestOptions held = m.getRequestOptions();
        // held is auto-locked, so a change returns a new copy and leaves held's priority null.
        RequestOptions changed = held.priority(Priority.LOW);
        assertNotSame(held, changed);
        assertEquals(Priority.LOW, changed.priority);
        assertNull(held.priority);
        assertFalse(held.skipMemoryCache);
    }

    @Test
    public void keysFeedDigestAndCompareByObject() throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        // ObjectKey(42) feeds the bytes of "42" and EmptySignature adds nothing, so the digest
        // must equal SHA-256 of "42" alone.
        new ObjectKey(42).updateDiskCacheKey(digest);
        EmptySignature.getInstance().updateDiskCacheKey(digest);
        assertArrayEquals(MessageDigest.getInstance("SHA-256")
                .digest("42".getBytes(StandardCharsets.UTF_8)), digest.digest());
        // Keys compare and hash by the wrapped object's equality, so two distinct "x" keys match.
        assertEquals(new ObjectKey("x"), new ObjectKey("x"));
        assertEquals(new ObjectKey("x").hashCode(), new ObjectKey("x").hashCode());
        assertNotEquals(new ObjectKey("x"), new ObjectKey("y"));
    }
}
