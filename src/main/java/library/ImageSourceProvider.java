package library;

import java.util.List;

/**
 * The IDs returned by getAvailableIds are the values to pass to getFrameAt.
 */
public interface ImageSourceProvider {

    /** Returns a {@link ImageFuture} for the image of the given {@code id}. */
    ImageFuture<androidx.camera.core.d0> getFrameAt(int id);

    /** Returns a list of IDs identifying the images available from this source. */
    List<Integer> getAvailableIds();
}
