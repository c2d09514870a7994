/*
 * Declares a read-only list of annotations that implementing types must expose.
 */
package library

interface AnnotationHolder {
    val annotations: List<Annotation>
}
