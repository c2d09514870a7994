/*
 * String constants naming the two media kinds, image and video.
 */
package com.telrirex.vas.lib.camerax.model

object FileType {
	const val IMAGE = "image"
	const val VIDEO = "video"
}
