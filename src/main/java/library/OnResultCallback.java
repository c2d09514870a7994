/*
 * Narrows the listener to receive results as an ArrayList, or a cancellation.
 */
package library;

import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;

public interface OnResultCallback<T> extends OnResultCallbackListener<T> {
    void onResult(ArrayList<T> o);

    void onCancel();
}
