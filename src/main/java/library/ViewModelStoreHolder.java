/*
 * Single-method contract for objects that supply an androidx ViewModelStore.
 */
package library;

public interface ViewModelStoreHolder {
    androidx.lifecycle.ViewModelStore getViewModelStore();
}
