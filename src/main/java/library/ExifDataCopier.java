package library;

import androidx.camera.core.impl.utils.ExifData;

public final class ExifDataCopier {

    /** Copies the value read from the capture metadata into the Exif builder. */
    public static void copyExif(
            androidx.camera.core.impl.c fromMetadata, ExifData.b toMetadata) {
        toMetadata.g(fromMetadata.e());
    }
}
