package library;

/** Reserved. */
public final class ReservedStub3 {}
