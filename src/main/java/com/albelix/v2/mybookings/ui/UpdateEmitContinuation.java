/*
 * invokeSuspend saves the resumed value, sets the top bit of label, and calls UpdateCollector.emit
 * again with null and this object. emit's result is returned without wrapping.
 */
package com.albelix.v2.mybookings.ui;

public final class UpdateEmitContinuation extends rm.d_2 {
    int I$0;
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    int label;
    final UpdateCollector collector;
    Object result;

    public UpdateEmitContinuation(UpdateCollector collector, qm.d_2 continuation) {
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
