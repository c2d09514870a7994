/*
 * Stand-in for CameraX's ImageCapture (the camera is a device). A picture taken by a use case that
 * the stand-in ProcessCameraProvider has bound is what the camera sees (standin.CameraScene, else
 * a plain grey field) as a JPEG of the requested size (by default 1080 x 1440), handed to the
 * callback on the given executor; an unbound one fails as CameraX's does. Members the app calls
 * only.
 */
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.media.Image;
import android.util.Size;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.UseCaseConfig;
import androidx.camera.core.impl.UseCaseConfigFactory;
import androidx.camera.lifecycle.ProcessCameraProvider;

import java.io.ByteArrayOutputStream;

import standin.CameraScene;
import java.nio.ByteBuffer;
import java.util.concurrent.Executor;

public final class ImageCapture extends UseCase {
    public static final int ERROR_INVALID_CAMERA = 4;

    private final Size size;

    private ImageCapture(Size size) {
        super(null);
        this.size = size;
    }

    public void takePicture(Executor executor, OnImageCapturedCallback callback) {
        executor.execute(() -> {
            try {
                if (!ProcessCameraProvider.getInstance(null).get().isBound(this)) {
                    callback.onError(new ImageCaptureException(ERROR_INVALID_CAMERA, "Not bound to a valid Camera", null));
                    return;
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            Bitmap scene = CameraScene.picture();
            Bitmap picture = scene != null ? Bitmap.createScaledBitmap(scene, size.getWidth(), size.getHeight(), true)
                    : Bitmap.createBitmap(size.getWidth(), size.getHeight(), Bitmap.Config.ARGB_8888);
            if (scene == null) picture.eraseColor(Color.GRAY);
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            callback.onCaptureSuccess(new JpegImage(size, jpeg.toByteArray()));
        });
    }

    @Override
    public UseCaseConfig<?> getDefaultConfig(boolean applyDefaultConfig, UseCaseConfigFactory factory) {
        return null;
    }

    @Override
    public UseCaseConfig.Builder<?, ?, ?> getUseCaseConfigBuilder(Config config) {
        return null;
    }

    public static final class Builder {
        private Size size = new Size(1080, 1440);

        /**
         * This stub uses the size exactly as given, while CameraX picks a supported size near it.
         */
        public Builder setTargetResolution(Size resolution) {
            size = resolution;
            return this;
        }

        public ImageCapture build() {
            return new ImageCapture(size);
        }
    }

    public abstract static class OnImageCapturedCallback {
        public void onCaptureSuccess(ImageProxy image) {
            image.close();
        }

        public void onError(ImageCaptureException exception) {
        }
    }

    /** A captured JPEG: one plane holding the file's bytes. */
    private static final class JpegImage implements ImageProxy {
        private final Size size;
        private final ByteBuffer bytes;
        private Rect crop;

        JpegImage(Size size, byte[] jpeg) {
            this.size = size;
            this.bytes = ByteBuffer.wrap(jpeg);
            this.crop = new Rect(0, 0, size.getWidth(), size.getHeight());
        }

        @Override public void close() { }
        @Override public Rect getCropRect() { return crop; }
        @Override public void setCropRect(Rect rect) { crop = rect; }
        @Override public int getFormat() { return ImageFormat.JPEG; }
        @Override public int getHeight() { return size.getHeight(); }
        @Override public int getWidth() { return size.getWidth(); }
        /**
         * This gives null in this stub, unlike CameraX, so code that reads the rotation throws
         * here.
         */
        @Override public ImageInfo getImageInfo() { return null; }
        @Override public Image getImage() { return null; }

        @Override
        public PlaneProxy[] getPlanes() {
            return new PlaneProxy[]{new PlaneProxy() {
                @Override public int getRowStride() { return 0; }
                @Override public int getPixelStride() { return 0; }
                @Override public ByteBuffer getBuffer() { return bytes; }
            }};
        }
    }
}
