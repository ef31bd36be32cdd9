/*
 * Stand-in, not part of the product: android.arch.lifecycle (Google's lifecycle library, not
 * served by Maven Central), which the support library's Fragment and FragmentActivity are built
 * on. Only the members the support library calls, doing their work.
 */
package android.arch.lifecycle;

/** An observer told of each lifecycle event of the owner it observes. */
public interface GenericLifecycleObserver extends LifecycleObserver {
    void onStateChanged(LifecycleOwner source, Lifecycle.Event event);
}
