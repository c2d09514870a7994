/*
 * Abstract base implementing Observer that declares no members of its own.
 */
package library

abstract class AbstractObserver : Observer {
}
