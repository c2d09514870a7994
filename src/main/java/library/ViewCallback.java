package library;

import android.view.View;

/***
 * @param <T> view 类型
 */
public interface ViewCallback<T extends View> {

    /**
     * Receives the view typed as T when it is attached.
     */
    void onViewAttached(T view);

    void onViewDetached(T view);

}
