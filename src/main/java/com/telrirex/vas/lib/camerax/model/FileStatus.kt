/*
 * Int codes 1 to 4 naming a file's upload states, including failed and deleted.
 */
package com.telrirex.vas.lib.camerax.model

object FileStatus {
	const val UPLOADING = 1
	const val FAILED = 2
	const val UPLOADED = 3
	const val DELETED = 4
}
