/*
 * Stand-in for CameraX's ProcessCameraProvider (the camera is a device: CameraX finds none under
 * Robolectric). It hands out one provider at once and keeps the use cases bound to it; the
 * stand-in ImageCapture beside it takes the pictures. Members the app and zxing-lite call only.
 */
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.concurrent.futures.ResolvableFuture;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();
    private final List<UseCase> bound = new ArrayList<>();

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        ResolvableFuture<ProcessCameraProvider> future = ResolvableFuture.create();
        future.set(INSTANCE);
        return future;
    }

    /** Binds the use cases; there is no camera object to control here, so none is returned. */
    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        // The owner's lifecycle is ignored: CameraX unbinds when it is destroyed, this stub only
        // on unbindAll.
        bound.addAll(Arrays.asList(useCases));
        return null;
    }

    public boolean isBound(UseCase useCase) {
        return bound.contains(useCase);
    }

    public void unbindAll() {
        bound.clear();
    }
}
