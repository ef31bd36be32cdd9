/*
 * Stand-in, not part of the product: android.arch.lifecycle (Google's lifecycle library, not
 * served by Maven Central), which the support library's Fragment and FragmentActivity are built
 * on. Only the members the support library calls, doing their work.
 */
package android.arch.lifecycle;

public class MutableLiveData<T> extends LiveData<T> {

    @Override
    public void postValue(T value) {
        super.postValue(value);
    }

    @Override
    public void setValue(T value) {
        super.setValue(value);
    }
}
