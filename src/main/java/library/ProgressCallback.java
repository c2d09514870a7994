/*
 * Callback interface reporting a single float progress value through one method.
 */
package library;

public interface ProgressCallback {
    void onProgress(float progress);
}
