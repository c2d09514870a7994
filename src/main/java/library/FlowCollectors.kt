package library

// Checks the collector, then collects the whole flow into it
internal suspend fun <T> emitAll(collector: Collector<T>, flow: Continuation2<T>) {
    // The check runs before collection starts, so if it throws, nothing is collected.
    CollectorChecks.ensureActive(collector)
    flow.collect(collector)
}
