/*
 * Generic interface combining ResourceHandle and AnnotationHolder, with no members of its own.
 */
package library

interface ManagedResource<T> : ResourceHandle, AnnotationHolder {
}
