/*
 * Wraps a Java Class as a ClassContainer; equality and hashing use only jClass, ignoring
 * moduleName.
 */
package library

class ReflectedClass(
    override val jClass: Class<*>,
    private val moduleName: String
) : ClassContainer {
    override fun equals(other: Any?) = other is ReflectedClass && jClass == other.jClass
    override fun hashCode() = jClass.hashCode()
    override fun toString() = jClass.toString() + " (Kotlin reflection is not available)"
}
