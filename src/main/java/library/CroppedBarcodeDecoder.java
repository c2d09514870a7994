/*
 * Base decoder that picks a sub-rectangle of a camera frame and hands it, with the full frame
 * buffer and its size, to the subclass's decodeCropped. decode chooses, in order, the whole frame
 * when the config asks for it, then the config's crop rectangle when one is set. Otherwise it uses
 * a centred square scaled by cropRatio and shifted by the crop offsets.
 */
package library;

import android.graphics.Rect;

import com.google.zxing.DecodeHintType;

import java.util.Map;

public abstract class CroppedBarcodeDecoder extends FrameDecoder {
    boolean preferFullFrame = true;
    DecodeConfig config;
    Map<DecodeHintType, ?> hints;
    private float cropRatio = 0.8f;
    private int cropLeft = 0;
    private int cropTop = 0;

    public CroppedBarcodeDecoder(DecodeConfig config) {
        this.config = config;
        if (config != null) {
            hints = this.config.getHints();
            preferFullFrame = config.isPreferFullFrame();
            cropRatio = config.getCropRatio();
            cropLeft = config.getCropLeft();
            cropTop = config.getCropTop();
        } else
            hints = DecodeHints.DEFAULT_HINTS;
    }

    public abstract ScanResult decodeCropped(byte[] source, int dataWidth, int dataHeight,
                                      int left, int top, int width, int height);

    @Override
    public ScanResult decode(byte[] data, int width, int height) {
        ScanResult result;
        if (config != null) {
            if (config.isFullFrame()){ // no crop
                result = decodeCropped(data, width, height, 0, 0, width, height);
                return result;
            }
            else {
                Rect rect = config.getCropRect();
                if (rect != null) {
                    result = decodeCropped(data, width, height,
                            rect.left, rect.top,
                            rect.width(),
                            rect.height());
                    return result;
                }
            }
        }
        // The square's side is cropRatio times the shorter edge. For 640x480 with ratio 0.8, size
        // is 384, left is (640-384)/2=128 and top is (480-384)/2=48, before the offsets are added.
        int size = (int) (Math.min(width, height) * cropRatio);
        result = decodeCropped(data, width, height,
                (width - size) / 2 + cropLeft,
                (height - size) / 2 + cropTop,
                size,
                size
        );
        return result;
    }
}
