/*
 * Generic class that only implements Collector and adds no members of its own.
 */
package library

public class GenericHolder2<T>() : Collector
