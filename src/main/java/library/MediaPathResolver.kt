package library

import android.content.Context
import com.luck.picture.lib.entity.LocalMedia

/**
 * The file of a media item the picture selector handed back (its compressed, then real, then
 * original path).
 */
object MediaPathResolver {
    @JvmStatic
    fun getPath(context: Context, media: LocalMedia): String = when {
        // compressPath is used only when the media is marked compressed and the path is non-empty.
        media.isCompressed && !media.compressPath.isNullOrEmpty() -> media.compressPath
        // Otherwise realPath is used when present, falling back to path.
        !media.realPath.isNullOrEmpty() -> media.realPath
        else -> media.path
    }

    @JvmStatic
    fun resolve(context: Context, media: LocalMedia): String = getPath(context, media)
}
