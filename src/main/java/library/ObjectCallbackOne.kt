/*
 * Continuation2 over Any whose resumeWith discards every result, success or failure.
 */
package library

class ObjectCallbackOne: Continuation2<Any> {
    override fun resumeWith(result: Result<Any>) {
    }

}
