/*
 * Static helpers that only forward: emitAll hands the collector, source and completion
 * continuation to FlowCollectors.collectInto and returns its result, and cancelConsumed delegates
 * to FlowCancellation.
 */
package library;

public final class ChannelFlowKt {
    public static final <T> Object emitAll(FlowCollector<? super T> flowCollector, Continuation2<? extends T> continuation2, Continuation<? super Unit> completion) {
        return FlowCollectors.collectInto(flowCollector, continuation2, completion);
    }

    public static final void cancelConsumed(FlowCollector<?> flowCollector) {
        FlowCancellation.cancelConsumed(flowCollector);
    }
}
