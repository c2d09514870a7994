/*
 * Formats a file operation as "source -> target: exception", leaving out the parts that are null.
 * For example, a source of a.txt with only the exception "denied" gives "a.txt: denied".
 */
package library

import java.io.File

internal object FileDescriber {

    fun describe(source: File, target: File?, exception: String?): String{
        return buildDescription(source, target, exception)
    }

    private fun buildDescription(source: File, target: File?, exception: String?): String {
        val description = StringBuilder(source.toString())
        if (target != null) {
            description.append(" -> $target")
        }
        if (exception != null) {
            description.append(": $exception")
        }
        return description.toString()
    }
}
