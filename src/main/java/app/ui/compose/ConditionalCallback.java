package app.ui.compose;

import mm.v0_2;

/**
 * condition is fixed at construction, so later changes to its source are not seen. callback is
 * dereferenced only when it is about to run.
 */
public final class ConditionalCallback implements an.a_2 {

    // 0 runs the callback when the condition holds, any other value when it does not.
    public final int lambdaId;

    public final an.a_2 callback;

    public final boolean condition;

    public ConditionalCallback(boolean condition, an.a_2 callback, int lambdaId) {
        this.lambdaId = lambdaId;
        this.condition = condition;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch (this.lambdaId) {
            case 0:
                if (this.condition) {
                    this.callback.invoke();
                }
                return v0_2.INSTANCE;
            default:
                if (!this.condition) {
                    this.callback.invoke();
                }
                return v0_2.INSTANCE;
        }
    }
}
