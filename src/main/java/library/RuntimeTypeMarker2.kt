/*
 * Class-level marker annotation that reflection can read at runtime.
 */
package library

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class RuntimeTypeMarker2
