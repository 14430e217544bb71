/*
 * Wraps a Kotlin no-argument function so that invoke() either runs it or skips it, depending on a
 * boolean fixed at construction. lambdaId decides whether true or false is the case that runs.
 */
package app.ui.compose;

import kotlin.Unit;

public final class ConditionalCallback implements kotlin.jvm.functions.Function0 {

    // 0 runs the callback when the condition holds, any other value when it does not.
    public final int lambdaId;

    public final kotlin.jvm.functions.Function0 callback;

    public final boolean condition;

    public ConditionalCallback(boolean condition, kotlin.jvm.functions.Function0 callback, int lambdaId) {
        this.lambdaId = lambdaId;
        this.condition = condition;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        // Both condition and lambdaId are final, so a given instance runs on every call or on
        // none. For example, lambdaId 1 with condition false calls the callback each time.
        switch (this.lambdaId) {
            case 0:
                if (this.condition) {
                    this.callback.invoke();
                }
                return Unit.INSTANCE;
            default:
                if (!this.condition) {
                    this.callback.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
