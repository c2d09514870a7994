/*
 * Empty final class with no fields, methods or constructors declared.
 */
package library;

public final class DrawableTokens {}
