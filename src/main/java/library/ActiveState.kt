/*
 * Singleton Marker3 state whose string form is "Active".
 */
package library

internal object ActiveState : Marker3 {
    override fun toString(): String = "Active"
}
