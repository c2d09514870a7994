/*
 * Runs a block inside a ChildCancelAwareCollector, started undispatched on the caller's own
 * context and continuation.
 */
package library

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

// 在能识别子协程取消的作用域中执行 ec，返回其结果或挂起标记
suspend fun <R> withCoroutine(ec: TwoArgFunction<CoroutineScope, Continuation<R>, R?>): R? {
    return suspendCoroutineUninterceptedOrReturn {
        // The caller's continuation supplies the coroutine context and receives the final result.
        val coroutine = ChildCancelAwareCollector(it.context, it)
        coroutine.startUndispatchedOrReturn(coroutine, ec)
    }
}
