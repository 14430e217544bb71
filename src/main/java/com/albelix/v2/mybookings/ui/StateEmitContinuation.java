/*
 * On invokeSuspend, records the resumed value, sets the top bit of label, and calls
 * NearZeroFilteringCollector.emit again with a null value and this object. emit's result is
 * returned directly, without wrapping.
 */
package com.albelix.v2.mybookings.ui;

public final class StateEmitContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    int I$0;
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    int label;
    final NearZeroFilteringCollector collector;
    Object result;

    public StateEmitContinuation(NearZeroFilteringCollector collector, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return this.collector.emit(null, this);
    }
}
