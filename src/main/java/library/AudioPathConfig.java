package library;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The app's folders (audio, photos, compressed copies, logs) under its own external files folder,
 * and the helpers that write files into them.
 */
public class AudioPathConfig {
    /**
     * Fixed once, when the class is first loaded, so AppContextProvider must hold a context by
     * then. Several names share a folder: directory, saveDir and photoDir are all basePath/photo.
     */
    public static final String basePath = root();
    public static final String BASE_PATH = basePath + "/";
    public static final String audioDir = basePath + "/audio/";
    public static final String AUDIO = audioDir;
    public static final String photoDir = basePath + "/photo";
    public static final String directory = photoDir;
    public static final String saveDir = photoDir;
    public static final String UN_COMPRESS_PATH = basePath + "/uncompress";
    public static final String CIAS_UN_COMPRESS = UN_COMPRESS_PATH;
    public static final String COMPRESS_DIR = basePath + "/compress";
    public static final String COMPRESS_PATH = COMPRESS_DIR;
    public static final String IMAGE_CACHE_DIR = COMPRESS_DIR;
    public static final String CIAS_CACHE = basePath + "/cache";
    public static final String logDir = basePath + "/log";

    private static String root() {
        File dir = AppContextProvider.getContext().getExternalFilesDir(null);
        // External storage can be unavailable (null); the internal files folder is used instead.
        if (dir == null) dir = AppContextProvider.getContext().getFilesDir();
        return dir.getAbsolutePath();
    }

    /** Makes the folder of {@code path} (the path itself, or its parent when it names a file). */
    public static void createDir(String path) {
        File file = new File(path);
        // Any last name with a dot counts as a file: "/x/a.jpg" makes /x, "/x/photo" makes
        // /x/photo.
        File dir = file.getName().contains(".") ? file.getParentFile() : file;
        if (dir != null && !dir.exists()) dir.mkdirs();
    }

    public static boolean delete(String path) {
        if (path == null) return false;
        File file = new File(path);
        // False when nothing exists at the path or the delete fails.
        return file.exists() && file.delete();
    }

    public static boolean deleteFile(String path) {
        return delete(path);
    }

    public static File saveBitmapV2(Bitmap bitmap, String dir, String fileName) {
        createDir(dir);
        File file = new File(dir, fileName);
        // Always JPEG at quality 90, whatever the name's extension. Errors are only logged: the
        // File is returned even when nothing or only part was written.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            LogUtils.e("AudioPathConfig", e.toString());
        }
        return file;
    }

    public static File saveBitmap(Bitmap bitmap, String dir, String fileName) {
        return saveBitmapV2(bitmap, dir, fileName);
    }

    public static File saveBitmapToFile(Bitmap bitmap, String dir, String fileName) {
        return saveBitmapV2(bitmap, dir, fileName);
    }

    public static File saveStream(InputStream in, String dir, String fileName) {
        createDir(dir);
        File file = new File(dir, fileName);
        // The caller's stream is closed here, on success and on failure.
        try (InputStream input = in; FileOutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) > 0) out.write(buffer, 0, n);
        } catch (IOException e) {
            LogUtils.e("AudioPathConfig", e.toString());
        }
        return file;
    }

    public static File saveStreamToFile(InputStream in, String dir, String fileName) {
        return saveStream(in, dir, fileName);
    }

    public static File writeStreamToFile(InputStream in, String dir, String fileName) {
        return saveStream(in, dir, fileName);
    }
}
