package library;

import java.util.ArrayList;

public interface OnResultCallback<T> {
    /**
     * Receives the results as a single ArrayList.
     */
    void onResult(ArrayList<T> o);

    void onCancel();
}
