/*
 * A covariant value-source type that extends yn0 of Unit and adds no members.
 */
package library

interface ValueSource<out V : Any?> : yn0<Unit>
