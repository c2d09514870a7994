/*
 * Chooses the default Random: ThreadLocalRandomSource when the SDK level is 24 or higher or is
 * unknown, otherwise the inherited default.
 */
package library

import kotlin.random.Random

internal open class SdkRandomProvider : RandomBase() {
    // Android SDK_INT read reflectively; null when unavailable or not positive
    private object SdkIntHolder {
        val sdkInt: Int? = try {
            val field = Class.forName("android.os.Build\$VERSION").getField("SDK_INT")
            (field.get(null) as? Int)?.takeIf { it > 0 }
        } catch (e: Throwable) {
            null
        }
    }

    private fun sdkAtLeast(api: Int): Boolean {
        val sdk = SdkIntHolder.sdkInt
        // An unknown SDK, such as off Android or after a reflection failure, counts as new enough;
        // for example, SDK 23 against 24 gives false.
        return sdk == null || sdk >= api
    }

    override fun defaultRandom(): Random {
        return if (sdkAtLeast(24)) {
            ThreadLocalRandomSource()
        } else {
            super.defaultRandom()
        }
    }
}
