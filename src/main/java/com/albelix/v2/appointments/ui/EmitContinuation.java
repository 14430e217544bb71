package com.albelix.v2.appointments.ui;

public final class EmitContinuation extends rm.d_2 {
    int savedIndex;
    Object savedState0;
    Object savedState1;
    Object savedState2;
    Object savedState3;
    int label;
    Object result;
    final CompletionFilterCollector collector;

    public EmitContinuation(CompletionFilterCollector collector, qm.d_2 continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        // Returns emit's result as is, including the suspension marker. Bit 31 of label is set
        // first.
        return collector.emit(null, this);
    }
}
