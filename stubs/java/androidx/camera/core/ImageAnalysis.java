/*
 * Stand-in for CameraX's ImageAnalysis (the camera is a device). While the stand-in
 * ProcessCameraProvider keeps it bound, its analyzer gets a frame of what the camera sees
 * (standin.CameraScene) every tenth of a second: a 640 x 480 YUV_420_888 frame with the picture in
 * its middle on a white ground; with nothing in front of the camera no frames come. Members the
 * app and zxing-lite call only.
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

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.Executor;

import standin.CameraScene;

public final class ImageAnalysis extends UseCase {
    public static final int STRATEGY_KEEP_ONLY_LATEST = 0;

    private ImageAnalysis() {
        super(null);
    }

    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        Thread frames = new Thread(() -> {
            boolean wasBound = false;
            while (true) {
                try {
                    Thread.sleep(100);
                    boolean bound = ProcessCameraProvider.getInstance(null).get().isBound(this);
                    if (wasBound && !bound) return;
                    wasBound = bound;
                    Bitmap scene = CameraScene.picture();
                    if (bound && scene != null) {
                        ImageProxy frame = new YuvFrame(scene);
                        executor.execute(() -> analyzer.analyze(frame));
                    }
                } catch (Exception e) {
                    return;
                }
            }
        }, "stand-in camera frames");
        frames.setDaemon(true);
        frames.start();
    }

    @Override
    public UseCaseConfig<?> getDefaultConfig(boolean applyDefaultConfig, UseCaseConfigFactory factory) {
        return null;
    }

    @Override
    public UseCaseConfig.Builder<?, ?, ?> getUseCaseConfigBuilder(Config config) {
        return null;
    }

    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    public static final class Builder {
        public Builder setBackpressureStrategy(int strategy) {
            return this;
        }

        /**
         * The resolution is ignored in this stub: frames are always 640 x 480, where CameraX picks
         * a size near the target.
         */
        public Builder setTargetResolution(Size resolution) {
            return this;
        }

        public Builder setTargetAspectRatio(int aspectRatio) {
            return this;
        }

        public ImageAnalysis build() {
            return new ImageAnalysis();
        }
    }

    /** A camera frame: the luminance plane of the picture, and flat colour planes. */
    private static final class YuvFrame implements ImageProxy {
        private final int width, height;
        private final PlaneProxy[] planes;
        private Rect crop;

        YuvFrame(Bitmap scene) {
            width = 640;
            height = 480;
            int side = height / 2;
            Bitmap picture = Bitmap.createScaledBitmap(scene, side, side, false);
            int[] pixels = new int[side * side];
            picture.getPixels(pixels, 0, side, 0, 0, side, side);
            byte[] luma = new byte[width * height];
            Arrays.fill(luma, (byte) 255);
            int left = (width - side) / 2, top = (height - side) / 2;
            for (int y = 0; y < side; y++) {
                for (int x = 0; x < side; x++) {
                    int p = pixels[y * side + x];
                    luma[(top + y) * width + left + x] = (byte) ((Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000);
                }
            }
            byte[] chroma = new byte[(width / 2) * (height / 2)];
            Arrays.fill(chroma, (byte) 128);
            planes = new PlaneProxy[]{plane(luma, width), plane(chroma, width / 2), plane(chroma.clone(), width / 2)};
            crop = new Rect(0, 0, width, height);
        }

        private static PlaneProxy plane(byte[] bytes, int rowStride) {
            return new PlaneProxy() {
                @Override public int getRowStride() { return rowStride; }
                @Override public int getPixelStride() { return 1; }
                @Override public ByteBuffer getBuffer() { return ByteBuffer.wrap(bytes); }
            };
        }

        @Override public void close() { }
        @Override public Rect getCropRect() { return crop; }
        @Override public void setCropRect(Rect rect) { crop = rect; }
        @Override public int getFormat() { return ImageFormat.YUV_420_888; }
        @Override public int getHeight() { return height; }
        @Override public int getWidth() { return width; }
        @Override public PlaneProxy[] getPlanes() { return planes; }
        /**
         * This gives null in this stub, unlike CameraX, which always supplies the rotation and
         * timestamp here.
         */
        @Override public ImageInfo getImageInfo() { return null; }
        @Override public Image getImage() { return null; }
    }
}
