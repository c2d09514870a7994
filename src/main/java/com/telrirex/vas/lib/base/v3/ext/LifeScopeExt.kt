package com.telrirex.vas.lib.base.v3.ext

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.bs
import library.oz
import library.wo0
import library.yq0
import library.z12

/**
 * Runs tryBlock in a new coroutine; only Exception is caught, so Errors still propagate.
 * catchBlock gets the coroutine scope and runs before any toast.
 */
fun bs.launchWithCatch(
	tryBlock: suspend () -> Unit,
	catchBlock: suspend (bs, Exception) -> Unit = { _, _ -> },
	showToast: Boolean = false
) {
	launch {
		try {
			tryBlock()
		} catch (e: Exception) {
			catchBlock(this, e)
			if (showToast) {
				// The toast call is made inside the context returned by oz.c(), never on the
				// launching context directly.
				withContext(oz.c()) {
					z12.c(e.message)
				}
			}
		}
	}
}

fun wo0.launchAndLogErrors(
	tryBlock: suspend () -> Unit
) {
	// Unlike launchWithCatch, exceptions are only logged as strings, with no callback or toast.
	launch(oz.b()) {
		try {
			tryBlock()
		} catch (e: Exception) {
			yq0.a("e", e.toString())
		}
	}
}
