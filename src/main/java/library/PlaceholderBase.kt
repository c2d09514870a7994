/*
 * Declares an empty private open subclass of CollectionMutationsKt.
 */
package library

private open class PlaceholderBase : CollectionMutationsKt()
