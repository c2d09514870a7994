package library

/**
 * Sealed base for main dispatchers that also act as a [DelayProvider].
 */
public sealed class MainDispatcherBase : MainDispatcher(), DelayProvider {

}
