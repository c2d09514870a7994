/*
 * Starts coroutines that run a suspend block and swallow any Exception it throws. launchWithCatch
 * hands the exception and the launched coroutine's scope to a catch block, then may show the
 * message as a toast on the main dispatcher; launchAndLogErrors runs the block on Dispatchers.IO
 * and only logs. Every other function is an overload that forwards to one of these two, either
 * taking the scope as a parameter or wrapping a one-argument catch in a lambda that drops the
 * scope. Their JvmName annotations keep the same-named overloads from clashing on the JVM.
 */
package com.telrirex.vas.lib.base.v3.ext

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.LifecycleCoroutineScope
import library.LogUtils
import library.ToastUtils

/**
 * The catch block runs before the toast, so if it throws, no toast is shown and that exception
 * reaches the scope. Only Exception is caught; an Error still propagates.
 */
fun CoroutineScope.launchWithCatch(
	tryBlock: suspend () -> Unit,
	catchBlock: suspend (CoroutineScope, Exception) -> Unit = { _, _ -> },
	showToast: Boolean = false
) {
	launch {
		try {
			tryBlock()
		} catch (e: Exception) {
			// Here this is the launched child coroutine's scope, not the receiver.
			catchBlock(this, e)
			if (showToast) {
				// The toast call is made on Dispatchers.Main, never on the
				// launching context directly.
				withContext(Dispatchers.Main) {
					ToastUtils.show(e.message)
				}
			}
		}
	}
}

fun LifecycleCoroutineScope.launchAndLogErrors(
	tryBlock: suspend () -> Unit
) {
	launch(Dispatchers.IO) {
		try {
			tryBlock()
		} catch (e: Exception) {
			// Logged at debug level with the tag "e"; the failure goes nowhere else.
			LogUtils.d("e", e.toString())
		}
	}
}

/**
 * [launchWithCatch] with its defaults, as the callers name it; the catch block may take the
 * exception alone.
 */
fun CoroutineScope.launchWithCatchDefaults(
	tryBlock: suspend () -> Unit,
	catchBlock: suspend (CoroutineScope, Exception) -> Unit = { _, _ -> },
	showToast: Boolean = false
) = launchWithCatch(tryBlock, catchBlock, showToast)

/**
 * Wraps the one-argument catch so that it ignores the scope.
 */
@JvmName("launchWithCatchDefaultsOnError")
fun CoroutineScope.launchWithCatchDefaults(
	tryBlock: suspend () -> Unit,
	catchBlock: suspend (Exception) -> Unit,
	showToast: Boolean = false
) = launchWithCatch(tryBlock, { _, e -> catchBlock(e) }, showToast)

@JvmName("launchWithCatchDefaultsIn")
fun launchWithCatchDefaults(
	scope: CoroutineScope,
	tryBlock: suspend () -> Unit,
	catchBlock: suspend (CoroutineScope, Exception) -> Unit = { _, _ -> },
	showToast: Boolean = false
) = scope.launchWithCatch(tryBlock, catchBlock, showToast)

@JvmName("launchWithCatchDefaultsInOnError")
fun launchWithCatchDefaults(
	scope: CoroutineScope,
	tryBlock: suspend () -> Unit,
	catchBlock: suspend (Exception) -> Unit,
	showToast: Boolean = false
) = scope.launchWithCatch(tryBlock, { _, e -> catchBlock(e) }, showToast)

@JvmName("launchAndLogErrorsIn")
fun launchAndLogErrors(scope: LifecycleCoroutineScope, tryBlock: suspend () -> Unit) = scope.launchAndLogErrors(tryBlock)

/** [launchWithCatch] whose catch block takes the exception alone. */
@JvmName("launchWithCatchOnError")
fun CoroutineScope.launchWithCatch(
	tryBlock: suspend () -> Unit,
	catchBlock: suspend (Exception) -> Unit,
	showToast: Boolean = false
) = launchWithCatch(tryBlock, { _, e -> catchBlock(e) }, showToast)

/** [launchWithCatch] on [scope], with the default catch. */
@JvmName("launchWithCatchIn")
fun launchWithCatch(scope: CoroutineScope, tryBlock: suspend () -> Unit) = scope.launchWithCatch(tryBlock)

/** [launchWithCatch] with the default catch, for a trailing block. */
@JvmName("launchWithCatchTry")
fun CoroutineScope.launchWithCatch(tryBlock: suspend () -> Unit) = launchWithCatch(tryBlock, { _, _ -> })

@JvmName("launchWithCatchDefaultsTry")
fun CoroutineScope.launchWithCatchDefaults(tryBlock: suspend () -> Unit) = launchWithCatch(tryBlock, { _, _ -> })
