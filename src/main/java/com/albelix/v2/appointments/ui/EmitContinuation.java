/*
 * Continuation that re-enters CompletionFilterCollector.emit when resumed, holding a label, the
 * last result and slots for state kept across suspension.
 */
package com.albelix.v2.appointments.ui;

public final class EmitContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    int savedIndex;
    Object savedState0;
    Object savedState1;
    Object savedState2;
    Object savedState3;
    int label;
    Object result;
    final CompletionFilterCollector collector;

    public EmitContinuation(CompletionFilterCollector collector, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        // Whatever emit returns, including the suspended marker, is passed back unwrapped.
        return collector.emit(null, this);
    }
}
