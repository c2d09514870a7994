/*
 * Implements ImageInfo by forwarding metadata lookup, EXIF application and timestamp reads to the
 * wrapped delegate's methods a, b and c, with no logic of its own.
 */
package library;

import androidx.camera.core.impl.utils.ExifData;

public final class CameraImageInfo implements ImageInfo {

    private final androidx.camera.core.impl.c delegate;

    public CameraImageInfo(androidx.camera.core.impl.c proxy) {
        delegate = proxy;
    }

    @Override
    public ImageMetadata getMetadata() {
        return delegate.a();
    }

    @Override
    public void applyExif(ExifData.b exifData) {
        delegate.b(exifData);
    }

    @Override
    public long getTimestamp() {
        return delegate.c();
    }
}
