/*
 * Stand-in, not part of the product: android.arch.lifecycle (Google's lifecycle library, not
 * served by Maven Central), which the support library's Fragment and FragmentActivity are built
 * on. Only the members the support library calls, doing their work.
 */
package android.arch.lifecycle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Holds an owner's lifecycle state and tells its observers of each change. */
public class LifecycleRegistry extends Lifecycle {

    private final WeakReference<LifecycleOwner> owner;
    private final List<LifecycleObserver> observers = new CopyOnWriteArrayList<>();
    private State state = State.INITIALIZED;

    public LifecycleRegistry(LifecycleOwner owner) {
        this.owner = new WeakReference<>(owner);
    }

    public void markState(State state) {
        moveTo(state, null);
    }

    public void handleLifecycleEvent(Event event) {
        moveTo(stateAfter(event), event);
    }

    static State stateAfter(Event event) {
        switch (event) {
            case ON_CREATE:
            case ON_STOP:
                return State.CREATED;
            case ON_START:
            case ON_PAUSE:
                return State.STARTED;
            case ON_RESUME:
                return State.RESUMED;
            case ON_DESTROY:
                return State.DESTROYED;
            default:
                throw new IllegalArgumentException("Unexpected event value " + event);
        }
    }

    private void moveTo(State next, Event event) {
        if (state == next) {
            return;
        }
        state = next;
        LifecycleOwner source = owner.get();
        if (source == null) {
            return;
        }
        for (LifecycleObserver observer : new ArrayList<>(observers)) {
            if (observer instanceof GenericLifecycleObserver) {
                ((GenericLifecycleObserver) observer).onStateChanged(source, event);
            }
        }
    }

    @Override
    public void addObserver(LifecycleObserver observer) {
        observers.add(observer);
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        observers.remove(observer);
    }

    @Override
    public State getCurrentState() {
        return state;
    }
}
