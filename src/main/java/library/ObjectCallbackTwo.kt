/*
 * Same shape: a Continuation2 over Any ignoring each resumed result.
 */
package library

class ObjectCallbackTwo: Continuation2<Any> {
    override fun resumeWith(result: Result<Any>) {
    }

}
