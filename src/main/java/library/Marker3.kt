package library

/**
 * Declares no members.
 */
interface Marker
