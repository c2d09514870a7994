/*
 * A TypeContainer that also exposes a runtime Class through type.
 */
package library

interface TypeProvider : TypeContainer {
    val type: Class<*>
}
