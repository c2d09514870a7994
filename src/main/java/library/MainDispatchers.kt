/*
 * Builds the main dispatcher from a factory. If the factory fails, it substitutes a
 * MissingMainDispatcher that carries the failure cause and the factory's hint text.
 */
package library

private val assertionsEnabled = true

internal fun createMissingDispatcher(cause: Throwable? = null, hintOnError: String? = null): MissingMainDispatcher =
    if (assertionsEnabled) {
        MissingMainDispatcher(cause, hintOnError)
    } else if (cause != null) {
        throw cause
    } else {
        missingMainError()
    }

/**
 * A dispatcher counts as missing when its immediate variant is a MissingMainDispatcher.
 */
public fun isMissing(dispatcher: MainDispatcher): Boolean =
    dispatcher.immediate is MissingMainDispatcher

public fun missingMainError(): Nothing =
    throw IllegalStateException(
        "Module with the Main dispatcher is missing. " +
                "Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' " +
                "and ensure it has the same version as 'kotlinx-coroutines-core'"
    )

/**
 * Creates the main dispatcher with [factory], falling back to a missing-dispatcher
 * placeholder when the factory fails.
 */
public fun createDispatcher(factory: MainDispatcherFactory, allFactories: List<MainDispatcherFactory>): MainDispatcher =
    try {
        // Any Throwable from the factory, errors included, is caught below instead of being
        // propagated to the caller.
        factory.createDispatcher(allFactories)
    } catch (cause: Throwable) {
        // The hint comes from the same factory that failed, so the placeholder can report a
        // factory-specific message.
        createMissingDispatcher(cause, factory.hintOnError())
    }
