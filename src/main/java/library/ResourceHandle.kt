/*
 * Marker interface with no members; ManagedResource extends it.
 */
package library

interface ResourceHandle {
}
