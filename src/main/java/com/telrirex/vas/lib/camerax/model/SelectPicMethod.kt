/*
 * String constants for where pictures come from: camera, album or both.
 */
package com.telrirex.vas.lib.camerax.model

object SelectPicMethod {
	const val CAMERA = "camera"
	const val ALBUM = "album"
	const val BOTH = "both"
}
