package lifecycle;

import target.Target;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Holds the targets of a request manager and forwards its lifecycle events to them. */
public class TargetTracker implements LifecycleListener {
    public final Set<Target<?>> targets = new LinkedHashSet<>();

    public void track(Target<?> target) {
        targets.add(target);
    }

    public void untrack(Target<?> target) {
        targets.remove(target);
    }

    @Override
    public void onStart() {
        for (Target<?> target : getAll()) {
            target.onStart();
        }
    }

    @Override
    public void onStop() {
        for (Target<?> target : getAll()) {
            target.onStop();
        }
    }

    @Override
    public void onDestroy() {
        for (Target<?> target : getAll()) {
            target.onDestroy();
        }
    }

    /** A copy, so callers may untrack targets while iterating it. */
    public List<Target<?>> getAll() {
        return new ArrayList<>(targets);
    }

    public void clear() {
        targets.clear();
    }
}
