/*
 * Declares an image source with a width, a height and a maximum image count, a Surface, calls to
 * acquire the latest or the next image, and a listener registered together with the Executor it
 * runs on.
 */
package library;

import android.view.Surface;

import java.util.concurrent.Executor;

public interface ImageReader {


    public interface OnImageAvailableListener {

        void onImageAvailable(ImageReader imageReader);
    }

    public int getWidth();


    public int getHeight();


    public int getMaxImages();

    public void flushPending();


    public Surface getSurface();


    public androidx.camera.core.d0 acquireLatestImage();


    public androidx.camera.core.d0 acquireNextImage();


    public void close();


    public void setOnImageAvailableListener(
            OnImageAvailableListener listener, Executor executor);
}
