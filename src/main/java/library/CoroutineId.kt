/*
 * A coroutine context element that, while its coroutine runs on a thread, renames that thread to
 * carry the coroutine's name and this element's value. It then gives the previous name back.
 * updateThreadContext returns the old name, and restoreThreadContext puts it back. The two calls
 * must therefore be paired around each resumption.
 */
package library

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.ThreadContextElement
import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement

@IgnoreJRERequirement // Needs Java 8
public class CoroutineId
protected constructor() : ThreadContextElement<String>, AbstractCoroutineContextElement(Key) {

    public companion object Key : CoroutineContext.Key<CoroutineId>

    public val value: Long = 0

    // Equality and hashCode depend only on value, so any two instances with the same value are
    // equal.
    public override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is CoroutineId -> false
        else -> value == other.value
    }

     public override fun hashCode(): Int = value.hashCode()

     public override fun toString(): String = "CoroutineId($value)"

     public override fun updateThreadContext(context: CoroutineContext): String {
         // Uses "coroutine" when the context has no CoroutineName.
         val coroutineName = context[CoroutineName]?.name ?: "coroutine"
         val currentThread = Thread.currentThread()
         val oldName = currentThread.name
         // Cuts off any earlier " @..." suffix so tags do not pile up. For example, "main @a#0"
         // with name b becomes "main @b#0".
         var lastIndex = oldName.lastIndexOf(" @")
         if (lastIndex < 0) lastIndex = oldName.length
         // The capacity is only a size hint, and the builder grows if the text is longer.
         currentThread.name = StringBuilder(lastIndex + coroutineName.length + 10).apply {
             append(oldName.substring(0, lastIndex))
             append(" @")
             append(coroutineName)
             append('#')
             append(value)
         }.toString()
         // This old name is exactly what restoreThreadContext later receives as oldState.
         return oldName
     }

     public override fun restoreThreadContext(context: CoroutineContext, oldState: String) {
         Thread.currentThread().name = oldState
     }
}
